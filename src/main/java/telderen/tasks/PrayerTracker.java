package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker {
    private final Client client;
    private final Map<Integer, Prayer> prayersByTick = new HashMap<>();

    private static int[] constants;

    static {
        initConstants();
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();

        if (actor instanceof Player) return;

        AttackProfile profile = AttackProfile.forNpc((NPC) actor);
        if (isNull(profile)) return;

        if (actor.getAnimation() != profile.getAnimationId()) return;

        recordPrayer(constants[0], profile.getPrayer());
    }

    @Inject
    public PrayerTracker(Client client) {
        this.client = client;
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned event) {
        AttackProfile profile = AttackProfile.forProjectile(event.getProjectile());
        if (isNull(profile)) return;

        recordPrayer(constants[0], profile.getPrayer());
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private void recordPrayer(int attackDelayTicks, Prayer prayer) {
        final int attacksOnTick = client.getTickCount() + attackDelayTicks;
        // A missile protection already scheduled for that tick is never overwritten
        if (prayersByTick.containsKey(attacksOnTick)
                && prayersByTick.get(attacksOnTick) == Prayer.PROTECT_FROM_MISSILES) {
            return;
        }

        prayersByTick.put(attacksOnTick, prayer);
    }

    public Prayer getPrayer(int offset, boolean missile) {
        return prayersByTick.getOrDefault(client.getTickCount() + offset, missile ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (124 + 136 - 206 + 105) ^ (140 + 74 - 86 + 26);
    }
}
