package gg.normetro.telderen;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;

import telderen.tasks.AttackProfile;
import telderen.tasks.LootFinder;
import telderen.tasks.NpcTracker;

// Starts the real plug-in the way the example does, on a fresh world with the player on the room's home tile
public abstract class PluginTestBase
{
	protected static final int REGION = 11603;
	protected Client world;
	protected PluginManager host;
	protected SquireTelderen plugin;

	@BeforeEach
	void startPlugin() throws ReflectiveOperationException
	{
		world = new Client();
		Static.setClient(world);
		world.mapRegions = new int[]{REGION};
		world.localPlayer.location = tile(38, 12);
		// With an empty inventory TeleportOut leaves the room; an item stops it at its hidden item name
		world.inventory.add(new Item(563, "Law rune", "Drop"));
		host = new PluginManager();
		plugin = host.loadPlugin(SquireTelderen.class);
		host.startPlugin(plugin);
	}

	protected static WorldPoint tile(int x, int y)
	{
		return new RegionPoint(x, y, 2, REGION).toWorld();
	}

	protected <T> T get(Class<T> type)
	{
		return plugin.getInjector().getInstance(type);
	}

	protected void post(Object event)
	{
		get(EventBus.class).post(event);
	}

	protected void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
		{
			host.tick();
		}
	}

	protected List<Client.Action> done(String what)
	{
		return world.actions.stream().filter(action -> action.what().equals(what)).collect(Collectors.toList());
	}

	protected void configure(String key, Object value)
	{
		get(ConfigManager.class).setConfiguration("squiretelderen", key, String.valueOf(value));
	}

	protected NPC addNpc(int id, String name, int x, int y)
	{
		NPC npc = new NPC(id, name, tile(x, y));
		world.npcs.add(npc);
		return npc;
	}

	// The boss, under the name the tracker decodes at run time
	protected NPC spawnBoss(int x, int y)
	{
		NPC boss = addNpc(3129, ((String[]) hidden(NpcTracker.class, "STRINGS"))[0], x, y);
		post(new NpcSpawned(boss));
		return boss;
	}

	protected NPC minion(AttackProfile profile, int x, int y)
	{
		return addNpc(profile.getId(), profile.name(), x, y);
	}

	// A name the loot table values, as it is decoded at run time
	@SuppressWarnings("unchecked")
	protected static String lootableName()
	{
		return ((Map<String, Integer>) hidden(LootFinder.class, "itemValues")).keySet().stream()
			.filter(Objects::nonNull).findFirst().orElseThrow();
	}

	protected static Object hidden(Class<?> owner, String name)
	{
		try
		{
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
