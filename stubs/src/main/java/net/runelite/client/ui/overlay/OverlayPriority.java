// Plain stand-in of the client API, not the client: the order overlays are drawn in.
package net.runelite.client.ui.overlay;

public enum OverlayPriority
{
	LOW
}
