/*
 * Picks the healing item to use from the inventory by looking up each item's name in a priority
 * table and choosing the one with the lowest number.
 */
package telderen.tasks;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class HealingItemSelector
{
	public final HashMap<String, Integer> priorities = new PriorityMap(this);

	public Item getPreferredItem()
	{
		// The missing-health check is applied per item, so at full health no item passes and the
		// method returns null.
		List<Item> healingItems = Inventory.getAll(item ->
			priorities.containsKey(item.getName())
			&& Combat.getMissingHealth() > 0);

		// A lower value wins: an item mapped to 8 is chosen over one mapped to 22.
		return healingItems.stream()
			.min(Comparator.comparingInt(item -> priorities.get(item.getName())))
			.orElse(null);
	}

}
