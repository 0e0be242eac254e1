// Plain stand-in of the client API, not the client: stores config strings and hands out config interfaces that read them.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, String value)
	{
		// No ConfigChanged event is posted here, unlike the client.
		values.put(group + "." + key, value);
	}

	public String getConfiguration(String group, String key)
	{
		return values.get(group + "." + key);
	}

	// A @ConfigItem method answers the stored string converted to its return type, else the interface's default
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : getConfiguration(group, item.keyName());
			return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(value, method.getReturnType());
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type)
	{
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class) type, value);
		}
		// Other return types get the raw string; the client also converts Color, double and more.
		return type == ConfigStorageBox.class ? new ConfigStorageBox<>(value) : value;
	}
}
