package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootFinder {
     private static final HashMap<String, Integer> itemValues;
     private final SquireTelderenConfig config;
     private static int[] constants;

     private static String[] decodedStrings;

     private final NpcTracker areaChecker;

    static {
        initIntConstants();
        initStringTable();
        itemValues = new ItemValueMap();
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    public Optional<TileItem> findBestTileItem() {
        return TileItems.getAll(item -> areaChecker.isInArea(item.getWorldLocation())
                && isNotNull(item.getName()) && itemValues.containsKey(item.getName())).stream()
                .max(Comparator.<TileItem>comparingLong(item -> (long) item.getQuantity() * itemValues.getOrDefault(item.getName(), constants[2]))
                        .thenComparingDouble(item -> -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    public int getValue(TileItem tileItem) {
        return itemValues.getOrDefault(tileItem.getName(), constants[0]);
    }

    @Inject
    public LootFinder(NpcTracker areaChecker, SquireTelderenConfig config) {
        this.areaChecker = areaChecker;
        this.config = config;
    }

    public Optional<Item> findBestInventoryItem() {
        return Inventory.getAll(i -> isNotNull(i.getName()) && itemValues.containsKey(i.getName()))
                .stream()
                .filter(i -> !i.getName().equals(decodedStrings[constants[0]]))
                .min(Comparator.comparingLong(i -> (long) itemValues.get(i.getName()) * i.getQuantity()));
    }

    public boolean isLowerValue(Item invItem, TileItem groundItem) {
        return (long) itemValues.get(invItem.getName()) * invItem.getQuantity() < (long) itemValues.get(groundItem.getName()) * groundItem.getQuantity();
    }

    private static String decryptDes(String cipherText, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(
                    password.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        decodedStrings = new String[constants[1]];

        decodedStrings[constants[0]] = decryptDes("", "");
    }

    private static void initIntConstants() {
        constants = new int[5];
        constants[0] = (0x9c ^ 0x85) & ~(0xa1 ^ 0xb8);
        constants[1] = 1;
        constants[2] = -1;
        constants[3] = (113 + 28 - 84 + 73) ^ (3 + 46 - -83 + 6);
        constants[4] = 2;
    }
}
