// Plain stand-in of the client API, not the client: the type every config interface extends.
package net.runelite.client.config;

public interface Config
{
}
