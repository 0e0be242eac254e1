package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Vars;

@Singleton
public class NpcTracker
{
    private static final int cooldownLength = 150;
    // Bounds in region-local coordinates
    private static final RectangularArea area = new RectangularArea(35, 4, 60, 20);
    private static final String[] STRINGS = {
        decryptBlowfish("AbnOcCQnGFpK/OMAV+Y/Mwo7eZ7IprA9", "RheTI"),
        decryptDes("Muw9JZMWJp8ezBN9Pg76mmCBuhJrTKy0", "cZaAN"),
        decryptDes("FJ2A9iWnf3+1BKBByDI5LRbtpr02szm+", "oRoJT")
    };

    private final Client client;
    private NpcStatus target;
    private int despawnTick = -1, despawnCount;

    @Inject
    public NpcTracker(final Client client) {
        this.client = client;
    }

    @Subscribe
    public void onNpcSpawned(final NpcSpawned event) {
        if (!event.getNpc().getName().equals(STRINGS[0])) {
            return;
        }
        this.target = new NpcStatus(event.getNpc());
    }

    @Subscribe
    public void onNpcDespawned(final NpcDespawned event) {
        if (!event.getNpc().getName().equals(STRINGS[1])) {
            return;
        }
        if (this.isLocalPlayerInArea()) {
            this.despawnCount += 1;
        }
        this.despawnTick = this.client.getTickCount();
        this.target = null;
    }

    @Subscribe
    public void onGameTick(final GameTick event) {
        if (this.target != null) {
            return;
        }
        final NPC nearby = NPCs.getNearest(new String[] { STRINGS[2] });
        if (nearby == null) {
            return;
        }
        this.target = new NpcStatus(nearby);
    }

    public NpcStatus getTarget() {
        return this.target;
    }

    // Ticks left until the cooldown after the last despawn ends, or -1 if none started yet
    public int getCooldownTicks() {
        if (this.despawnTick == -1) {
            return -1;
        }
        return this.despawnTick + cooldownLength - this.client.getTickCount();
    }

    public boolean hasNearbyTargets() {
        if (this.getCooldownTicks() <= 10) {
            return false;
        }
        final List<NPC> npcs = NPCs.getAll(npc -> !npc.isDead() && AttackProfile.forNpc(npc) != null);
        final int size = npcs.size();
        return size == 2 || (Combat.getMissingHealth() > 0 && size == 1);
    }

    public int getKillcount() {
        return Vars.getBit(3976);
    }

    public boolean hasActiveTarget() {
        return this.target != null && this.target.isAvailable();
    }

    public boolean hasNearbyTileObject() {
        return TileObjects.getNearest(new int[] { 7, 43029 }) != null;
    }

    public boolean hasMinion() {
        final NPC nearby = NPCs.getNearest(npc -> AttackProfile.forNpc(npc) != null);
        return nearby != null;
    }

    public boolean hasLiveMinion() {
        final NPC npc = NPCs.getNearest(n -> !n.isDead() && AttackProfile.forNpc(n) != null);
        return npc != null;
    }

    public boolean isInTargetRegion() {
        final int[] mapRegions = this.client.getMapRegions();
        final int length = mapRegions.length;
        int i = 0;
        while (i < length) {
            if (mapRegions[i] == PatrolRoute.getRegionId()) {
                return true;
            }
            ++i;
        }
        return false;
    }

    public boolean isInArea(final WorldPoint location) {
        final RegionPoint point = RegionPoint.fromWorld(location);
        if (!this.isInTargetRegion()) {
            return false;
        }
        return point.getX() >= area.getMinX() && point.getX() <= area.getMaxX()
                && point.getY() >= area.getMinY() && point.getY() <= area.getMaxY();
    }

    public boolean isLocalPlayerInArea() {
        return this.isInArea(Players.getLocal().getWorldLocation());
    }

    public int getDespawnCount() {
        return this.despawnCount;
    }

    public boolean isEnabled(final String name) {
        return false;
    }

    // Decodes a Base64 DES-encrypted string with a key derived from the MD5 of the given key text
    private static String decryptDes(final String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 Blowfish-encrypted string with the MD5 of the given key text as key
    private static String decryptBlowfish(final String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
