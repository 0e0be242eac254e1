// Plain stand-in of the client API, not the client: an item lying on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem
{
	public final int id;
	public final String name;
	public final int quantity;
	public final WorldPoint location;
	public boolean stackable;

	public TileItem(int id, String name, int quantity, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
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

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isStackable()
	{
		return stackable;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		// This is only recorded on the shared Client as a ground item; unlike the real client,
		// nothing is sent.
		Static.getClient().record("ground item", this, action);
	}

	@Override
	public String toString()
	{
		return "TileItem(" + name + " x" + quantity + " at " + location + ")";
	}
}
