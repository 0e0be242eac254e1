/*
 * Swaps to mage gear only when the player is in the area with no active target, has a minion, has
 * targets nearby, and Balfrug is absent or dead. This is the same state in which
 * BloodBarrageRestTask casts. The task declines and leaves the turn to other tasks when
 * hasInventoryItems reports the mage set missing.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Equipping Mage Gear")
public class EquipMageGearTask extends TelderenTask {

    @Inject
    public EquipMageGearTask(SquireTelderenConfig config, NpcTracker state) {
        super(config, state);
    }

    @Override
    public boolean run() {
        if (!state.isLocalPlayerInArea() || state.hasActiveTarget()) {
            return false;
        }

        // A minion is required here, though the blood spell task itself does not check for one.
        if (!state.hasMinion()) {
            return false;
        }

        if (!state.hasNearbyTargets()) {
            return false;
        }

        var bal = NPCs.getNearest(AttackProfile.BALFRUG_KREEYATH.getId());
        if (bal != null && !bal.isDead()) {
            return false;
        }

        var items = getMageGear();
        if (!hasInventoryItems(items)) {
            return false;
        }

        // Returns true after one pass over the items; the next run checks the same conditions
        // again.
        interactWithItems(items);

        return true;
    }
}
