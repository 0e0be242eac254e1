/*
 * Attacks the tracked target NPC, but only when the tracker reports the player in the area with a
 * nearby tile object and an active target. It first turns on run, then requires that the patrol
 * route finds a current point and that the local player is not already interacting. It then
 * invokes the table action on the target and pauses. Each early exit returns false, and only the
 * completed attack returns true.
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

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking zamorak", priority = 10)
public class AttackZamorak extends Task
{
	private final NpcTracker state;
	private final PatrolRoute route;
	private static String[] strings;
	private static int[] constants;
	
	/**
	 * The int table must be built first: initStringTable sizes its array with constants[2] (1) and
	 * stores at constants[0] (0), and decryptDes reads constants[3] and [4], so the reverse order
	 * would fail with a NullPointerException during class initialisation.
	 */
	static
	{
		initIntConstants();
		initStringTable();
	}
	
	private static void initStringTable() {
		AttackZamorak.strings = new String[AttackZamorak.constants[2]];
		AttackZamorak.strings[AttackZamorak.constants[0]] = decryptDes("", "");
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	/**
	 * Values: index 0 is 0, because 0x57^0x6e and 8^0x31 are both 0x39 and x & ~x is 0; index 1 is
	 * 3, 2 is 1, 3 is 8 (0x1c^0x14), and 4 is 2.
	 */
	private static void initIntConstants() {
		(AttackZamorak.constants = new int[5])[0] = (0x57 ^ 0x6e) & ~(8 ^ 0x31);
		AttackZamorak.constants[1] = "   ".length();
		AttackZamorak.constants[2] = " ".length();
		AttackZamorak.constants[3] = 0xdf ^ 0xc3 ^ (0xb2 ^ 0xa6);
		AttackZamorak.constants[4] = "  ".length();
	}
	
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	/**
	 * The key is the password digest cut to constants[3] (8) bytes, the DES key size, and mode
	 * constants[4] is 2, which is Cipher.DECRYPT_MODE. The data is read as Base64 text. Any
	 * exception prints its trace and yields null.
	 */
	private static String decryptDes(final String data, final String password) {
		try {
			final SecretKeySpec key = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("")
									.digest(password.getBytes(StandardCharsets.UTF_8)),
							AttackZamorak.constants[3]),
					"DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(AttackZamorak.constants[4], key);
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
		if (!this.state.isLocalPlayerInArea() || !this.state.hasNearbyTileObject()) {
			// constants[0] is 0, so every early exit yields false; only the last line yields true,
			// since constants[2] is 1.
			return AttackZamorak.constants[0] != 0;
		}
		if (!this.state.hasActiveTarget()) {
			return AttackZamorak.constants[0] != 0;
		}
		if (!Movement.isRunEnabled()) {
			Movement.toggleRun();
		}
		if (isNull(this.route.findCurrentPoint())) {
			return AttackZamorak.constants[0] != 0;
		}
		if (isNotNull(Players.getLocal().getInteracting())) {
			return AttackZamorak.constants[0] != 0;
		}
		this.state.getTarget().getNpc().interact(AttackZamorak.strings[AttackZamorak.constants[0]]);
		// Waits constants[1] (3) through the framework's sleep after the interact call, before
		// reporting success.
		this.sleep(AttackZamorak.constants[1]);
		return AttackZamorak.constants[2] != 0;
	}
	
	@Inject
	public AttackZamorak(final NpcTracker state, final PatrolRoute route) {
		this.state = state;
		this.route = route;
	}
}
