// Plain stand-in of the client API, not the client: an inventory or equipment item with its actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public class Item
{
	public final int id;
	public final String name;
	public int quantity = 1;
	public boolean stackable;
	public String[] actions;

	public Item(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return Arrays.stream(actions).anyMatch(filter);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(actions).anyMatch(Arrays.asList(names)::contains);
	}

	/**
	 * Unlike the real client, nothing reaches the game here: the action is only recorded on the
	 * shared Client.
	 */
	public void interact(String action)
	{
		Static.getClient().record("item", this, action);
	}

	public void interact(Predicate<String> filter)
	{
		Arrays.stream(actions).filter(filter).findFirst().ifPresent(this::interact);
	}

	@Override
	public String toString()
	{
		return "Item(" + name + " #" + id + " x" + quantity + ")";
	}
}
