// Plain stand-in of the client API, not the client: clicks on widgets; a prayer's widget toggles that prayer.
package net.unethicalite.api.packets;

import java.util.Set;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		// Prayers toggle at once here, while real ones change only on the server's reply.
		Set<Prayer> enabled = Static.getClient().prayers;
		for (Prayer prayer : Prayer.values())
		{
			if (prayer.getWidgetInfo() == widget.info() && !enabled.remove(prayer))
			{
				enabled.add(prayer);
			}
		}
		Static.getClient().record("widget", widget.info(), "first option");
	}
}
