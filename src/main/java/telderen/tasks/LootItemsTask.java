package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Looting Items",
        priority = 5,
        blocking = true
)
public class LootItemsTask extends Task {
    private final LootFinder lootFinder;
    private final HealingItemSelector healingItemSelector;

    private final NpcTracker state;
    private final SquireTelderenConfig config;

    public boolean run() {
        if (!state.isLocalPlayerInArea() || state.hasActiveTarget()) return false;

        var tile = getLootTile();
        // Loot valued at Integer.MAX_VALUE skips the two checks below
        var alwaysLoot = (tile != null) && (lootFinder.getValue(tile) == Integer.MAX_VALUE);

        if (state.hasLiveMinion() && !alwaysLoot) return false;
        if (state.getCooldownTicks() <= 10 && !alwaysLoot) return false;

        if (Movement.isRunEnabled() && config.turnOffRun()) {
            Movement.toggleRun();
        }

        if (tile == null) return false;
        if (Inventory.isFull()) {
            // Inventory is full: use the preferred item, or else a lower-value item, first
            if (!(Inventory.contains(tile.getId()) && tile.isStackable())) {
                var healingItem = healingItemSelector.getPreferredItem();
                if (healingItem != null) {
                    healingItem.interact(strings[0]);
                    return true;
                }

                var lowest = lootFinder.findBestInventoryItem().orElse(null);
                if (lowest == null) return false;
                if (!lootFinder.isLowerValue(lowest, tile)) return false;
                lowest.interact(strings[1]);
            }
        }
        if (Movement.shouldWalk()) {
            tile.interact(strings[2]);
            sleep(1);
        }

        return true;
    }

    private TileItem getLootTile() {
        return lootFinder.findBestTileItem().orElse(null);
    }

    @Inject
    public LootItemsTask(NpcTracker state, LootFinder lootFinder, HealingItemSelector healingItemSelector, SquireTelderenConfig config) {
        this.state = state;
        this.lootFinder = lootFinder;
        this.healingItemSelector = healingItemSelector;
        this.config = config;
    }

    private static String cipherDecode(String str, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance(("")).digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, (""));

            // Decrypt the string
            Cipher cipher = Cipher.getInstance((""));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }
    private static String[] strings;

    private static String desDecode(String str, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance(("")).digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, 8);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ("DES"));

            // Decrypt the string
            Cipher cipher = Cipher.getInstance(("DES"));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[3];
        strings[0] = cipherDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = desDecode("", "");
    }

    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] arry = key.toCharArray();
        int index = 0;
        for (char c : str.toCharArray()) {
            output.append((char) (c ^ arry[index % arry.length]));
            index++;
        }
        return String.valueOf(output);
    }
}
