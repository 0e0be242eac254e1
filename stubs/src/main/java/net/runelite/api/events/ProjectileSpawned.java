// Plain stand-in of the client API, not the client: the event posted on the EventBus.
package net.runelite.api.events;

import net.runelite.api.Projectile;

public record ProjectileSpawned(Projectile projectile)
{
	public Projectile getProjectile()
	{
		return projectile;
	}
}
