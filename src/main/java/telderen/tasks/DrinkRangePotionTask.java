/*
 * Interacts, using the action in strings[0], with the first inventory item whose lowercased name
 * contains strings[1] or strings[2]. It does so only when the player is inside the NpcTracker
 * area, has no active target, has a tracker cooldown of at most 5 ticks, and the ranged boost is 6
 * or less. run returns true only when it issues that interaction. In every other case it returns
 * false.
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
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task {
   private final NpcTracker context;
   /**
    * Slot 0 holds the interaction action and slots 1 and 2 the item-name fragments. The static
    * initializer fills the table once, before any instance is created.
    */
   private static String[] strings;

   @Override
   public boolean run() {
      if (!this.context.isLocalPlayerInArea() || this.context.hasActiveTarget()) {
         return false;
      } else if (this.context.getCooldownTicks() > 5) {
         return false;
      } else {
         Item rangePotion = Inventory.getFirst(item ->
            item.getName().toLowerCase().contains(strings[1])
                  || item.getName().toLowerCase().contains(strings[2])
         );
         if (rangePotion == null) {
            return false;
         } else if (Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED) > 6) {
            // still boosted enough, no need to drink yet
            return false;
         } else {
            rangePotion.interact(strings[0]);
            return true;
         }
      }
   }

   @Inject
   public DrinkRangePotionTask(NpcTracker context) {
      this.context = context;
   }

   static {
      initStrings();
   }

   /**
    * Hashes the UTF-8 password with the named digest to build the key, then Base64-decodes the
    * input and decrypts it. Any exception is printed and yields null, which would leave that table
    * slot null.
    */
   private static String decryptAes(String encoded, String password) {
      try {
         SecretKeySpec key = new SecretKeySpec(
            MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ""
         );
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes to a UTF-8 string, then XORs each char with the key char at the same position
    * modulo the key length. For example, the key "ab" over four chars applies a, b, a, b.
    */
   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      for (char c : encoded.toCharArray()) {
         builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }
      return String.valueOf(builder);
   }

   /**
    * Three slots are filled here, and every instance shares them.
    */
   private static void initStrings() {
      strings = new String[3];
      strings[0] = decryptXor("", "");
      strings[1] = decryptAes("", "");
      strings[2] = decryptXor("", "");
   }
}
