package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private EventBus eventBus;
	private String currentTask = "";
	private int sleepUntilTick;
	private boolean running;

	// Makes the tasks through the plug-in's injector, highest priority first, and registers those that ask for events
	public void start(Injector injector, Class<?>[] taskClasses)
	{
		eventBus = injector.getInstance(EventBus.class);
		for (Class<?> taskClass : taskClasses)
		{
			Task task = (Task) injector.getInstance(taskClass);
			task.manager = this;
			tasks.add(task);
		}
		tasks.sort(Comparator.comparingInt(task -> -describe(task).priority()));
		for (Task task : tasks)
		{
			if (describe(task).register())
			{
				eventBus.register(task);
			}
		}
		running = true;
	}

	public void stop()
	{
		running = false;
		tasks.forEach(eventBus::unregister);
		tasks.clear();
	}

	// One pass: every task in order, until a blocking one acts or the manager is stopped
	public void run()
	{
		if (!running || Static.getClient().getTickCount() < sleepUntilTick)
		{
			return;
		}
		for (Task task : List.copyOf(tasks))
		{
			if (!running)
			{
				return;
			}
			TaskDesc desc = describe(task);
			try
			{
				if (task.run())
				{
					currentTask = desc.name();
					if (desc.blocking())
					{
						return;
					}
				}
			}
			catch (RuntimeException e)
			{
				System.err.println(desc.name() + " failed: " + e);
			}
		}
	}

	void sleep(int ticks)
	{
		sleepUntilTick = Math.max(sleepUntilTick, Static.getClient().getTickCount() + ticks);
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
