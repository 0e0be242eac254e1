// Plain stand-in of the client API, not the client: the local player and its stats.
package net.runelite.api;

import java.util.EnumMap;
import java.util.Map;

public class Player extends Actor
{
	public boolean moving;
	public int hitpoints = 99;
	public int maxHitpoints = 99;
	public int runEnergy = 100;
	public boolean runOn;
	public boolean staminaBoosted;
	public boolean poisoned;
	public boolean venomed;
	public boolean specEnabled;
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);

	public boolean isMoving()
	{
		return moving;
	}
}
