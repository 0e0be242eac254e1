// Plain stand-in of the client API, not the client: calls the @Subscribe methods of registered objects with the events posted.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus
{
	private record Subscriber(Object owner, Method method)
	{
	}

	private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object owner)
	{
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new Subscriber(owner, method));
				}
			}
		}
	}

	public void unregister(Object owner)
	{
		subscribers.removeIf(subscriber -> subscriber.owner() == owner);
	}

	// Registration order; a subscriber unregistered during the post gets no more of it, one that throws is printed
	public void post(Object event)
	{
		for (Subscriber subscriber : subscribers)
		{
			// A subscriber also gets events of subtypes of its parameter type here, where the
			// client matches the event's exact class.
			if (!subscriber.method().getParameterTypes()[0].isInstance(event) || !subscribers.contains(subscriber))
			{
				continue;
			}
			try
			{
				subscriber.method().invoke(subscriber.owner(), event);
			}
			catch (InvocationTargetException e)
			{
				e.getCause().printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
