// Plain stand-in of the client API, not the client: the title line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/**
 * RuneLite centers a title; this stub's panel draws it left-aligned.
 */
public record TitleComponent(String text, Color color) implements LayoutableRenderableEntity
{
	@Override
	public String getText()
	{
		return text;
	}

	@Override
	public Color getColor()
	{
		return color;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private String text;
		private Color color = Color.WHITE;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public Builder color(Color color)
		{
			this.color = color;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text, color);
		}
	}
}
