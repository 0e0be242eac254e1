package telderen.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{

	private int drinkTick;
	private int eatTick;

	private static boolean isNonZero(int intI)
	{
		return intI != 0;
	}

	private static boolean atLeast(int intI, int minimum)
	{
		return intI >= minimum;
	}

	public boolean hasElapsedSinceLast()
	{
		return atLeast(currentTick() - Math.max(eatTick, drinkTick), 4);
	}

	private int currentTick()
	{
		return Static.getClient().getTickCount();
	}

	public boolean hasElapsedSinceDrink()
	{
		int ticksSinceEat = currentTick() - eatTick;
		int i;
		if (atLeast(currentTick() - drinkTick, 4) && (!isNonZero(ticksSinceEat) || atLeast(ticksSinceEat, 4)))
		{
			i = 1;
		} else
		{
			i = 0;
		}
		return isNonZero(i & 1);
	}

	public void markDrinkTick()
	{
		drinkTick = currentTick();
	}

	public void markEatTick()
	{
		eatTick = currentTick();
	}

}
