/*
 * Attacks the nearest living NPC that has an AttackProfile, but only when no targets are near, the
 * cooldown exceeds 10 ticks and the local player is not interacting with anything. It uses the
 * same 10-tick boundary as the blowpipe wait in EquipRangedGearTask: at 11 ticks this task may
 * attack, and at 10 it declines.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Killing last minion with ranged")
public class KillLastMinionRangedTask extends Task {

    private final NpcTracker context;
    private final SquireTelderenConfig config;
    private final Client client;

    @Inject
    public KillLastMinionRangedTask(NpcTracker context, SquireTelderenConfig config, Client client) {
        this.context = context;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!context.isLocalPlayerInArea() || context.hasActiveTarget()) {
            return false;
        }

        if (context.hasNearbyTargets()) {
            return false;
        }
        if (context.getCooldownTicks() <= 10) {
            return false;
        }

        // Skipping while already interacting keeps the attack from being issued again on every
        // run.
        if (Players.getLocal().getInteracting() != null) {
            return false;
        }

        // AttackProfile.forNpc returning non-null limits the choice to NPCs that have a profile.
        var toKill = NPCs.getNearest(npc -> !npc.isDead() && AttackProfile.forNpc(npc) != null);
        if (toKill == null) {
            return false;
        }
        toKill.interact(decode("", ""));

        return true;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decode(String encoded, String key) {
        // The bytes are read as UTF-8 before the XOR, so the key works on chars, not raw bytes.
        // Invalid Base64 makes the decoder throw.
        String decoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            // The key index wraps modulo the key length. An empty key with non-empty decoded text
            // makes the modulo throw ArithmeticException.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return result.toString();
    }
}
