// Plain stand-in of the client API, not the client: the local player's levels, 1 when unset.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills
{
	public static int getLevel(Skill skill)
	{
		return Static.getClient().localPlayer.levels.getOrDefault(skill, 1);
	}

	public static int getBoostedLevel(Skill skill)
	{
		return Static.getClient().localPlayer.boostedLevels.getOrDefault(skill, getLevel(skill));
	}
}
