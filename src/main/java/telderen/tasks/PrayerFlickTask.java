package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.telderen.SquireTelderenConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class PrayerFlickTask extends Task {

    private final NpcTracker playerState;
    private final PrayerTracker prayerSelector;
    private final SquireTelderenConfig config;

    private int lastFlickTick = -1;

    @Inject
    public PrayerFlickTask(NpcTracker playerState,
                           PrayerTracker prayerSelector,
                           SquireTelderenConfig config) {
        this.playerState = playerState;
        this.prayerSelector = prayerSelector;
        this.config = config;
    }


    @Override
    public boolean run() {
        if (!playerState.isLocalPlayerInArea()) {
            return false;
        }

        int tick = Static.getClient().getTickCount();
        Prayer offensive = prayerSelector.getPrayer(0, playerState.hasActiveTarget());
        Prayer defensive = prayerSelector.getPrayer(1, playerState.hasActiveTarget());

        if (playerState.hasActiveTarget()) {
            if (!playerState.hasNearbyTileObject()) {
                defensive = Prayer.PROTECT_FROM_MELEE;
            } else if (playerState.hasNearbyTileObject() && lastFlickTick == -1) {
                // Remember the tick of the first attack
                lastFlickTick = tick;
            } else if (tick - lastFlickTick <= 20) {
                // Keep protecting from melee for 20 ticks after the first attack
                defensive = Prayer.PROTECT_FROM_MELEE;
            }
        } else {
            // The fight is over: the next one starts its own window
            lastFlickTick = -1;
        }

        Prayer[] defaultPrayers = config.rangePrayer().getPrayers();
        Prayer selected = config.magePrayer().getPrayers()[0];

        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);

        if (weapon != null && isGearIdEquipped(weapon.getId())) {
            defaultPrayers = config.magePrayer().getPrayers();
            selected = config.rangePrayer().getPrayers()[0];
        }

        List<Prayer> allPrayers = new ArrayList<>(List.of(defaultPrayers));
        allPrayers.add(defensive);

        // Turn off the offensive prayer if it is on and differs from the defensive one
        if (offensive != null && offensive != defensive && Prayers.isEnabled(offensive)) {
            Widget widget = Widgets.get(offensive.getWidgetInfo());

            WidgetPackets.widgetFirstOption(widget);
        }

        // Turn off the other combat style's prayer if it is on
        if (Prayers.isEnabled(selected)) {
            Widget widget = Widgets.get(selected.getWidgetInfo());

            WidgetPackets.widgetFirstOption(widget);
        }

        // Click the active prayers off, wait a tick if any were off, then click all of them
        if (togglePrayers(allPrayers, false)) {
            sleep(1);
        }

        togglePrayers(allPrayers, true);

        return true;
    }

    private boolean isGearIdEquipped(int weaponId) {
        int[] targetGear = getSetupIds(config.mageGear());

        for (int id : targetGear) {
            if (id == weaponId) {
                return true;
            }
        }

        return false;
    }

    private int[] getSetupIds(ConfigStorageBox<EquipmentSetup> configBox) {
        EquipmentSetup eq = configBox.selected(EquipmentSetup.class);

        return eq != null ? eq.getIds() : new int[0];
    }

    /**
     * Clicks the prayers in the list, skipping Protect Item. When {@code enable} is false,
     * only prayers that are on get clicked.
     *
     * @return true if any prayer was off and not clicked
     */
    private boolean togglePrayers(List<Prayer> prayers, boolean enable) {
        boolean success = false;

        for (Prayer prayer : prayers) {
            if (prayer == Prayer.PROTECT_ITEM) {
                continue;
            }

            if (!Prayers.isEnabled(prayer) && !enable) {
                if (!Prayers.isEnabled(prayer)) {
                    success = true;
                }
            } else {
                Widget widget = Widgets.get(prayer.getWidgetInfo());

                if (widget == null) {
                    continue;
                }

                WidgetPackets.widgetFirstOption(widget);
            }
        }

        return success;
    }
}
