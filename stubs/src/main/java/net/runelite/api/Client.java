// Plain stand-in of the client API, not the client: the one mutable game world that the statics read and every interaction is recorded on.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.unethicalite.api.magic.Spell;

public class Client
{
	public int tickCount;
	public int[] mapRegions = new int[0];
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final List<World> worlds = new ArrayList<>();
	public World world;
	public final Player localPlayer = new Player();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	public final Set<Spell> castable = new HashSet<>();
	public final List<Action> actions = new ArrayList<>();

	public int getTickCount()
	{
		return tickCount;
	}

	public int getPlane()
	{
		return localPlayer.getWorldLocation().getPlane();
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	/**
	 * The real client sends an interaction to the game, but this stub only stores it, stamped with
	 * the current tick, in actions and prints it.
	 */
	public void record(String what, Object target, String action)
	{
		Action done = new Action(tickCount, what, target, action);
		actions.add(done);
		System.out.println(done);
	}

	public record Action(int tick, String what, Object target, String action)
	{
	}
}
