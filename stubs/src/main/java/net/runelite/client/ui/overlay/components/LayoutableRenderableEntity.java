// Plain stand-in of the client API, not the client: what a panel holds: a text to draw, null drawing nothing, and its colour.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public interface LayoutableRenderableEntity
{
	String getText();

	Color getColor();
}
