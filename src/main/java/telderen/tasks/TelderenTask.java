package telderen.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

public abstract class TelderenTask extends Task
{
    protected final SquireTelderenConfig config;
    protected final NpcTracker state;
    private static final String[] AC = {
        decryptBlowfish("VlnGKefHavc=", "FJjCw"),
        decryptDes("H82KdXzu/Vw=", "DMPad"),
        decryptDes("bU5zaTtVTak=", "SyLtR")
    };

    public TelderenTask(final SquireTelderenConfig config, final NpcTracker state) {
        this.config = config;
        this.state = state;
    }

    public int[] getEquipmentIds(final ConfigStorageBox<EquipmentSetup> configStorageBox) {
        final EquipmentSetup equipment = configStorageBox.selected(EquipmentSetup.class);
        int[] array;
        if (equipment != null) {
            array = equipment.getIds();
        }
        else {
            array = new int[0];
        }
        return array;
    }

    public int[] getRangedGear() {
        return this.getEquipmentIds(this.config.rangedGear());
    }

    public int[] getMageGear() {
        return this.getEquipmentIds(this.config.mageGear());
    }

    public boolean hasInventoryItems(final int[] array) {
        return Inventory.contains(array);
    }

    // Interacts with up to 7 matching inventory items using the first matching action
    public boolean interactWithItems(final int[] array) {
        final List<Item> all = Inventory.getAll(array);
        if (all.isEmpty()) {
            return false;
        }
        int i = 0;
        while (i < Math.min(all.size(), 7)) {
            all.get(i).interact(s -> s != null && (s.equals(AC[0]) || s.equals(AC[1]) || s.equals(AC[2])));
            ++i;
        }
        return true;
    }

    // Decodes a Base64 DES-encrypted string with a key derived from the MD5 of the given key text
    private static String decryptDes(final String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 Blowfish-encrypted string with the MD5 of the given key text as key
    private static String decryptBlowfish(final String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
