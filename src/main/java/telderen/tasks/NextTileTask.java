package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Moving to next tile",
        priority = 9,
        register = true
)
@Singleton
public class NextTileTask extends Task {
    private final NpcTracker state;
    private final PatrolRoute route;

    private int lastAnimationTick = -1;
    private boolean done = false;
    private boolean pending = true;
    private boolean walking;

    public boolean isDone() {
        return done;
    }

    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] arry = key.toCharArray();
        int index = 0;
        for (char c : str.toCharArray()) {
            output.append((char) (c ^ arry[index % arry.length]));
            index++;
        }
        return String.valueOf(output);
    }

    private static String[] strings;
    static {
        initStrings();
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged ev) {
        if (ev.getActor() != Players.getLocal()) return;
        if (ev.getActor().getAnimation() == 426) {
            lastAnimationTick = Static.getClient().getTickCount();
            return;
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned spawned) {
        if (!spawned.getNpc().getName().equals(strings[0])) return;
        this.pending = false;
    }

    public boolean run() {
        if (!state.isLocalPlayerInArea()) {
            walking = true;
            pending = true;
            return false;
        }
        if (!state.hasNearbyTileObject()) return false;
        if (!state.hasActiveTarget()) return false;

        var returnPoint = route.getHomeWorldPoint();
        if (walking && !returnPoint.equals(Players.getLocal().getWorldLocation())) {
            this.pending = true;
            Movement.walkTo(returnPoint);
            return true;
        }
        var point = route.getNextFromCurrent();
        if (point == null) return false;

        if (Players.getLocal().getInteracting() == null) return false;

        var world = PatrolRoute.resolveWorldPoint(point);
        if (world == null) return false;
        int tickCount = Static.getClient().getTickCount();
        NPC npc = state.getTarget().getNpc();
        // Wait while the last animation is older than a tick and the target is more than 3 tiles away
        if (tickCount - lastAnimationTick > 1 && lastAnimationTick != -1 && npc.distanceTo(Players.getLocal()) > 3) {
            return false;
        }

        if (PatrolRoute.isAtHome() && !pending) {
            this.pending = true;
            sleep(1);
            return true;
        }
        if (pending) {
            if (walking) {
                walking = false;
            }
        }

        sleep(1);
        var object = TileObjects.getNearest(7);
        if (route.isCurrentEnabled() && object != null) {
            object.interact(0);
            this.done = true;
            return true;
        }
        Movement.walkTo(world);
        this.done = false;
        return true;
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (message.getMessage().contains(strings[1])) {
            lastAnimationTick = Static.getClient().getTickCount() + 3;
        }
        if (message.getMessage().contains(strings[2])) {
            this.pending = false;
        }
    }

    @Inject
    public NextTileTask(NpcTracker state, PatrolRoute route) {
        this.state = state;
        this.route = route;
    }

    private static String desDecode(String str, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance(("")).digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, 8);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, ("DES"));

            // Decrypt the string
            Cipher cipher = Cipher.getInstance(("DES"));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[3];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = desDecode("", "");
    }
}
