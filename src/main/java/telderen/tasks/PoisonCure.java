/*
 * Drinks a cure when the player is poisoned or venomed. The player must also be in the area near a
 * tile object, the patrol route must find no current point, and the next-tile task must not be
 * done. It searches the inventory for an item whose lower-cased name contains either of two table
 * strings, uses it with a table action and marks the drink tick on the TickTimer. With no such
 * item, the result comes from the tracker's enabled check instead of a fixed value.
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

@TaskDesc(name = "Drinking Poison Cure", priority = 8)
public class PoisonCure extends Task
{
	private final NpcTracker state;
	private final PatrolRoute route;
	private final TickTimer timer;
	private final NextTileTask nextTile;
	private static int[] constants;
	private static String[] strings;
	
	/**
	 * The int table must exist before the string table, which is sized by constants[4] and indexed
	 * by constants[0] to [3]; the decoders also read constants[0], [2] and [5].
	 */
	static
	{
		initIntConstants();
		initStringTable();
	}
	
	@Override
	public boolean run() {
		if (!this.state.isLocalPlayerInArea() || !this.state.hasNearbyTileObject()) {
			return PoisonCure.constants[0] != 0;
		}
		// This is the reverse of AttackZamorak's check: here the task continues only when
		// findCurrentPoint returns null.
		if (isNotNull(this.route.findCurrentPoint())) {
			return PoisonCure.constants[0] != 0;
		}
		if (this.nextTile.isDone()) {
			return PoisonCure.constants[0] != 0;
		}
		// Either condition alone is enough to go on; the task returns false only when the player
		// is neither poisoned nor venomed.
		if (!Combat.isPoisoned() && !Combat.isVenomed()) {
			return PoisonCure.constants[0] != 0;
		}
		// Matches an item whose lower-cased name contains either of the two cure names
		final Item first = Inventory.getFirst(item -> {
			int matches;
			if (!item.getName().toLowerCase().contains(PoisonCure.strings[PoisonCure.constants[2]])
					&& !item.getName().toLowerCase().contains(PoisonCure.strings[PoisonCure.constants[3]])) {
				matches = PoisonCure.constants[0];
			} else {
				matches = PoisonCure.constants[1];
				"".length();
				if (-" ".length() >= (7 ^ 3)) {
					return ((0x17 ^ 0x43) & ~(0x14 ^ 0x40) & 1) != 0;
				}
			}
			return (matches & 1) != 0;
		});
		// With no cure in the inventory, the answer is the tracker's isEnabled check for
		// strings[0] rather than false.
		if (isNull(first)) {
			return this.state.isEnabled(PoisonCure.strings[PoisonCure.constants[0]]);
		}
		first.interact(PoisonCure.strings[PoisonCure.constants[1]]);
		// The timer is marked only after a matching item was found and interacted with, so a
		// missing cure never records a drink tick.
		this.timer.markDrinkTick();
		// constants[1] is 1, so this is the only fixed true result of run.
		return PoisonCure.constants[1] != 0;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}
	
	/**
	 * Values: index 0 is 0 (146^183 is 37, 145^180^-1 is ~37, and 37 & ~37 is 0). Indices 1, 2 and
	 * 3 come from string lengths. Index 4 is 4 (0x70^0x74) and sizes the string table, and index 5
	 * is 8, the DES key length.
	 */
	private static void initIntConstants() {
		(PoisonCure.constants = new int[6])[0] = (101 + 68 - 95 + 72 ^ 62 + 141 - 58 + 38)
				& (39 + 93 - 44 + 57 ^ 27 + 93 - 4 + 64 ^ -" ".length());
		PoisonCure.constants[1] = " ".length();
		PoisonCure.constants[2] = "  ".length();
		PoisonCure.constants[3] = "   ".length();
		PoisonCure.constants[4] = 0x56 ^ 0x26 ^ (0xe9 ^ 0x9d);
		PoisonCure.constants[5] = 0x8e ^ 0x86;
	}
	
	/**
	 * Decodes Base64 text and decrypts it with DES. The key is the password's digest cut to
	 * constants[5] (8) bytes, and the mode is constants[2] (2, Cipher.DECRYPT_MODE). Any exception
	 * prints a trace and returns null.
	 */
	private static String decryptDes(final String data, final String password) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("")
							.digest(password.getBytes(StandardCharsets.UTF_8)),
					PoisonCure.constants[5]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(PoisonCure.constants[2], key);
			return new String(
					instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	// Base64-decodes the value and XORs it with the repeating key characters
	private static String xorDecode(String value, final String key) {
		value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] array = key.toCharArray();
		// n and i both start at constants[0] (0) and rise together. n % array.length repeats the
		// key, so with a 3-char key the fourth char (i = 3) is XORed with key[0] again.
		int n = PoisonCure.constants[0];
		final char[] charArray = value.toCharArray();
		final int length = charArray.length;
		int i = PoisonCure.constants[0];
		while (isLessThan(i, length)) {
			stringBuilder.append((char) (charArray[i] ^ array[n % array.length]));
			"".length();
			++n;
			++i;
			"".length();
			if (-(0x19 ^ 9 ^ (0xb ^ 0x1e)) >= 0) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}
	
	@Inject
	public PoisonCure(final NpcTracker state, final PatrolRoute route, final TickTimer timer,
			final NextTileTask nextTile) {
		this.state = state;
		this.route = route;
		this.timer = timer;
		this.nextTile = nextTile;
	}
	
	private static void initStringTable() {
		// Fills all four slots: index 0 is the isEnabled key, 1 is the drink action, and 2 and 3
		// are the two name parts searched in run.
		PoisonCure.strings = new String[PoisonCure.constants[4]];
		PoisonCure.strings[PoisonCure.constants[0]] = decryptDes("", "");
		PoisonCure.strings[PoisonCure.constants[1]] = xorDecode("", "");
		PoisonCure.strings[PoisonCure.constants[2]] = decryptDes("", "");
		PoisonCure.strings[PoisonCure.constants[3]] = decryptWithDigestKey("", "");
	}
	
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	/**
	 * Unlike decryptDes, the whole digest is used as the key without truncation, so its length
	 * must be one the chosen cipher accepts. Mode constants[2] is 2 (decrypt), and failures print
	 * a trace and return null.
	 */
	private static String decryptWithDigestKey(final String data, final String password) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(password.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(PoisonCure.constants[2], key);
			return new String(
					instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
