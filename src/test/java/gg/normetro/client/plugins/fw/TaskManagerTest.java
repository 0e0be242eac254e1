package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	private static final List<String> ran = new ArrayList<>();
	private static boolean act;
	private final Client world = new Client();
	private final EventBus eventBus = new EventBus();
	private final Injector injector = Guice.createInjector(binder -> binder.bind(EventBus.class).toInstance(eventBus));
	private final TaskManager manager = new TaskManager();

	@TaskDesc(name = "low")
	static class Low extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("low");
			return true;
		}
	}

	@TaskDesc(name = "high", priority = 5)
	static class High extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("high");
			return act;
		}
	}

	@TaskDesc(name = "throws", priority = 5)
	static class Throws extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("throws");
			throw new IllegalStateException("broken task");
		}
	}

	@TaskDesc(name = "blocking", priority = 3, blocking = true)
	static class Blocking extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("blocking");
			return act;
		}
	}

	@TaskDesc(name = "sleeper", priority = 4)
	static class Sleeper extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("sleeper");
			sleep(2);
			return false;
		}
	}

	@TaskDesc(name = "listener", register = true)
	static class Listener extends Task
	{
		@Override
		public boolean run()
		{
			return false;
		}

		@Subscribe
		public void onChatMessage(ChatMessage message)
		{
			ran.add(message.getMessage());
		}
	}

	@TaskDesc(name = "stopper", priority = 9)
	static class Stopper extends Task
	{
		@Override
		public boolean run()
		{
			manager.stop();
			return true;
		}
	}

	@BeforeEach
	void freshWorld()
	{
		Static.setClient(world);
		ran.clear();
		act = false;
	}

	private List<String> pass()
	{
		ran.clear();
		manager.run();
		return List.copyOf(ran);
	}

	@Test
	void runsTasksByPriorityThenListOrderAndGoesOnPastAThrowingTask()
	{
		manager.start(injector, new Class<?>[]{Low.class, High.class, Throws.class, Blocking.class});
		assertEquals(List.of("high", "throws", "blocking", "low"), pass());
		assertEquals("low", manager.getCurrentTask());
		act = true;
		assertEquals(List.of("high", "throws", "blocking"), pass());
		assertEquals("blocking", manager.getCurrentTask());
	}

	@Test
	void sleepSkipsThePassesUntilItsTickComes()
	{
		manager.start(injector, new Class<?>[]{Low.class, Sleeper.class});
		assertEquals(List.of("sleeper", "low"), pass());
		world.tickCount = 1;
		assertEquals(List.of(), pass());
		world.tickCount = 2;
		assertEquals(List.of("sleeper", "low"), pass());
	}

	@Test
	void registersTheTasksThatAskForEventsAndStopsEvenInsideAPass()
	{
		manager.start(injector, new Class<?>[]{Low.class, Listener.class, Stopper.class});
		eventBus.post(new ChatMessage("heard"));
		assertEquals(List.of("heard"), ran);
		// The first task stops the manager: the rest of the pass is not run and no more events reach the tasks
		assertEquals(List.of(), pass());
		eventBus.post(new ChatMessage("heard"));
		assertEquals(List.of(), ran);
	}
}
