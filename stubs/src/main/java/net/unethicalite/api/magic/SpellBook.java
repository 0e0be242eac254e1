// Plain stand-in of the client API, not the client: the spells the plug-in casts.
package net.unethicalite.api.magic;

/**
 * Real spellbooks hold many more spells.
 */
public class SpellBook
{
	public enum Standard implements Spell
	{
		TELEPORT_TO_HOUSE
	}

	public enum Ancient implements Spell
	{
		BLOOD_BURST, BLOOD_BARRAGE
	}
}
