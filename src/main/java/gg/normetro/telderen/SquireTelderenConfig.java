package gg.normetro.telderen;

import net.runelite.api.Prayer;
import net.runelite.client.config.Button;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squiretelderen")
public interface SquireTelderenConfig extends Config
{
	@ConfigItem(keyName = "rangedGear", name = "Ranged gear")
	default ConfigStorageBox<EquipmentSetup> rangedGear()
	{
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "rangedGearButton", name = "Store worn gear as ranged gear")
	default Button rangedGearButton()
	{
		return new Button();
	}

	@ConfigItem(keyName = "mageGear", name = "Mage gear")
	default ConfigStorageBox<EquipmentSetup> mageGear()
	{
		return new ConfigStorageBox<>(null);
	}

	@ConfigItem(keyName = "mageGearButton", name = "Store worn gear as mage gear")
	default Button mageGearButton()
	{
		return new Button();
	}

	@ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe special attack")
	default boolean useBlowpipe()
	{
		return false;
	}

	@ConfigItem(keyName = "useBloodBarrage", name = "Blood Barrage instead of Blood Burst")
	default boolean useBloodBarrage()
	{
		return true;
	}

	@ConfigItem(keyName = "turnOffRun", name = "Turn off run while looting")
	default boolean turnOffRun()
	{
		return false;
	}

	@ConfigItem(keyName = "altarTeleport", name = "Teleport out with the altar")
	default boolean altarTeleport()
	{
		return false;
	}

	@ConfigItem(keyName = "disablePaint", name = "Disable paint")
	default boolean disablePaint()
	{
		return false;
	}

	@ConfigItem(keyName = "rangePrayer", name = "Ranged prayer")
	default OffensivePrayer rangePrayer()
	{
		return OffensivePrayer.RIGOUR;
	}

	@ConfigItem(keyName = "magePrayer", name = "Mage prayer")
	default OffensivePrayer magePrayer()
	{
		return OffensivePrayer.AUGURY;
	}

	enum OffensivePrayer
	{
		EAGLE_EYE(Prayer.EAGLE_EYE),
		RIGOUR(Prayer.RIGOUR),
		MYSTIC_MIGHT(Prayer.MYSTIC_MIGHT),
		AUGURY(Prayer.AUGURY);

		private final Prayer[] prayers;

		OffensivePrayer(Prayer... prayers)
		{
			this.prayers = prayers;
		}

		public Prayer[] getPrayers()
		{
			return prayers;
		}
	}
}
