// Plain stand-in of the client API, not the client: walking and running; a walk puts the player on the tile.
package net.unethicalite.api.movement;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	private static Player player()
	{
		return Static.getClient().localPlayer;
	}

	public static void walkTo(WorldPoint point)
	{
		// Puts the player on the tile at once, where the real client only starts walking toward
		// it.
		player().location = point;
		Static.getClient().record("walk", point, null);
	}

	public static void toggleRun()
	{
		player().runOn = !player().runOn;
		Static.getClient().record("run", player().runOn, null);
	}

	public static boolean isRunEnabled()
	{
		return player().runOn;
	}

	public static int getRunEnergy()
	{
		return player().runEnergy;
	}

	public static boolean isStaminaBoosted()
	{
		return player().staminaBoosted;
	}

	public static boolean shouldWalk()
	{
		return !player().isMoving();
	}
}
