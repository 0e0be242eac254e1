// Plain stand-in of the client API, not the client: a widget on screen.
package net.runelite.api.widgets;

public record Widget(WidgetInfo info)
{
}
