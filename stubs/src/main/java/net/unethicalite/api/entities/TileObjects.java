// Plain stand-in of the client API, not the client: looks up the world's tile objects.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	private static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Players.nearest(Static.getClient().objects, TileObject::getWorldLocation, filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Arrays.asList(names).contains(object.getName()));
	}
}
