/*
 * Records the game tick of the last eat and drink and allows a further action only after at least
 * 4 ticks. Both fields start at 0, so early ticks count from tick 0.
 */
package telderen.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{

	private int drinkTick;
	private int eatTick;

	public boolean hasElapsedSinceLast()
	{
		// The later of the two actions sets the wait; eating at tick 100 blocks until tick 104.
		return currentTick() - Math.max(eatTick, drinkTick) >= 4;
	}

	private int currentTick()
	{
		return Static.getClient().getTickCount();
	}

	public boolean hasElapsedSinceDrink()
	{
		int ticksSinceEat = currentTick() - eatTick;
		// Drinking is allowed on the same tick as eating: after eating at 100 and drinking at 90,
		// this is true at tick 100 and false at tick 102.
		return currentTick() - drinkTick >= 4 && (ticksSinceEat == 0 || ticksSinceEat >= 4);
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
