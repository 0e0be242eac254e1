// Plain stand-in of the client API, not the client: the prayer widgets.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	PRAYER_PROTECT_ITEM, PRAYER_PROTECT_FROM_MAGIC, PRAYER_PROTECT_FROM_MISSILES, PRAYER_PROTECT_FROM_MELEE,
	PRAYER_EAGLE_EYE, PRAYER_MYSTIC_MIGHT, PRAYER_RIGOUR, PRAYER_AUGURY
}
