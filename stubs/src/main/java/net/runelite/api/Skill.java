// Plain stand-in of the client API, not the client: the skills the plug-in reads.
package net.runelite.api;

public enum Skill
{
	RANGED
}
