package tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Client;

import telderen.tasks.NpcTracker;

@TaskDesc(name = "Waiting for respawn")
@Singleton
public class CooldownTask extends Task
{
	private final NpcTracker state;
	private final Client client;

	@Inject
	public CooldownTask(NpcTracker state, Client client)
	{
		this.state = state;
		this.client = client;
	}

	public int getCooldownEndTick()
	{
		return client.getTickCount() + state.getCooldownTicks();
	}

	// Only waits: true while in the room, the boss is not alive and the respawn cooldown lasts
	@Override
	public boolean run()
	{
		return state.isLocalPlayerInArea() && !state.hasActiveTarget() && state.getCooldownTicks() > 0;
	}
}
