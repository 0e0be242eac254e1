/*
 * Holds a fixed patrol route of region tiles on plane 2 and maps them to real world tiles inside
 * an instanced copy of the region. Every lookup goes through resolveWorldPoint, which turns a
 * region tile into the matching tile on the player's current plane. The route is a ring of eight
 * points stepped by index, with a per-point enabled flag. A separate home tile shares its
 * coordinates with the first route point.
 */
package telderen.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class PatrolRoute
{
	private static final RegionPoint origin = new RegionPoint(47, 18, 2, getRegionId());

	/**
	 * Keyed by the same instances stored in routePoints, so lookups must use those objects.
	 */
	private static final HashMap<RegionPoint, Boolean> pointEnabled = new HashMap<>();
	private static final List<RegionPoint> routePoints = new ArrayList<>();
	private static final RegionPoint home = new RegionPoint(38, 12, 2, getRegionId());

	/**
	 * Insertion order sets the patrol order; only the second point, (38, 6), is enabled.
	 */
	static
	{
		addRoutePoint(38, 12, false);
		addRoutePoint(38, 6, true);
		addRoutePoint(46, 16, false);
		addRoutePoint(51, 16, false);
		addRoutePoint(55, 15, false);
		addRoutePoint(52, 9, false);
		addRoutePoint(46, 9, false);
		addRoutePoint(42, 9, false);
	}

	/**
	 * An instanced region can have several copies of a tile, so this keeps those on the current
	 * plane and returns the one nearest the player, or null if none match.
	 */
	public static WorldPoint resolveWorldPoint(RegionPoint regionPoint)
	{
		Client client = Static.getClient();
		return WorldPoint.toLocalInstance(client, regionPoint.toWorld()).stream()
			.filter(tile -> tile.getPlane() == client.getPlane())
			.min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal())))
			.orElse(null);
	}

	private static void addRoutePoint(int x, int y, boolean enabled)
	{
		RegionPoint point = new RegionPoint(x, y, 2, getRegionId());

		routePoints.add(point);
		pointEnabled.put(point, enabled);
	}

	// Region id shared by all patrol points
	public static int getRegionId()
	{
		return 11603;
	}

	public static final int REGION_ID = getRegionId();

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	public WorldPoint getHomeWorldPoint()
	{
		return resolveWorldPoint(PatrolRoute.home);
	}

	public static boolean isAtHome()
	{
		// If home cannot be resolved the comparison is against null and the result is false.
		return Players.getLocal().getWorldLocation().equals(resolveWorldPoint(PatrolRoute.home));
	}

	public RegionPoint findCurrentPoint()
	{
		WorldPoint local = Players.getLocal().getWorldLocation();
		// Route points are checked first, so standing on the home tile matches the first route
		// point, which has the same coordinates.
		for (RegionPoint point : routePoints)
		{
			if (local.equals(resolveWorldPoint(point)))
				return point;
		}

		return local.equals(resolveWorldPoint(home)) ? home : null;
	}

	public RegionPoint getNextPoint(RegionPoint currentPatrolPoint)
	{
		int i = routePoints.indexOf(currentPatrolPoint);
		return i == -1 ? null : routePoints.get((i + 1) % routePoints.size());
	}

	public RegionPoint getNextFromCurrent()
	{
		// From home the walk skips to index 1, because index 0 is the home tile itself.
		if (isAtHome())
			return routePoints.get(1);

		RegionPoint rp = findCurrentPoint();
		int i = routePoints.indexOf(rp);
		// The index wraps around: from the last point (index 7, at 42,9) the next is (7 + 1) % 8 =
		// 0, the point at 38,12.
		return i == -1 ? null : routePoints.get((i + 1) % routePoints.size());
	}

	public boolean isCurrentEnabled()
	{
		RegionPoint rp = findCurrentPoint();
		// Home is compared by reference and is always reported as disabled.
		if (!isNull(rp) && rp != home)
		{
			return pointEnabled.get(rp);
		}
		return false;
	}

	public WorldPoint getOriginWorldPoint()
	{
		return resolveWorldPoint(origin);
	}

	public WorldPoint getFirstWorldPoint()
	{
		return resolveWorldPoint(routePoints.get(0));
	}

	/**
	 * Route points that cannot be resolved are skipped, and null is returned if none resolve.
	 */
	public WorldPoint getNearestWorldPoint()
	{
		WorldPoint local = Players.getLocal().getWorldLocation();
		WorldPoint closest = null;
		double minDist = Double.MAX_VALUE;

		for (RegionPoint rp : routePoints)
		{
			WorldPoint wp = resolveWorldPoint(rp);
			if (isNull(wp))
				continue;
			double dist = wp.distanceTo2DHypotenuse(local);
			// The strict comparison keeps the earlier route point when two distances tie.
			if (dist < minDist)
			{
				minDist = dist;
				closest = wp;
			}
		}

		return closest;
	}
}
