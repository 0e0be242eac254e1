// Plain stand-in of the client API, not the client: the host's part: the injector, loading, starting and stopping plug-ins, and the game loop.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class PluginManager
{
	private final Client client = Static.getClient();
	private final EventBus eventBus = new EventBus();
	private final Injector injector = Guice.createInjector(binder ->
	{
		binder.bind(Client.class).toInstance(client);
		binder.bind(EventBus.class).toInstance(eventBus);
		binder.bind(ConfigManager.class).toInstance(new ConfigManager());
		binder.bind(OverlayManager.class).toInstance(new OverlayManager());
		binder.bind(PluginManager.class).toInstance(this);
	});

	public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		plugin.injector = injector.createChildInjector(plugin, binder -> binder.bind(type).toInstance(plugin));
		return plugin;
	}

	public void startPlugin(Plugin plugin)
	{
		plugin.startUp();
		eventBus.register(plugin);
	}

	public void stopPlugin(Plugin plugin)
	{
		eventBus.unregister(plugin);
		plugin.shutDown();
	}

	// One turn of the game loop
	public void tick()
	{
		client.tickCount++;
		eventBus.post(new GameTick());
	}
}
