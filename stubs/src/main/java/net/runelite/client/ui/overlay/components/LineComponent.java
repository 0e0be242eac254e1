// Plain stand-in of the client API, not the client: one line of a panel: a left and a right text, null drawing nothing.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;
	private final Color color;

	private LineComponent(String left, String right, Color color)
	{
		this.left = left;
		this.right = right;
		this.color = color;
	}

	@Override
	public String getText()
	{
		return left == null && right == null ? null
			: Stream.of(left, right).filter(Objects::nonNull).collect(Collectors.joining(" "));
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
		private String left;
		private String right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			// Colour is always white here; the client's builder also takes left and right colours.
			return new LineComponent(left, right, Color.WHITE);
		}
	}
}
