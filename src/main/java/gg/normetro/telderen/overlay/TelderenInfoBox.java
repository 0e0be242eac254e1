package gg.normetro.telderen.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.telderen.SquireTelderen;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

import tasks.CooldownTask;
import telderen.tasks.PrayerTracker;
import telderen.tasks.NpcTracker;

public class TelderenInfoBox extends OverlayPanel
{
	private final SquireTelderen plugin;
	private final NpcTracker npcTracker;
	private final PrayerTracker prayerTracker;
	private final TaskManager taskManager;
	private final CooldownTask cooldownSource;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (plugin.isPaintDisabled())
		{
			return null;
		}

		panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0], intConstants[0]));

		String title = stringTable[intConstants[1]];

		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(title)
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intConstants[2]])
				.right(String.valueOf(npcTracker.getDespawnCount()))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intConstants[3]])
				.right(String.valueOf(npcTracker.getKillcount()))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intConstants[4]])
				.right(String.valueOf(npcTracker.getCooldownTicks()))
				.build());

		// Remaining ticks until the cooldown ends, never below zero
		final int cooldown = Math.max(intConstants[1], cooldownSource.getCooldownEndTick() - Static.getClient().getTickCount());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intConstants[5]])
				.right(String.valueOf(cooldown))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intConstants[6]])
				.right(taskManager.getCurrentTask())
				.build());

		return super.render(graphics);
	}

	@Inject
	public TelderenInfoBox(SquireTelderen plugin, NpcTracker npcTracker, PrayerTracker prayerTracker, CooldownTask cooldownSource)
	{
		this.plugin = plugin;
		this.npcTracker = npcTracker;
		this.prayerTracker = prayerTracker;
		this.taskManager = plugin.getManager();
		this.cooldownSource = cooldownSource;

		setPosition(OverlayPosition.TOP_LEFT);
		setPriority(OverlayPriority.LOW);
	}
	private static int[] intConstants;
	private static String[] stringTable;

	static {
		initIntConstants();
		initStringTable();
	}
	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = 10;
		intConstants[1] = 0;
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
	}
	private static void initStringTable() {
		stringTable = new String[intConstants[7]];
		stringTable[intConstants[1]] = decryptDes("", "");
		stringTable[intConstants[2]] = decryptXor("", "");
		stringTable[intConstants[3]] = decryptXor("", "");
		stringTable[intConstants[4]] = decryptXor("", "");
		stringTable[intConstants[5]] = decryptDes("", "");
		stringTable[intConstants[6]] = decryptXor("", "");
	}
	private static String decryptDes(final String message, final String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptXor(String message, String xorKey) {
		String decodedMessage = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] xorKeyChars = xorKey.toCharArray();
		int xorKeyIndex = 0;

		for (char messageChar : decodedMessage.toCharArray()) {
			output.append((char)(messageChar ^ xorKeyChars[xorKeyIndex++ % xorKeyChars.length]));
		}

		return String.valueOf(output);
	}
}
