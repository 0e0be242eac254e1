// Plain stand-in of the client API, not the client: a tile given inside its region.
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public record RegionPoint(int x, int y, int plane, int regionId)
{
	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public WorldPoint toWorld()
	{
		return new WorldPoint((regionId >> 8 << 6) + x, ((regionId & 0xff) << 6) + y, plane);
	}

	public static RegionPoint fromWorld(WorldPoint point)
	{
		return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(), point.getRegionID());
	}
}
