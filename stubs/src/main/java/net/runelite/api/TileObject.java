// Plain stand-in of the client API, not the client: an object standing on a tile (door, altar, rock).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject
{
	public final int id;
	public final String name;
	public final WorldPoint location;

	public TileObject(int id, String name, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		Static.getClient().record("object", this, action);
	}

	public void interact(int index)
	{
		// Records the index as action text instead of the action at that index.
		interact(String.valueOf(index));
	}

	@Override
	public String toString()
	{
		return "TileObject(" + name + " #" + id + " at " + location + ")";
	}
}
