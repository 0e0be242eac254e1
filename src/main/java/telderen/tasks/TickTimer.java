package telderen.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{

	private int startTick;
	private int resetTick;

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
		return atLeast(currentTick() - Math.max(resetTick, startTick), 4);
	}

	private int currentTick()
	{
		return Static.getClient().getTickCount();
	}

	public boolean hasElapsedSinceStart()
	{
		int resetTicks = currentTick() - resetTick;
		int i;
		if (atLeast(currentTick() - startTick, 4) && (!isNonZero(resetTicks) || atLeast(resetTicks, 4)))
		{
			i = 1;
		} else
		{
			i = 0;
		}
		return isNonZero(i & 1);
	}

	public void markStartTick()
	{
		startTick = currentTick();
	}

	public void markResetTick()
	{
		resetTick = currentTick();
	}

}
