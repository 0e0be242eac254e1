/*
 * Wraps one NPC to report whether it is dying or still usable, treating both the dead flag and the
 * death animation as dying.
 */
package telderen.tasks;

import net.runelite.api.NPC;

public class NpcStatus
{
	private final NPC npc;

	// Animation id treated as dying
	public static final int DEATH_ANIMATION = 6949;

	public boolean isDeadAnimating()
	{
		return !isNull(npc) && (npc.isDead() || npc.getAnimation() == DEATH_ANIMATION);
	}

	/**
	 * Not the exact opposite of isDeadAnimating: with a null NPC both methods return false.
	 */
	public boolean isAvailable()
	{
		return !isNull(npc) && !npc.isDead() && npc.getAnimation() != DEATH_ANIMATION;
	}

	public NPC getNpc()
	{
		return npc;
	}

	public NpcStatus(NPC npc)
	{
		this.npc = npc;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}
}
