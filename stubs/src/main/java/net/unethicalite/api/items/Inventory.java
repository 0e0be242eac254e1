// Plain stand-in of the client API, not the client: looks up the inventory, full at 28 items.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static List<Item> getAll(int... ids)
	{
		return getAll(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getFirst(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return !getAll(ids).isEmpty();
	}

	public static boolean isFull()
	{
		// Full here means the list holds 28 or more; nothing in this stub stops a host from adding
		// more.
		return Static.getClient().inventory.size() >= 28;
	}
}
