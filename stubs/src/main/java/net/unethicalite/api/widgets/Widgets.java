// Plain stand-in of the client API, not the client: finds widgets.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		// This is never null here, while the client gives null for a widget that is not loaded.
		return new Widget(info);
	}
}
