// Plain stand-in of the client API, not the client: the base of a plug-in; it is its own Guice module.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public Injector getInjector()
	{
		return injector;
	}

	protected void startUp()
	{
	}

	protected void shutDown()
	{
	}
}
