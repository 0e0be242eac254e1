/*
 * Swaps back to ranged gear once no targets are near, which is the reverse of the mage swap's
 * nearby-targets condition.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import net.unethicalite.api.game.Combat;

@TaskDesc(
        name = "Equipping Ranged Gear",
        priority = 100
)
public class EquipRangedGearTask extends TelderenTask {

    @Inject
    public EquipRangedGearTask(SquireTelderenConfig config, NpcTracker state) {
        super(config, state);
    }

    @Override
    public boolean run() {
        if (!state.isLocalPlayerInArea() || state.hasActiveTarget()) {
            return false;
        }

        if (state.hasNearbyTargets()) {
            return false;
        }

        // With the blowpipe option and special attack both on, the swap waits for the cooldown. At
        // 12 ticks it declines, and at 10 or fewer it goes ahead.
        if (config.useBlowpipe() && Combat.isSpecEnabled()) {
            if (state.getCooldownTicks() > 10) {
                return false;
            }
        }

        // Returns false without swapping unless hasInventoryItems accepts the ranged set.
        var gear = getRangedGear();
        if (!hasInventoryItems(gear)) {
            return false;
        }

        interactWithItems(gear);

        return true;
    }
}
