package gg.normetro.telderen;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.telderen.overlay.TelderenInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Equipment;

import tasks.ZammyActionTask;
import tasks.CooldownTask;
import telderen.tasks.DrinkRangePotionTask;
import telderen.tasks.MoveToStartTileTask;
import telderen.tasks.GetKillcountTask;
import telderen.tasks.PrayerTracker;
import telderen.tasks.NpcTracker;
import telderen.tasks.TeleportOut;
import telderen.tasks.AttackZamorak;
import telderen.tasks.PoisonCure;
import telderen.tasks.DrinkStaminaTask;
import telderen.tasks.EatFoodTask;
import telderen.tasks.PrayerFlickTask;
import telderen.tasks.StuckTileTask;
import telderen.tasks.NextTileTask;
import telderen.tasks.LootItemsTask;
import telderen.tasks.BloodBarrageRestTask;
import telderen.tasks.EquipMageGearTask;
import telderen.tasks.EquipRangedGearTask;
import telderen.tasks.KillLastMinionRangedTask;

@PluginDescriptor(
		name = "Squire Telderen",
		enabledByDefault = false
)
public class SquireTelderen extends SquirePlugin
{
	@Inject
	private NpcTracker npcTracker;

	@Inject
	private PrayerTracker prayerTracker;

	@Inject
	private EventBus eventBus;

	@Inject
	private ConfigManager configManager;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private TelderenInfoBox infoBox;

	@Inject
	private SquireTelderenConfig config;

	@Override
	protected void onStart()
	{
		eventBus.register(npcTracker);
		eventBus.register(prayerTracker);
		overlayManager.add(infoBox);
	}

	@Override
	protected void onStop()
	{
		eventBus.unregister(npcTracker);
		eventBus.unregister(prayerTracker);
		overlayManager.remove(infoBox);
	}

	@Override
	public boolean isPaintDisabled()
	{
		return config.disablePaint();
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class[]{
				CooldownTask.class,
				AttackZamorak.class,
				NextTileTask.class,
				PrayerFlickTask.class,
				DrinkStaminaTask.class,
				LootItemsTask.class,
				MoveToStartTileTask.class,
				DrinkRangePotionTask.class,
				TeleportOut.class,
				EatFoodTask.class,
				ZammyActionTask.class,
				GetKillcountTask.class,
				PoisonCure.class,
				EquipMageGearTask.class,
				BloodBarrageRestTask.class,
				EquipRangedGearTask.class,
				KillLastMinionRangedTask.class,
				StuckTileTask.class,
		};
	}

	@Provides
	SquireTelderenConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireTelderenConfig.class);
	}

	private static String decryptDes(final String message, final String key)
	{
		try
		{
			MessageDigest digestAlgo = MessageDigest.getInstance("");
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digestAlgo.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
	private static int[] intConstants;
	private static String[] stringTable;

	static {
		initIntConstants();
		initStringTable();
	}
	private static void initIntConstants() {
		intConstants = new int[19];
		intConstants[0] = 18;
		intConstants[1] = 0;
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 7;
		intConstants[9] = 8;
		intConstants[10] = 9;
		intConstants[11] = 10;
		intConstants[12] = 11;
		intConstants[13] = 12;
		intConstants[14] = 13;
		intConstants[15] = 14;
		intConstants[16] = 15;
		intConstants[17] = 16;
		intConstants[18] = 17;
	}
	// Stores the ids of the currently equipped items under a key derived from the clicked button
	@Subscribe
	public void onConfigButtonClicked(ConfigButtonClicked event)
	{
		if (!event.getGroup().equals(stringTable[intConstants[1]]))
		{
			return;
		}

		String configKey = event.getKey().replace(stringTable[intConstants[2]], stringTable[intConstants[3]]);
		String value = Equipment.getAll().stream().map(Item::getId).map(id -> id + "").collect(Collectors.joining(","));

		configManager.setConfiguration(event.getGroup(), configKey, value);
	}
	private static void initStringTable() {
		stringTable = new String[intConstants[4]];
		stringTable[intConstants[1]] = decryptDes("", "");
		stringTable[intConstants[2]] = decryptDes("", "");
		stringTable[intConstants[3]] = decryptDes("", "");
	}

}
