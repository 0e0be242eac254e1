// Plain stand-in of the client API, not the client: the event posted on the EventBus.
package net.runelite.api.events;

import net.runelite.api.Actor;

public record AnimationChanged(Actor actor)
{
	public Actor getActor()
	{
		return actor;
	}
}
