// Plain stand-in of the client API, not the client: an NPC of the world; interacting with it makes it the local player's target.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	public final int id;
	public int size = 1;
	public boolean dead;

	public NPC(int id, String name, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	public boolean isDead()
	{
		return dead;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location, size, size);
	}

	public void interact(String action)
	{
		// Target set at once; in the client the game sets it later.
		Static.getClient().localPlayer.interacting = this;
		Static.getClient().record("npc", this, action);
	}
}
