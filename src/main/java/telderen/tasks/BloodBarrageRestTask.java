package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.util.Comparator;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Blood barragin rest")
public class BloodBarrageRestTask extends Task {

    /**
     * Read-only here: run queries it for area, target and nearby-minion state but never changes
     * it.
     */
    private final NpcTracker state;
    private final SquireTelderenConfig config;
    private final Client client;

    @Inject
    public BloodBarrageRestTask(NpcTracker state, SquireTelderenConfig config, Client client) {
        this.state = state;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        // The task steps aside when the player is outside the area or already has a target.
        if (!state.isLocalPlayerInArea() || state.hasActiveTarget()) {
            return false;
        }

        if (!state.hasNearbyTargets()) {
            return false;
        }

        // A living Balfrug makes the task decline, so resting on blood spells only starts once
        // Balfrug is gone or dead.
        var bal = NPCs.getNearest(AttackProfile.BALFRUG_KREEYATH.getId());
        if (bal != null && !bal.isDead()) {
            return false;
        }

        var tstanon = NPCs.getNearest(AttackProfile.TSTANON_KARLAK.getId());
        var zakln = NPCs.getNearest(AttackProfile.ZAKLN_GRITCH.getId());

        // Zakl'n takes priority over Tstanon. When both are present and Zakl'n's tile is outside
        // Tstanon's area, the player first moves instead of casting.
        if (zakln != null && !zakln.isDead()) {
            if (tstanon != null) {
                var area = zakln.getWorldArea();
                if (!(tstanon.getWorldArea().contains(zakln.getWorldLocation()))) {
                    // walk to the diagonal tile around Zakl'n that is farthest from Tstanon
                    var goal = area.toWorldPointList().stream()
                            .flatMap(p -> Stream.of(
                                    p.dx(1).dy(1),
                                    p.dx(-1).dy(-1),
                                    p.dx(1).dy(-1),
                                    p.dx(-1).dy(1)
                            ))
                            .max(Comparator.comparingDouble(p -> p.distanceTo2DHypotenuse(tstanon.getWorldLocation())))
                            .orElse(area.getCenter());
                    // Example: Zakl'n is a single tile at (10,10) and Tstanon is at (12,12). The
                    // candidates are (11,11), (9,9), (11,9) and (9,11), and (9,9) wins at about
                    // 4.24. The area's centre is used only if the tile list is empty.
                    Movement.walkTo(goal);
                    sleep(4);
                    return true;
                }
            }
            // Reached when Tstanon is absent or Zakl'n stands inside Tstanon's area, so the spell
            // is aimed at Zakl'n in both cases.
            return castBloodSpell(zakln);
        } else if (tstanon != null && !tstanon.isDead()) {
            // Tstanon is targeted only when Zakl'n is absent or dead.
            return castBloodSpell(tstanon);
        }

        return false;
    }

    private boolean castBloodSpell(NPC target) {
        // The config flag picks barrage or burst. If the chosen spell cannot be cast, the method
        // returns false without casting so that other tasks can run.
        var spell = config.useBloodBarrage() ? SpellBook.Ancient.BLOOD_BARRAGE : SpellBook.Ancient.BLOOD_BURST;
        if (!spell.canCast()) {
            return false;
        }
        Magic.cast(spell, target);
        // Waits after the cast before reporting success, the same delay used after walking.
        sleep(4);
        return true;
    }
}
