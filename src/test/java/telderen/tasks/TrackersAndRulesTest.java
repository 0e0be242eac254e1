package telderen.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.telderen.PluginTestBase;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.jupiter.api.Test;

class TrackersAndRulesTest extends PluginTestBase
{
	private NPC attacking(AttackProfile profile)
	{
		NPC npc = minion(profile, 50, 16);
		npc.animation = profile.getAnimationId();
		return npc;
	}

	@Test
	void npcTrackerFollowsTheBossAndCountsTheKillsMadeInTheRoom()
	{
		NpcTracker tracker = get(NpcTracker.class);
		assertEquals(-1, tracker.getCooldownTicks());
		NPC boss = spawnBoss(45, 12);
		assertTrue(tracker.hasActiveTarget());
		boss.animation = NpcStatus.DEATH_ANIMATION;
		assertFalse(tracker.hasActiveTarget());

		world.npcs.remove(boss);
		post(new NpcDespawned(boss));
		world.tickCount = 100;
		assertEquals(1, tracker.getDespawnCount());
		assertEquals(50, tracker.getCooldownTicks());

		// A boss standing there already is taken up on the next tick
		boss.animation = -1;
		world.npcs.add(boss);
		tick(1);
		assertTrue(tracker.hasActiveTarget());
		world.localPlayer.location = tile(30, 12);
		post(new NpcDespawned(boss));
		assertEquals(1, tracker.getDespawnCount());
		assertEquals(150, tracker.getCooldownTicks());
	}

	@Test
	void npcTrackerRoomIsTheRectangleInTheLoadedRegion()
	{
		NpcTracker tracker = get(NpcTracker.class);
		assertTrue(tracker.isInArea(tile(35, 4)) && tracker.isInArea(tile(60, 20)));
		assertFalse(tracker.isInArea(tile(34, 12)) || tracker.isInArea(tile(61, 12)));
		assertFalse(tracker.isInArea(tile(40, 3)) || tracker.isInArea(tile(40, 21)));
		world.mapRegions = new int[]{REGION + 1};
		assertFalse(tracker.isLocalPlayerInArea());
	}

	@Test
	void npcTrackerSeesNearbyTargetsOnlyWellBeforeTheRespawn()
	{
		NpcTracker tracker = get(NpcTracker.class);
		NPC boss = spawnBoss(45, 12);
		world.npcs.remove(boss);
		post(new NpcDespawned(boss));
		NPC tstanon = attacking(AttackProfile.TSTANON_KARLAK);
		NPC zakln = attacking(AttackProfile.ZAKLN_GRITCH);
		assertTrue(tracker.hasNearbyTargets());
		world.tickCount = 140;
		assertFalse(tracker.hasNearbyTargets());

		world.tickCount = 0;
		zakln.dead = true;
		assertFalse(tracker.hasNearbyTargets());
		world.localPlayer.hitpoints = 98;
		assertTrue(tracker.hasNearbyTargets());
		tstanon.dead = true;
		assertFalse(tracker.hasLiveMinion());
		assertTrue(tracker.hasMinion());
	}

	@Test
	void prayerTrackerSchedulesTheProtectionFiveTicksAfterAMinionsAttack()
	{
		PrayerTracker tracker = get(PrayerTracker.class);
		NPC balfrug = attacking(AttackProfile.BALFRUG_KREEYATH);
		post(new AnimationChanged(balfrug));
		assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getPrayer(5, false));
		assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(4, false));
		assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayer(4, true));

		// Neither another animation of the minion nor the player's own animation counts
		world.tickCount = 1;
		balfrug.animation = 1;
		post(new AnimationChanged(balfrug));
		world.localPlayer.animation = AttackProfile.BALFRUG_KREEYATH.getAnimationId();
		post(new AnimationChanged(world.localPlayer));
		assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayer(5, false));
	}

	@Test
	void prayerTrackerNeverOverwritesAScheduledMissileProtection()
	{
		PrayerTracker tracker = get(PrayerTracker.class);
		post(new ProjectileSpawned(new Projectile(1223)));
		post(new AnimationChanged(attacking(AttackProfile.TSTANON_KARLAK)));
		assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayer(5, false));
		world.tickCount = 1;
		post(new AnimationChanged(attacking(AttackProfile.TSTANON_KARLAK)));
		post(new ProjectileSpawned(new Projectile(1223)));
		assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayer(4, false));
	}

	@Test
	void patrolRouteStepsThroughItsTilesAndWrapsAround()
	{
		PatrolRoute route = get(PatrolRoute.class);
		RegionPoint home = RegionPoint.fromWorld(tile(38, 12));
		assertEquals(RegionPoint.fromWorld(tile(38, 6)), route.getNextFromCurrent());
		assertEquals(RegionPoint.fromWorld(tile(46, 16)), route.getNextPoint(RegionPoint.fromWorld(tile(38, 6))));
		assertEquals(home, route.getNextPoint(RegionPoint.fromWorld(tile(42, 9))));
		assertNull(route.getNextPoint(RegionPoint.fromWorld(tile(40, 12))));
		assertFalse(route.isCurrentEnabled());
		world.localPlayer.location = tile(38, 6);
		assertTrue(route.isCurrentEnabled());
		world.localPlayer.location = tile(53, 10);
		assertNull(route.findCurrentPoint());
		assertEquals(tile(52, 9), route.getNearestWorldPoint());
		world.localPlayer.location = new WorldPoint(tile(52, 9).getX(), tile(52, 9).getY(), 0);
		assertNull(route.getNearestWorldPoint());
	}

	@Test
	void tickTimerWindowsAreFourTicks()
	{
		TickTimer timer = get(TickTimer.class);
		world.tickCount = 10;
		timer.markDrinkTick();
		world.tickCount = 13;
		assertFalse(timer.hasElapsedSinceDrink() || timer.hasElapsedSinceLast());
		world.tickCount = 14;
		assertTrue(timer.hasElapsedSinceDrink() && timer.hasElapsedSinceLast());
		timer.markEatTick();
		// Still in the tick of the reset it may start; after it, the reset holds for four ticks
		assertTrue(timer.hasElapsedSinceDrink());
		assertFalse(timer.hasElapsedSinceLast());
		world.tickCount = 17;
		assertFalse(timer.hasElapsedSinceDrink());
		world.tickCount = 18;
		assertTrue(timer.hasElapsedSinceDrink() && timer.hasElapsedSinceLast());
	}

	@Test
	void lootFinderPrefersTheMostValuableNearestLootAndComparesValues()
	{
		String lootable = lootableName();
		LootFinder finder = get(LootFinder.class);
		TileItem far = new TileItem(1, lootable, 2, tile(50, 12));
		TileItem near = new TileItem(1, lootable, 2, tile(40, 12));
		TileItem outside = new TileItem(1, lootable, 9, tile(30, 12));
		world.groundItems.addAll(List.of(far, near, outside));
		assertEquals(near, finder.findBestTileItem().orElseThrow());
		TileItem more = new TileItem(1, lootable, 3, tile(55, 12));
		world.groundItems.add(more);
		assertEquals(more, finder.findBestTileItem().orElseThrow());

		Item one = new Item(1, lootable);
		Item two = new Item(1, lootable);
		two.quantity = 2;
		world.inventory.addAll(List.of(two, one));
		assertEquals(one, finder.findBestInventoryItem().orElseThrow());
		assertTrue(finder.isLowerValue(one, near));
		assertFalse(finder.isLowerValue(two, near));
	}
}
