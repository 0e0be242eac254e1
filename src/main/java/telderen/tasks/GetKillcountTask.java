/*
 * Works toward the required kill count while the player is outside the NpcTracker area. It
 * interacts, using the action in strings[0], with the nearest living NPC named exactly strings[1]
 * that stands within 24 tiles of a fixed start tile. When no such NPC exists and the player is
 * within 10 tiles of that tile, it hops to a random members, normal world instead. The threshold
 * comes from getRequiredKillcount, which reads client varbits, and the current count comes from
 * the tracker. run returns true after an interaction or a hop and false otherwise.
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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting Killcount", priority = 5)
public class GetKillcountTask extends Task {
   private final NpcTracker context;
   private final Client client;
   /**
    * This tile anchors both the 24-tile NPC search radius and the 10-tile hop radius.
    */
   private static final WorldPoint startTile;
   private static String[] strings;

   static {
      initStrings();
      startTile = new WorldPoint(2909, 5353, 2);
   }

   // required kill count, reduced depending on which of these varbits is set
   public int getRequiredKillcount() {
      // The checks run in this order, so the first varbit equal to 2 wins. For example, 12868 at 2
      // gives 15 even when the others are also 2. When none of them equals 2, the result is 40.
      if (this.client.getVarbitValue(12868) == 2) {
         return 15;
      } else if (this.client.getVarbitValue(12867) == 2) {
         return 25;
      } else if (this.client.getVarbitValue(12866) == 2) {
         return 30;
      } else {
         return this.client.getVarbitValue(12865) == 2 ? 35 : 40;
      }
   }

   @Override
   public boolean run() {
      if (this.context.isLocalPlayerInArea()) {
         return false;
      } else if (this.context.getKillcount() >= this.getRequiredKillcount()) {
         return false;
      } else if (Players.getLocal().getInteracting() != null) {
         return false;
      } else {
         NPC nearest = NPCs.getNearest(
            npc -> !npc.isDead()
                  && npc.getName().equals(strings[1])
                  && npc.distanceTo(startTile) <= 24
         );
         if (nearest == null) {
            // Hops only when near the start tile. Farther away, an empty search just returns
            // false.
            if (Players.getLocal().distanceTo(startTile) <= 10) {
               Worlds.hopTo(Worlds.getRandom(world -> world.isMembers() && world.isNormal()));
               // Pauses after the hop before the next run.
               sleep(4);
               return true;
            } else {
               return false;
            }
         } else {
            nearest.interact(strings[0]);
            sleep(2);
            return true;
         }
      }
   }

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

   private static void initStrings() {
      // Slot 0 holds the interaction action and slot 1 the NPC name. The name is compared with
      // equals, so the match is exact and case-sensitive, unlike the lowercased item match.
      strings = new String[2];
      strings[0] = decryptXor("", "");
      strings[1] = decryptAes("", "");
   }

   @Inject
   public GetKillcountTask(NpcTracker context) {
      this.context = context;
      // The client comes from the static accessor rather than the injector, so it is whatever
      // instance that accessor holds at construction.
      this.client = Static.getClient();
   }
}
