package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	// True when the task acted this pass
	public abstract boolean run();

	// The manager runs no pass until that many ticks after the current one
	protected void sleep(int ticks)
	{
		manager.sleep(ticks);
	}
}
