/*
 * Walks the player back to the PatrolRoute home tile while inside the tracked area with no
 * available or active target. It does not walk while a live minion exists and the cooldown exceeds
 * 10 ticks. A walk is issued only when the player is standing still and not already on that tile,
 * and only then does run return true.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to starting tile")
public class MoveToStartTileTask extends Task {
   private final PatrolRoute route;
   private final NpcTracker context;

   @Override
   public boolean run() {
      if (!this.context.isLocalPlayerInArea()) {
         return false;
      } else {
         NpcStatus target = this.context.getTarget();
         if (target != null && target.isAvailable()) {
            return false;
         } else if (this.context.hasActiveTarget()) {
            return false;
         } else if (this.context.hasLiveMinion() && this.context.getCooldownTicks() > 10) {
            return false;
         } else {
            Player local = Players.getLocal();
            // Waiting for movement to stop keeps a new walk from being issued on every run while
            // one is already under way.
            if (local.isMoving()) {
               return false;
            } else {
               WorldPoint homeTile = this.route.getHomeWorldPoint();
               if (local.getWorldLocation().equals(homeTile)) {
                  return false;
               }
               Movement.walkTo(homeTile);
               return true;
            }
         }
      }
   }

   @Inject
   public MoveToStartTileTask(NpcTracker context, PatrolRoute route) {
      this.context = context;
      this.route = route;
   }
}
