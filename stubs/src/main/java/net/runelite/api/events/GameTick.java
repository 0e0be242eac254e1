// Plain stand-in of the client API, not the client: the event posted once every game tick.
package net.runelite.api.events;

public record GameTick()
{
}
