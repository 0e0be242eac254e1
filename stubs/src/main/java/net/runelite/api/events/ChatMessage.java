// Plain stand-in of the client API, not the client: the event posted on the EventBus.
package net.runelite.api.events;

public record ChatMessage(String message)
{
	public String getMessage()
	{
		return message;
	}
}
