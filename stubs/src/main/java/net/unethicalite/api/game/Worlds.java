// Plain stand-in of the client API, not the client: the world list and hopping.
package net.unethicalite.api.game;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Static.getClient().worlds.stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(ThreadLocalRandom.current().nextInt(worlds.size()));
	}

	public static void hopTo(World world)
	{
		// The world changes at once here, while a real hop takes effect only once the hop
		// completes.
		Static.getClient().world = world;
		Static.getClient().record("hop", world, null);
	}
}
