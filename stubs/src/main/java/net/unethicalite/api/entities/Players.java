// Plain stand-in of the client API, not the client: the local player, and the nearest-to-it search the other entity lookups share.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}

	static <T> T nearest(List<T> all, Function<T, WorldPoint> location, Predicate<T> filter)
	{
		return all.stream().filter(filter)
			.min(Comparator.comparingInt(entity -> location.apply(entity).distanceTo(getLocal().getWorldLocation())))
			.orElse(null);
	}
}
