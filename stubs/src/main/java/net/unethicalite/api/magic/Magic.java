// Plain stand-in of the client API, not the client: casting spells.
package net.unethicalite.api.magic;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(Spell spell)
	{
		// Only records the cast; the real call sends a game action.
		Static.getClient().record("cast", null, spell.toString());
	}

	public static void cast(Spell spell, NPC target)
	{
		Static.getClient().record("cast", target, spell.toString());
	}
}
