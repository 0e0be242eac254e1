package tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

import telderen.tasks.GetKillcountTask;
import telderen.tasks.NpcTracker;

@TaskDesc(name = "Entering the boss room")
public class ZammyActionTask extends Task
{
	private final NpcTracker state;
	private final GetKillcountTask killcount;

	@Inject
	public ZammyActionTask(NpcTracker state, GetKillcountTask killcount)
	{
		this.state = state;
		this.killcount = killcount;
	}

	// Outside the room with the kill count it requires: open the door into it
	@Override
	public boolean run()
	{
		if (state.isLocalPlayerInArea() || state.getKillcount() < killcount.getRequiredKillcount()
			|| Players.getLocal().getInteracting() != null)
		{
			return false;
		}
		TileObject door = TileObjects.getNearest("Big door");
		if (door == null)
		{
			return false;
		}
		door.interact("Open");
		sleep(3);
		return true;
	}
}
