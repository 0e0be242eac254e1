package gg.normetro.client.plugins;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;

public abstract class SquirePlugin extends Plugin
{
	// Made with the plug-in, so that what is injected into it can already reach it
	private final TaskManager manager = new TaskManager();

	@Inject
	private PluginManager pluginManager;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	public abstract boolean isPaintDisabled();

	@Override
	protected void startUp()
	{
		manager.start(getInjector(), tasks());
		onStart();
	}

	@Override
	protected void shutDown()
	{
		manager.stop();
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		manager.run();
	}

	// Stops the plug-in through the client, as its user would
	public void forceStop()
	{
		pluginManager.stopPlugin(this);
	}

	public TaskManager getManager()
	{
		return manager;
	}
}
