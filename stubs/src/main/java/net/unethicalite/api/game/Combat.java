// Plain stand-in of the client API, not the client: the local player's health and combat state.
package net.unethicalite.api.game;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Combat
{
	private static Player player()
	{
		return Static.getClient().localPlayer;
	}

	public static int getCurrentHealth()
	{
		return player().hitpoints;
	}

	public static int getMissingHealth()
	{
		return player().maxHitpoints - player().hitpoints;
	}

	public static boolean isPoisoned()
	{
		return player().poisoned;
	}

	public static boolean isVenomed()
	{
		return player().venomed;
	}

	public static boolean isSpecEnabled()
	{
		return player().specEnabled;
	}
}
