package gg.normetro.telderen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.telderen.overlay.TelderenInfoBox;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

import org.junit.jupiter.api.Test;

import telderen.tasks.AttackProfile;
import telderen.tasks.NpcTracker;
import telderen.tasks.PrayerTracker;

class SquireTelderenTest extends PluginTestBase
{
	@Test
	void startRegistersTrackersAndInfoBoxAndStopUndoesIt()
	{
		List<OverlayPanel> overlays = get(OverlayManager.class).getOverlays();
		assertTrue(overlays.size() == 1 && overlays.get(0) instanceof TelderenInfoBox);
		NPC boss = spawnBoss(45, 12);
		NPC minion = minion(AttackProfile.TSTANON_KARLAK, 44, 12);
		minion.animation = AttackProfile.TSTANON_KARLAK.getAnimationId();
		post(new AnimationChanged(minion));
		assertTrue(get(NpcTracker.class).hasActiveTarget());
		assertEquals(Prayer.PROTECT_FROM_MELEE, get(PrayerTracker.class).getPrayer(5, false));

		host.stopPlugin(plugin);
		assertTrue(overlays.isEmpty());
		post(new NpcDespawned(boss));
		assertTrue(get(NpcTracker.class).hasActiveTarget());
		int actions = world.actions.size();
		tick(3);
		assertEquals(actions, world.actions.size());
	}

	@Test
	void eachTickRunsTheTasksInPriorityOrder()
	{
		spawnBoss(44, 8);
		world.objects.add(new TileObject(7, "Rock", tile(38, 5)));
		world.equipment.put(EquipmentInventorySlot.WEAPON, new Item(861, "Magic shortbow", "Remove"));
		tick(1);
		// prayers (25), then the attack (10), then the step to the next tile (9)
		assertEquals(List.of("widget", "run", "npc", "walk"),
			world.actions.stream().map(Client.Action::what).distinct().collect(Collectors.toList()));
		assertEquals("Moving to next tile", plugin.getManager().getCurrentTask());
	}

	@Test
	void infoBoxShowsKillsKillCountRespawnTicksCooldownAndTask()
	{
		OverlayPanel infoBox = get(OverlayManager.class).getOverlays().get(0);
		Graphics2D graphics = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
		configure("disablePaint", true);
		assertNull(infoBox.render(graphics));
		assertTrue(infoBox.getPanelComponent().getDrawnLines().isEmpty());

		configure("disablePaint", false);
		world.varbits.put(3976, 30);
		NPC boss = spawnBoss(45, 12);
		world.npcs.remove(boss);
		post(new NpcDespawned(boss));
		tick(10);
		assertNotNull(infoBox.render(graphics));
		List<String> lines = infoBox.getPanelComponent().getDrawnLines();
		List<String> expected = List.of("1", "30", "140", "140", "Waiting for respawn");
		for (int i = 0; i < expected.size(); i++)
		{
			assertTrue(lines.get(lines.size() - expected.size() + i).endsWith(expected.get(i)), lines.toString());
		}
	}

	@Test
	void configButtonHandlerChecksTheClickedGroupBeforeStoringGear()
	{
		world.equipment.put(EquipmentInventorySlot.WEAPON, new Item(861, "Magic shortbow", "Remove"));
		boolean[] groupRead = {false};
		post(new ConfigButtonClicked("squiretelderen", "rangedGearButton")
		{
			@Override
			public String getGroup()
			{
				groupRead[0] = true;
				return super.getGroup();
			}
		});
		// The group it serves is a hidden string, empty here, so no click gets past that check
		assertTrue(groupRead[0]);
		assertNull(get(ConfigManager.class).getConfiguration("squiretelderen", "rangedGear"));
	}
}
