// Plain stand-in of the client API, not the client: a stored config value that is read back as an object.
package net.runelite.client.config;

import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

public class ConfigStorageBox<T>
{
	private final String value;

	public ConfigStorageBox(String value)
	{
		this.value = value;
	}

	// The setup read from the stored comma-separated item ids, null when nothing is stored
	public T selected(Class<T> type)
	{
		return value == null || value.isEmpty() ? null : type.cast(new EquipmentSetup(value));
	}
}
