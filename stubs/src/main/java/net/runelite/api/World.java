// Plain stand-in of the client API, not the client: a game world to hop to.
package net.runelite.api;

public record World(int id, boolean members, boolean normal)
{
	public boolean isMembers()
	{
		return members;
	}

	public boolean isNormal()
	{
		return normal;
	}
}
