// Plain stand-in of the client API, not the client: what NPCs and players share.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/**
 * Unlike the client API, where Actor is an interface the client fills in, these are plain public
 * fields that the host sets directly.
 */
public abstract class Actor
{
	public String name;
	public WorldPoint location;
	public int animation = -1;
	public Actor interacting;

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public int distanceTo(WorldPoint point)
	{
		return location.distanceTo(point);
	}

	public int distanceTo(Actor other)
	{
		return distanceTo(other.getWorldLocation());
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "(" + name + " at " + location + ")";
	}
}
