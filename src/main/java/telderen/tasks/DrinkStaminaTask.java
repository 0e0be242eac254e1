/*
 * Drinks a stamina dose when run energy runs low during a fight, as one task the framework calls
 * through run(). run() goes on only when the player is in the area, a tile object is near, a
 * target is active, the patrol route has no current point, energy is under 30 with no boost, and
 * the next-tile task is not done. The dose is chosen by a name prefix from a static table filled
 * once at class load. A drink happens only when the shared TickTimer allows it, and the drink is
 * recorded back on that timer.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class DrinkStaminaTask extends Task {

    /**
     * Filled once by initStrings: index 0 is the action used on the item, index 1 the item name
     * prefix.
     */
    private static String[] strings;

    private final NpcTracker state;
    private final PatrolRoute route;
    private final TickTimer timer;
    private final NextTileTask nextTile;

    static {
        initStrings();
    }

    @Inject
    public DrinkStaminaTask(NpcTracker state, PatrolRoute route, TickTimer timer, NextTileTask nextTile) {
        this.state = state;
        this.route = route;
        this.timer = timer;
        this.nextTile = nextTile;
    }

    @Override
    public boolean run() {
        if (!state.isLocalPlayerInArea() || !state.hasNearbyTileObject()) {
            return false;
        }

        // Both conditions must hold: an active target and no current route point; if either fails,
        // nothing is drunk.
        if (!state.hasActiveTarget() || route.findCurrentPoint() != null) {
            return false;
        }

        // A dose is needed only below 30 energy without a boost; for example, 29 energy with no
        // boost goes on, while 30 stops here.
        if (Movement.getRunEnergy() >= 30 || Movement.isStaminaBoosted()) {
            return false;
        }

        if (nextTile.isDone()) {
            return false;
        }

        // A prefix match lets every item whose name begins with strings[1] count, whatever follows
        // the prefix.
        Item stamina = Inventory.getFirst(i -> i.getName().startsWith(strings[1]));

        // Both a matching item and an elapsed drink timer are needed; otherwise the task reports
        // that it did nothing.
        if (stamina != null && timer.hasElapsedSinceDrink()) {
            stamina.interact(strings[0]);

            // Recording the tick lets hasElapsedSinceDrink gate the next dose.
            timer.markDrinkTick();

            // The task holds for sleep(3) before it reports that it acted.
            sleep(3);

            return true;
        }

        return false;
    }

    /**
     * Called only from the static block, so the table exists before any instance runs; a failed
     * decode stores null in its slot.
     */
    private static void initStrings() {
        strings = new String[2];
        strings[0] = xorDecode("", "");
        strings[1] = decrypt("", "");
    }

    // Base64 decode, then decrypt with a key derived from the digest of the given key
    private static String decrypt(String data, String key) {
        // Any failure in digest, cipher setup or decoding prints its trace and yields null instead
        // of throwing.
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 decode, then XOR with the repeating key
    private static String xorDecode(String data, String key) {
        // The decoded bytes are read back as UTF-8 text, so the XOR below works on chars rather
        // than raw bytes.
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            // The key index taken modulo the key length repeats the key; for example, with a
            // 3-char key the 4th char uses keyChars[0].
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
