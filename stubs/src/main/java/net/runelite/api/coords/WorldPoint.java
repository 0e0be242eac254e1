// Plain stand-in of the client API, not the client: a tile of the world, with the client API's distances.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import net.runelite.api.Actor;
import net.runelite.api.Client;

public record WorldPoint(int x, int y, int plane)
{
	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	// Chebyshev distance on one plane, Integer.MAX_VALUE across planes
	public int distanceTo(WorldPoint other)
	{
		return plane != other.plane ? Integer.MAX_VALUE : Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public int distanceTo(Actor actor)
	{
		return distanceTo(actor.getWorldLocation());
	}

	public double distanceTo2DHypotenuse(WorldPoint other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return plane != other.plane ? Integer.MAX_VALUE : distanceTo2DHypotenuse(other);
	}

	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}

	// No instanced regions here: a point is its own local instance
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		return List.of(point);
	}
}
