// Plain stand-in of the client API, not the client: looks up the world's NPCs.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		// This searches only Client.npcs, so an NPC exists here only when the host has added it to
		// that list.
		return Static.getClient().npcs.stream().filter(filter).collect(Collectors.toList());
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Players.nearest(Static.getClient().npcs, NPC::getWorldLocation, filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
	}
}
