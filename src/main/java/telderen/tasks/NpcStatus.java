package telderen.tasks;

import net.runelite.api.NPC;

public class NpcStatus
{
	private final NPC npc;

	// Animation id treated as dying
	public static final int DEATH_ANIMATION = 6949;

	public boolean isDeadAnimating()
	{
		int i;
		if (!isNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || intEquals(npc.getAnimation(), DEATH_ANIMATION)))
		{
			i = 1;
		} else
		{
			i = 0;
		}

		return isNonZero(i & 1);
	}

	public boolean isAvailable()
	{
		int i;
		if (!isNull(npc) && isZero(npc.isDead() ? 1 : 0) && !intEquals(npc.getAnimation(), DEATH_ANIMATION))
		{
			i = 1;
		} else
		{
			i = 0;
		}
		return isNonZero(i & 1);
	}

	public NPC getNpc()
	{
		return npc;
	}

	private static boolean intEquals(int intA, int intB)
	{
		return intA == intB;
	}

	public NpcStatus(NPC npc)
	{
		this.npc = npc;
	}

	private static boolean isNonZero(int intI)
	{
		return intI != 0;
	}

	private static boolean isZero(int intI)
	{
		return intI == 0;
	}

	private static boolean isNull(Object objectO0)
	{
		return objectO0 == null;
	}
}
