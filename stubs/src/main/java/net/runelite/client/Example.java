// Plain stand-in of the client, not the client: the host's part. It sets a small world in the boss room,
// loads and starts the plug-in, runs ten game ticks printing what the plug-in did and its info box, and stops it.
package net.runelite.client;

import gg.normetro.telderen.SquireTelderen;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

public class Example
{
	private static final int REGION = 11603;

	public static void main(String[] args) throws ReflectiveOperationException
	{
		Client world = new Client();
		Static.setClient(world);
		world.mapRegions = new int[]{REGION};
		world.localPlayer.name = "Squire";
		world.localPlayer.location = new RegionPoint(38, 12, 2, REGION).toWorld();
		world.npcs.add(new NPC(3130, "Tstanon Karlak", new RegionPoint(44, 14, 2, REGION).toWorld()));
		world.npcs.add(new NPC(3131, "Zakl'n Gritch", new RegionPoint(50, 16, 2, REGION).toWorld()));
		world.npcs.add(new NPC(3132, "Balfrug Kreeyath", new RegionPoint(52, 10, 2, REGION).toWorld()));
		world.inventory.add(new Item(385, "Shark", "Eat", "Drop"));
		world.inventory.add(new Item(2444, "Ranging potion(4)", "Drink", "Drop"));
		world.equipment.put(EquipmentInventorySlot.WEAPON, new Item(12926, "Toxic blowpipe", "Remove"));
		world.equipment.put(EquipmentInventorySlot.BODY, new Item(2503, "Black d'hide body", "Remove"));
		world.groundItems.add(new TileItem(995, "Coins", 1000, new RegionPoint(45, 12, 2, REGION).toWorld()));

		PluginManager host = new PluginManager();
		SquireTelderen plugin = host.loadPlugin(SquireTelderen.class);
		host.startPlugin(plugin);
		OverlayPanel infoBox = plugin.getInjector().getInstance(OverlayManager.class).getOverlays().get(0);
		Graphics2D graphics = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
		for (int tick = 0; tick < 10; tick++)
		{
			host.tick();
			// Drawn once per tick into an off-screen image, where the client draws overlays every
			// frame on its canvas.
			infoBox.render(graphics);
			System.out.println("tick " + world.getTickCount() + " info box: " + infoBox.getPanelComponent().getDrawnLines());
		}
		host.stopPlugin(plugin);
	}
}
