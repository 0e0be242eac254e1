// Plain stand-in of the client API, not the client: where an overlay sits.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT
}
