/*
 * Runs queued tasks one at a time on its own thread, so all work for a session stays on a single
 * thread. addTask appends and wakes the worker; run takes tasks from the front and runs each to
 * completion, and the loop ends when a task reports itself cancelled or the thread is interrupted.
 * peekTask lets other threads see the newest pending task, or the running one when nothing is
 * queued.
 */
package com.telvotra.ppf.packet;

import com.telvotra.ppf.NamedThread;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.connection.collection.ConnectionList;
import com.telvotra.ppf.connection.task.AbstractTask;

/**
 * Wrapper around thread with task queue.
 */
public final class SessionThread extends NamedThread {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  private ConnectionList taskQueue = new ConnectionList();
  /**
   * Written under this object's lock in run and read under it in peekTask; null until the first
   * task is taken.
   */
  private AbstractTask currentTask = null;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  public SessionThread(String name) {
    super(name);
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Implementation
  //
  /////////////////////////////////////////////////////////////////////////

  private AbstractTask takeTask() throws InterruptedException {
    // Waiting releases the queue lock so addTask can enter; the loop rechecks size after each
    // wakeup, so a spurious wakeup cannot remove from an empty queue.
    synchronized(taskQueue) {
      while(taskQueue.size() == 0) {
        taskQueue.wait();
      }

      return (AbstractTask)taskQueue.remove(0);
    }
  }

  /**
   * Returns the queue's last element while tasks are queued, else the running task, so it is null
   * only before any task has been taken.
   */
  public final AbstractTask peekTask() {
    AbstractTask task;

    synchronized(taskQueue) {
      if(taskQueue.size() == 0) {
        synchronized(this) {
          task = currentTask;
        }
      }
      else {
        task = (AbstractTask)taskQueue.lastElement();
      }
    }

    return task;
  }

  public final void addTask(AbstractTask task) {
    synchronized(taskQueue) {
      taskQueue.add(task);
      // Wakes a worker blocked in takeTask.
      taskQueue.notifyAll();
    }
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Overrides
  //
  /////////////////////////////////////////////////////////////////////////

  @Override
  public final void run() {
    try {
      while(true) {
        AbstractTask task = takeTask();

        synchronized(this) {
          currentTask = task;
        }

        // A long-running task blocks every task queued behind it until it returns.
        currentTask.run();

        if(currentTask.isCancelled()) {
          break;
        }
      }
    }
    catch(InterruptedException ex) {
      // Interrupting the thread while it waits for a task lands here and ends run.
      AndroidLogger.getInstance().info(ServiceType.TREX, "[SessionThread::run] interrupted");
    }
  }

}
