package telderen.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.telderen.PluginTestBase;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

import tasks.CooldownTask;

class TasksTest extends PluginTestBase
{
	private List<Object> targets(String what)
	{
		return done(what).stream().map(Client.Action::target).collect(Collectors.toList());
	}

	private void fightBoss()
	{
		world.localPlayer.interacting = spawnBoss(50, 16);
		world.objects.add(new TileObject(7, "Rock", tile(38, 5)));
	}

	// The boss died at tick 0: its respawn cooldown lasts 150 ticks
	private void bossKilled()
	{
		NPC boss = spawnBoss(45, 12);
		world.npcs.remove(boss);
		post(new NpcDespawned(boss));
	}

	private String equipAction()
	{
		return ((String[]) hidden(TelderenTask.class, "AC"))[0];
	}

	@Test
	void cooldownTaskWaitsInTheRoomWhileTheBossRespawns()
	{
		CooldownTask cooldown = get(CooldownTask.class);
		NPC boss = spawnBoss(45, 12);
		assertFalse(cooldown.run());
		world.npcs.remove(boss);
		post(new NpcDespawned(boss));
		world.tickCount = 20;
		assertTrue(cooldown.run());
		assertEquals(150, cooldown.getCooldownEndTick());
		world.tickCount = 150;
		assertFalse(cooldown.run());
	}

	@Test
	void attackZamorakAttacksTheBossFromAPatrolTileWithRunOn()
	{
		fightBoss();
		world.localPlayer.interacting = null;
		tick(1);
		NPC boss = get(NpcTracker.class).getTarget().getNpc();
		assertEquals(List.of(boss), targets("npc"));
		assertEquals(boss, world.localPlayer.getInteracting());
		assertTrue(world.localPlayer.runOn);
	}

	@Test
	void nextTileTaskWalksTheRouteUsesTheRockAndHeedsItsEvents()
	{
		fightBoss();
		NextTileTask task = get(NextTileTask.class);
		assertTrue(task.run());
		assertEquals(tile(38, 6), world.localPlayer.getWorldLocation());
		assertTrue(task.run());
		assertTrue(task.isDone());
		assertEquals(7, ((TileObject) done("object").get(0).target()).getId());

		// Its own attack animation two ticks old, with the boss far away: it waits
		world.localPlayer.animation = 426;
		post(new AnimationChanged(world.localPlayer));
		world.tickCount = 2;
		assertFalse(task.run());
		// A chat message puts the last animation three ticks ahead
		post(new ChatMessage("You are stunned"));
		world.tickCount = 4;
		assertTrue(task.run());

		// On the home tile, once the NPC it waits for spawns, it holds still for a tick
		world.localPlayer.location = tile(38, 12);
		world.tickCount = 5;
		post(new NpcSpawned(new NPC(1, ((String[]) hidden(NextTileTask.class, "strings"))[0], tile(40, 12))));
		assertTrue(task.run());
		assertEquals(tile(38, 12), world.localPlayer.getWorldLocation());
		assertTrue(task.run());
		assertEquals(tile(38, 6), world.localPlayer.getWorldLocation());
		// With only the other object about, it walks on from the rock's tile
		world.objects.set(0, new TileObject(43029, "Other object", tile(38, 5)));
		assertTrue(task.run());
		assertFalse(task.isDone());
		assertEquals(tile(46, 16), world.localPlayer.getWorldLocation());
	}

	@Test
	void prayerFlickTaskFlicksTheStylesPrayerAndTheComingProtection()
	{
		world.equipment.put(EquipmentInventorySlot.WEAPON, new Item(861, "Magic shortbow", "Remove"));
		post(new ProjectileSpawned(new Projectile(1223)));
		world.tickCount = 3;
		tick(1);
		assertEquals(Set.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MISSILES), world.prayers);
		tick(1);
		assertEquals(Set.of(Prayer.RIGOUR), world.prayers);
		configure("mageGear", 861);
		tick(1);
		assertEquals(Set.of(Prayer.AUGURY), world.prayers);
		world.equipment.remove(EquipmentInventorySlot.WEAPON);
		tick(1);
		assertEquals(Set.of(Prayer.RIGOUR), world.prayers);

		// Every fight protects from melee in the ticks after its first attack
		fightBoss();
		tick(1);
		((NPC) world.localPlayer.interacting).dead = true;
		tick(1);
		world.tickCount += 30;
		spawnBoss(50, 16);
		tick(2);
		assertEquals(Set.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MELEE), world.prayers);
	}

	// Past its conditions each of these looks an item up by a hidden name, empty here, which the lookup cannot take
	@Test
	void drinkStaminaTaskLooksForADoseWhenLowOnRunEnergyBetweenTiles()
	{
		fightBoss();
		world.localPlayer.location = tile(40, 12);
		DrinkStaminaTask task = get(DrinkStaminaTask.class);
		world.localPlayer.runEnergy = 30;
		assertFalse(task.run());
		world.localPlayer.runEnergy = 29;
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void eatFoodTaskLooksForFoodWhenLowOnHealth()
	{
		world.objects.add(new TileObject(7, "Rock", tile(38, 5)));
		world.tickCount = 4;
		EatFoodTask task = get(EatFoodTask.class);
		world.localPlayer.hitpoints = 46;
		assertFalse(task.run());
		world.localPlayer.hitpoints = 45;
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void drinkRangePotionTaskLooksForAPotionJustBeforeTheRespawn()
	{
		bossKilled();
		DrinkRangePotionTask task = get(DrinkRangePotionTask.class);
		world.tickCount = 144;
		assertFalse(task.run());
		world.tickCount = 145;
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void poisonCureLooksForACureWhenPoisonedOrVenomed()
	{
		fightBoss();
		world.localPlayer.location = tile(40, 12);
		PoisonCure task = get(PoisonCure.class);
		assertFalse(task.run());
		world.localPlayer.venomed = true;
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	void lootItemsTaskPicksUpTheBestLootWithRunOff()
	{
		bossKilled();
		TileItem loot = new TileItem(995, lootableName(), 3, tile(40, 12));
		world.groundItems.add(loot);
		world.localPlayer.runOn = true;
		configure("turnOffRun", true);
		tick(1);
		assertEquals(List.of(loot), targets("ground item"));
		assertFalse(world.localPlayer.runOn);
		assertEquals("Looting Items", plugin.getManager().getCurrentTask());
	}

	@Test
	void moveToStartTileTaskWalksHomeWhenNothingIsLeftToFight()
	{
		world.localPlayer.location = tile(45, 12);
		tick(1);
		assertEquals(List.of(tile(38, 12)), targets("walk"));
	}

	@Test
	void teleportOutLeavesTheRoomOrStopsThePluginOutsideIt()
	{
		world.inventory.clear();
		configure("altarTeleport", true);
		tick(1);
		assertEquals(SpellBook.Standard.TELEPORT_TO_HOUSE.name(), done("cast").get(0).action());

		world.localPlayer.location = tile(20, 40);
		tick(1);
		assertTrue(get(OverlayManager.class).getOverlays().isEmpty());
		int actions = world.actions.size();
		tick(2);
		assertEquals(actions, world.actions.size());
	}

	@Test
	void zammyActionTaskOpensTheBigDoorOnceTheKillCountIsReached()
	{
		world.localPlayer.location = tile(30, 12);
		TileObject door = new TileObject(26503, "Big door", tile(34, 12));
		world.objects.add(door);
		world.varbits.put(12868, 2);
		world.varbits.put(3976, 14);
		tick(1);
		assertTrue(done("object").isEmpty());
		world.varbits.put(3976, 15);
		tick(1);
		assertEquals(List.of(door), targets("object"));
		assertEquals("Open", done("object").get(0).action());
	}

	@Test
	void getKillcountTaskHopsWorldsWhenNoMinionIsAtTheStart()
	{
		world.localPlayer.location = tile(29, 41);
		World members = new World(302, true, true);
		world.worlds.addAll(List.of(new World(301, false, true), members));
		tick(1);
		assertEquals(List.of(members), targets("hop"));
		assertEquals(members, world.world);
	}

	@Test
	void equipMageGearTaskWearsTheMageGearAgainstTwoMinions()
	{
		bossKilled();
		minion(AttackProfile.TSTANON_KARLAK, 44, 12);
		minion(AttackProfile.ZAKLN_GRITCH, 50, 16);
		Item staff = new Item(4675, "Ancient staff", "Drop", equipAction());
		world.inventory.add(staff);
		configure("mageGear", "4675");
		tick(1);
		assertEquals(List.of(staff), targets("item"));
		assertEquals(equipAction(), done("item").get(0).action());
	}

	@Test
	void bloodBarrageRestTaskStacksTheMinionsThenBarragesThem()
	{
		bossKilled();
		NPC tstanon = minion(AttackProfile.TSTANON_KARLAK, 44, 12);
		NPC zakln = minion(AttackProfile.ZAKLN_GRITCH, 50, 16);
		world.castable.add(SpellBook.Ancient.BLOOD_BARRAGE);
		tick(1);
		assertEquals(List.of(tile(51, 17)), targets("walk"));

		tstanon.location = zakln.location;
		world.tickCount += 4;
		tick(1);
		assertEquals(List.of(zakln), targets("cast"));
		assertEquals(SpellBook.Ancient.BLOOD_BARRAGE.name(), done("cast").get(0).action());
	}

	@Test
	void equipRangedGearTaskWearsTheRangedGearUnlessSavingTheSpecial()
	{
		Item bow = new Item(861, "Magic shortbow", "Drop", equipAction());
		world.inventory.add(bow);
		configure("rangedGear", "861");
		bossKilled();
		configure("useBlowpipe", true);
		world.localPlayer.specEnabled = true;
		tick(1);
		assertTrue(done("item").isEmpty());
		world.tickCount = 140;
		tick(1);
		assertEquals(List.of(bow), targets("item"));
	}

	@Test
	void killLastMinionRangedTaskAttacksTheOneMinionLeft()
	{
		bossKilled();
		NPC zakln = minion(AttackProfile.ZAKLN_GRITCH, 50, 16);
		tick(1);
		assertEquals(List.of(zakln), targets("npc"));
	}

	@Test
	void stuckTileTaskWalksBackToTheNearestPatrolTile()
	{
		fightBoss();
		world.localPlayer.location = tile(40, 12);
		tick(1);
		assertEquals(List.of(tile(38, 12)), targets("walk"));
	}
}
