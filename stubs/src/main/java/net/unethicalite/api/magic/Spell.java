// Plain stand-in of the client API, not the client: a spell, castable when the world says so.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public interface Spell
{
	default boolean canCast()
	{
		return Static.getClient().castable.contains(this);
	}
}
