// Plain stand-in of the client API, not the client: the event posted on the EventBus.
package net.runelite.api.events;

import net.runelite.api.NPC;

public record NpcSpawned(NPC npc)
{
	public NPC getNpc()
	{
		return npc;
	}
}
