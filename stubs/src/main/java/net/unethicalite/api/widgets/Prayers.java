// Plain stand-in of the client API, not the client: which prayers are on.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().prayers.contains(prayer);
	}
}
