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

    private final NpcTracker state;
    private final PrayerTracker prayerTracker;
    private final SquireTelderenConfig config;

    private int lastFlickTick = -1;

    @Inject
    public PrayerFlickTask(NpcTracker state,
                           PrayerTracker prayerTracker,
                           SquireTelderenConfig config) {
        this.state = state;
        this.prayerTracker = prayerTracker;
        this.config = config;
    }


    @Override
    public boolean run() {
        if (!state.isLocalPlayerInArea()) {
            return false;
        }

        int tick = Static.getClient().getTickCount();
        Prayer currentProtection = prayerTracker.getPrayer(0, state.hasActiveTarget());
        Prayer nextProtection = prayerTracker.getPrayer(1, state.hasActiveTarget());

        if (state.hasActiveTarget()) {
            if (!state.hasNearbyTileObject()) {
                nextProtection = Prayer.PROTECT_FROM_MELEE;
            } else if (state.hasNearbyTileObject() && lastFlickTick == -1) {
                // Remember the tick of the first attack
                lastFlickTick = tick;
            } else if (tick - lastFlickTick <= 20) {
                // Keep protecting from melee for 20 ticks after the first attack
                nextProtection = Prayer.PROTECT_FROM_MELEE;
            }
        } else {
            // The fight is over: the next one starts its own window
            lastFlickTick = -1;
        }

        Prayer[] stylePrayers = config.rangePrayer().getPrayers();
        Prayer otherStylePrayer = config.magePrayer().getPrayers()[0];

        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);

        if (weapon != null && isInMageGear(weapon.getId())) {
            stylePrayers = config.magePrayer().getPrayers();
            otherStylePrayer = config.rangePrayer().getPrayers()[0];
        }

        List<Prayer> allPrayers = new ArrayList<>(List.of(stylePrayers));
        allPrayers.add(nextProtection);

        // Turn off this tick's protection if it is on and differs from the next tick's
        if (currentProtection != null && currentProtection != nextProtection && Prayers.isEnabled(currentProtection)) {
            Widget widget = Widgets.get(currentProtection.getWidgetInfo());

            WidgetPackets.widgetFirstOption(widget);
        }

        // Turn off the other combat style's prayer if it is on
        if (Prayers.isEnabled(otherStylePrayer)) {
            Widget widget = Widgets.get(otherStylePrayer.getWidgetInfo());

            WidgetPackets.widgetFirstOption(widget);
        }

        // Click the active prayers off, wait a tick if any were off, then click all of them
        if (togglePrayers(allPrayers, false)) {
            sleep(1);
        }

        togglePrayers(allPrayers, true);

        return true;
    }

    private boolean isInMageGear(int weaponId) {
        int[] mageGear = getSetupIds(config.mageGear());

        for (int id : mageGear) {
            if (id == weaponId) {
                return true;
            }
        }

        return false;
    }

    private int[] getSetupIds(ConfigStorageBox<EquipmentSetup> configBox) {
        EquipmentSetup setup = configBox.selected(EquipmentSetup.class);

        return setup != null ? setup.getIds() : new int[0];
    }

    /**
     * Clicks the prayers in the list, skipping Protect Item. When {@code enable} is false,
     * only prayers that are on get clicked.
     *
     * @return true if any prayer was off and not clicked
     */
    private boolean togglePrayers(List<Prayer> prayers, boolean enable) {
        boolean anyOff = false;

        for (Prayer prayer : prayers) {
            if (prayer == Prayer.PROTECT_ITEM) {
                continue;
            }

            if (!Prayers.isEnabled(prayer) && !enable) {
                if (!Prayers.isEnabled(prayer)) {
                    anyOff = true;
                }
            } else {
                Widget widget = Widgets.get(prayer.getWidgetInfo());

                if (widget == null) {
                    continue;
                }

                WidgetPackets.widgetFirstOption(widget);
            }
        }

        return anyOff;
    }
}
