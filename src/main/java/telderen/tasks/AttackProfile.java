package telderen.tasks;

import java.util.Arrays;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

// The boss's three minions: how each attacks and what protects from it
public enum AttackProfile
{
    TSTANON_KARLAK(3130, 64, -1, Prayer.PROTECT_FROM_MELEE),
    ZAKLN_GRITCH(3131, 7034, 1223, Prayer.PROTECT_FROM_MISSILES),
    BALFRUG_KREEYATH(3132, 4630, 1227, Prayer.PROTECT_FROM_MAGIC);

    private final int id;
    private final int animationId;
    private final int projectileId;
    private final Prayer prayer;

    AttackProfile(final int id, final int animationId, final int projectileId, final Prayer prayer) {
        this.id = id;
        this.animationId = animationId;
        this.projectileId = projectileId;
        this.prayer = prayer;
    }

    public int getId() {
        return this.id;
    }

    public int getAnimationId() {
        return this.animationId;
    }

    public Prayer getPrayer() {
        return this.prayer;
    }

    public static AttackProfile forNpc(final NPC npc) {
        return Arrays.stream(values()).filter(profile -> profile.id == npc.getId()).findFirst().orElse(null);
    }

    public static AttackProfile forProjectile(final Projectile projectile) {
        return Arrays.stream(values()).filter(profile -> profile.projectileId == projectile.getId()).findFirst().orElse(null);
    }
}
