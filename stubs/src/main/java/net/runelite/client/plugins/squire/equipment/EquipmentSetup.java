// Plain stand-in of the client API, not the client: a set of equipment item ids.
package net.runelite.client.plugins.squire.equipment;

import java.util.Arrays;

public class EquipmentSetup
{
	private final int[] ids;

	public EquipmentSetup(String ids)
	{
		this.ids = Arrays.stream(ids.split(",")).map(String::trim).mapToInt(Integer::parseInt).toArray();
	}

	public int[] getIds()
	{
		return ids;
	}
}
