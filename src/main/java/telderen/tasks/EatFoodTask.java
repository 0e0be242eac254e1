/*
 * Eats food when health runs low, as a task with the same priority as the stamina task and the
 * same injected state, route, timer and next-tile task. run() returns false early unless the
 * player is in the area with a tile object near, health is 45 or less, and the last-action timer
 * has elapsed. The fight state then decides: a done next-tile task blocks eating during an active
 * target, and nearby targets with none active hold eating until 25 health. Food is the first item
 * offering the action in strings[3], other than the name in strings[2], falling back to the exact
 * name in strings[0]. The eat tick is recorded on the timer.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 8)
public class EatFoodTask extends Task {

    /**
     * Index 0 is the fallback item name, 1 the action used to eat, 2 a name to skip, and 3 the
     * action that makes an item count as food.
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
    public EatFoodTask(NpcTracker state, PatrolRoute route, TickTimer timer, NextTileTask nextTile) {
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

        // Unlike the stamina task, eating is blocked only when a target is active and the route
        // also has a current point; either one alone still allows it.
        if (state.hasActiveTarget() && route.findCurrentPoint() != null) {
            return false;
        }

        // Health of 46 or more skips eating; 45 goes on.
        if (Combat.getCurrentHealth() > 45) {
            return false;
        }

        if (!timer.hasElapsedSinceLast()) {
            return false;
        }

        // A done next-tile step blocks eating only while a target is active.
        if (nextTile.isDone() && state.hasActiveTarget()) {
            return false;
        }

        // With targets around but none active, eating waits until health is 25 or less; for
        // example, 30 waits and 20 eats.
        if (state.hasNearbyTargets() && !state.hasActiveTarget() && Combat.getCurrentHealth() > 25) {
            return false;
        }

        // An item named strings[2] is skipped even when it offers the action.
        Item food = Inventory.getFirst(item -> !item.getName().equals(strings[2])
                && item.hasAction(action -> strings[3].equals(action)));

        if (food == null) {
            // This exact-name lookup runs only when no item passed the action check.
            food = Inventory.getFirst(strings[0]);
        }

        if (food == null) {
            return false;
        }

        food.interact(strings[1]);

        // The recorded tick is what the timer checks on later calls.
        timer.markEatTick();

        return true;
    }

    /**
     * Runs once from the static block; three slots use decryptDes and one uses decrypt, and any
     * failure leaves null in its slot.
     */
    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decrypt("", "");
    }

    // Base64 decode, then DES decrypt with the first 8 bytes of the key's digest
    private static String decryptDes(String data, String key) {
        // Any exception, such as a wrong key or bad padding, prints its trace and returns null.
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 decode, then decrypt with a key derived from the digest of the given key
    private static String decrypt(String data, String key) {
        // Unlike decryptDes, the full digest becomes the key, so its length must suit the cipher
        // named here.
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

}
