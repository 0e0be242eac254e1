// Plain stand-in of the client API, not the client: a projectile in flight.
package net.runelite.api;

public record Projectile(int id)
{
	public int getId()
	{
		return id;
	}
}
