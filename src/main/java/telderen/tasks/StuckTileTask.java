package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Recovering from getting stuck on a tile"
)
public class StuckTileTask extends Task {
    private final NpcTracker state;
    private final PatrolRoute route;

    public boolean run() {
        if (!state.isLocalPlayerInArea()) return false;
        if (!state.hasNearbyTileObject()) return false;
        if (!state.hasActiveTarget()) return false;

        if (route.findCurrentPoint() != null || Players.getLocal().isMoving()) return false;

        var nearest = route.getNearestWorldPoint();
        if (nearest == null) return false;

        Movement.walkTo(nearest);
        return true;
    }

    @Inject
    public StuckTileTask(NpcTracker state, PatrolRoute route) {
        this.state = state;
        this.route = route;
    }
}
