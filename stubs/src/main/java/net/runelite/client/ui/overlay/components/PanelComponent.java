// Plain stand-in of the client API, not the client: a panel of lines, drawn one under the other.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private final List<String> drawnLines = new ArrayList<>();
	private Rectangle border = new Rectangle();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	// Draws each child's text, a child with no text draws nothing; answers the size drawn
	public Dimension render(Graphics2D graphics)
	{
		// Draws only the children's text, with no background fill or gaps, unlike RuneLite's
		// panel, which paints a background by default.
		drawnLines.clear();
		int width = 0;
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			String text = child.getText();
			if (text != null)
			{
				y += graphics.getFontMetrics().getHeight();
				graphics.setColor(child.getColor());
				graphics.drawString(text, border.x, y);
				width = Math.max(width, graphics.getFontMetrics().stringWidth(text));
				drawnLines.add(text);
			}
		}
		return new Dimension(border.x + width + border.width, y + border.height);
	}

	// The lines the last render drew
	public List<String> getDrawnLines()
	{
		return drawnLines;
	}
}
