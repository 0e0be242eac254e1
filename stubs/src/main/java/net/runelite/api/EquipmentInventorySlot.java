// Plain stand-in of the client API, not the client: the equipment slots the plug-in and the example use.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	HEAD, WEAPON, BODY
}
