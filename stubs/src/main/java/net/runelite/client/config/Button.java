// Plain stand-in of the client API, not the client: a button in the config panel; a click posts ConfigButtonClicked.
package net.runelite.client.config;

public class Button
{
}
