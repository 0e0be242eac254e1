// Plain stand-in of the client API, not the client: an overlay that draws its panel, then clears the panel's children.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	/**
	 * Stored only; the client places and orders overlays by them.
	 */
	private OverlayPosition position;
	private OverlayPriority priority;

	public Dimension render(Graphics2D graphics)
	{
		Dimension size = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return size;
	}

	public PanelComponent getPanelComponent()
	{
		return panelComponent;
	}

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	public void setPriority(OverlayPriority priority)
	{
		this.priority = priority;
	}
}
