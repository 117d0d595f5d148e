package com.ff.activities;

/**
 * This runnable clears the items of the overlay owning the given task
 */
final class ScheduleTaskRunnable implements Runnable
{
	/* Task that holds the overlay */
	private RunOnUiTask task;
	
	/**
	 * Class constructor
	 * 
	 * @param task Task holding the overlay
	 */
	ScheduleTaskRunnable(final RunOnUiTask task)
	{
		this.task = task;
	}
	
	/*
	 * @see Runnable#run()
	 */
	@Override
	public void run()
	{
		// Clears all items of the task's owner overlay. The owner must be set by the time this
		// runs.
		this.task.owner.clearItems();
	}
}
