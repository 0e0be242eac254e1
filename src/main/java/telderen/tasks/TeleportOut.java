/*
 * Decides whether to leave the area. Leaving is needed when the inventory lacks an item whose name
 * starts with a table string. When no item offers a certain action, it is also needed once health
 * drops below a limit that depends on whether a target is engaged. Outside the area it calls
 * forceStop on the injected SquireTelderen; inside, teleportOut uses a nearby object, the house
 * teleport spell or an inventory item, as the config selects. run returns true whenever leaving
 * was decided.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderen;
import gg.normetro.telderen.SquireTelderenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true)
public class TeleportOut extends Task
{
	private final NpcTracker state;
	private final SquireTelderenConfig config;
	private final SquireTelderen telderen;
	private static int[] constants;
	private static String[] strings;
	
	/**
	 * The int table must come first: the string table is sized by constants[8] and indexed by
	 * other entries, and the decoders read constants[1], [4] and [9].
	 */
	static
	{
		initIntConstants();
		initStringTable();
	}
	
	// Base64-decodes the value and XORs it with the repeating key characters
	private static String xorDecode(String value, final String key) {
		value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] array = key.toCharArray();
		// constants[1] is 0, so n and i start together at the first char. n % array.length repeats
		// the key, so with a 4-char key the fifth char (i = 4) uses key[0].
		int n = TeleportOut.constants[1];
		final char[] charArray = value.toCharArray();
		final int length = charArray.length;
		int i = TeleportOut.constants[1];
		while (isLessThan(i, length)) {
			stringBuilder.append((char) (charArray[i] ^ array[n % array.length]));
			"".length();
			++n;
			++i;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	/**
	 * Values: index 0 is 1, and 1 is 0 (193^141 and 250^182 are both 76, and 76 & ~76 is 0).
	 * Indices 2 and 3 are 40 and 23, the health limits in run. Index 4 is 2 (decrypt mode), 5 is
	 * 3, 6 is 4, 7 is 5, 8 is 6 (the string table size) and 9 is 8 (the DES key length).
	 */
	private static void initIntConstants() {
		(TeleportOut.constants = new int[10])[0] = " ".length();
		TeleportOut.constants[1] = (79 + 108 - 126 + 132 ^ 17 + 5 - 9 + 128)
				& (233 + 149 - 290 + 158 ^ 143 + 97 - 138 + 80 ^ -" ".length());
		TeleportOut.constants[2] = 84 + 83 - 120 + 126 ^ 92 + 58 - 120 + 103;
		TeleportOut.constants[3] = 0x47 ^ 0x5e ^ (0x33 ^ 0x3d);
		TeleportOut.constants[4] = "  ".length();
		TeleportOut.constants[5] = "   ".length();
		TeleportOut.constants[6] = 0xb4 ^ 0x82 ^ (0x72 ^ 0x40);
		TeleportOut.constants[7] = 0x6c ^ 1 ^ (0x53 ^ 0x3b);
		TeleportOut.constants[8] = 0x66 ^ 0x48 ^ (0xa2 ^ 0x8a);
		TeleportOut.constants[9] = 0x28 ^ 0x20;
	}
	
	/**
	 * The key is the digest cut to constants[9] (8) bytes, the input is Base64 and the mode is
	 * constants[4] (2, decrypt). Any failure prints a trace and returns null.
	 */
	private static String decryptDes(final String data, final String password) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("")
							.digest(password.getBytes(StandardCharsets.UTF_8)),
					TeleportOut.constants[9]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(TeleportOut.constants[4], key);
			return new String(
					instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	public boolean run() {
		// Set to 1 when no item name starts with strings[5]; that missing item alone is enough to
		// force leaving.
		int lacksItem;
		if (!Inventory.contains(item -> item.getName().startsWith(TeleportOut.strings[TeleportOut.constants[7]]))) {
			lacksItem = TeleportOut.constants[0];
			"".length();
			if (-" ".length() != -" ".length()) {
				return ((0x58 ^ 0x44 ^ (0x2c ^ 7)) & (0x42 ^ 0x34 ^ (0xd9 ^ 0x98) ^ -" ".length()) & 1) != 0;
			}
		} else {
			lacksItem = TeleportOut.constants[1];
		}
		int shouldLeave = lacksItem;
		// The health checks run only when no inventory item has the action strings[4]. If one
		// does, shouldLeave keeps the value from the name check above.
		if (!Inventory.contains(item -> {
			final String s = TeleportOut.strings[TeleportOut.constants[6]];
			return item.hasAction(s::equals);
		})) {
			// Health threshold depends on whether a target is currently engaged
			if (this.state.hasActiveTarget()
					&& isLessThan(Combat.getCurrentHealth(), TeleportOut.constants[2])) {
				// Example: with a target engaged and health 35, 35 < 40, so the task leaves. With
				// no target, health 30 is not below 23, so shouldLeave stays as it was.
				shouldLeave = TeleportOut.constants[0];
				"".length();
				if (null != null) {
					return ((0x7f ^ 0x6f) & ~(0x57 ^ 0x47) & 1) != 0;
				}
			} else if (!this.state.hasActiveTarget()
					&& isLessThan(Combat.getCurrentHealth(), TeleportOut.constants[3])) {
				shouldLeave = TeleportOut.constants[0];
			}
		}
		if (isNonZero(shouldLeave)) {
			// Outside the area no teleport is tried and the run is stopped instead. Both branches
			// fall through to return true.
			if (!this.state.isLocalPlayerInArea()) {
				this.telderen.forceStop();
				"".length();
				if ("  ".length() != "  ".length()) {
					return ((154 + 36 - 77 + 75 ^ 36 + 97 - 21 + 16) & (0x1a ^ 0x79 ^ (0x7e ^ 0x21) ^ -" ".length()) & 1)
							!= 0;
				}
			} else {
				this.teleportOut();
			}
			return TeleportOut.constants[0] != 0;
		}
		// constants[1] is 0, so staying in place yields false.
		return TeleportOut.constants[1] != 0;
	}
	
	@Inject
	public TeleportOut(final NpcTracker state, final SquireTelderenConfig config, final SquireTelderen telderen) {
		this.state = state;
		this.config = config;
		this.telderen = telderen;
	}
	
	private void teleportOut() {
		// In altar mode it looks for the nearest object named strings[0] and uses strings[1] on
		// it. With none found, it casts the standard house teleport instead.
		if (this.config.altarTeleport()) {
			final TileObject nearest = TileObjects.getNearest(new String[] { TeleportOut.strings[TeleportOut.constants[1]] });
			if (isNull(nearest)) {
				Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
				return;
			}
			nearest.interact(TeleportOut.strings[TeleportOut.constants[0]]);
			"".length();
			if (-" ".length() >= 0) {
				return;
			}
		} else {
			// In item mode it takes the first item offering the action strings[3] and uses
			// strings[2]. With none, nothing happens, and run still returns true.
			final Item first = Inventory.getFirst(item -> item.hasAction(new String[] { TeleportOut.strings[TeleportOut.constants[5]] }));
			if (isNull(first)) {
				return;
			}
			first.interact(TeleportOut.strings[TeleportOut.constants[4]]);
		}
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static void initStringTable() {
		// The writes use constants 1, 0, 4, 5, 6 and 7, which fill slots 0 to 5 in mixed order, so
		// every slot of the six-entry table is set.
		TeleportOut.strings = new String[TeleportOut.constants[8]];
		TeleportOut.strings[TeleportOut.constants[1]] = decryptDes("", "");
		TeleportOut.strings[TeleportOut.constants[0]] = decryptDes("", "");
		TeleportOut.strings[TeleportOut.constants[4]] = decryptWithDigestKey("", "");
		TeleportOut.strings[TeleportOut.constants[5]] = xorDecode("", "");
		TeleportOut.strings[TeleportOut.constants[6]] = decryptWithDigestKey("", "");
		TeleportOut.strings[TeleportOut.constants[7]] = decryptDes("", "");
	}
	
	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}
	
	/**
	 * Unlike decryptDes, the full digest becomes the key without truncation. The mode is
	 * constants[4] (2, decrypt), and any exception prints a trace and returns null.
	 */
	private static String decryptWithDigestKey(final String data, final String password) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(password.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(TeleportOut.constants[4], key);
			return new String(
					instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
