// Plain stand-in of the client API, not the client: hands out the one world.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client = new Client();

	public static Client getClient()
	{
		return client;
	}

	// The host (the example, a test) sets the world before it loads a plug-in
	public static void setClient(Client world)
	{
		client = world;
	}
}
