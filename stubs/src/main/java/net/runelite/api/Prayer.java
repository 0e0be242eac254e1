// Plain stand-in of the client API, not the client: the prayers the plug-in clicks, each with its widget.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer
{
	PROTECT_ITEM, PROTECT_FROM_MAGIC, PROTECT_FROM_MISSILES, PROTECT_FROM_MELEE, EAGLE_EYE, MYSTIC_MIGHT, RIGOUR, AUGURY;

	public WidgetInfo getWidgetInfo()
	{
		return WidgetInfo.valueOf("PRAYER_" + name());
	}
}
