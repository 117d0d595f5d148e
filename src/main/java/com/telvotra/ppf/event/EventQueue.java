package com.telvotra.ppf.event;

import java.util.concurrent.LinkedBlockingQueue;

/**
 *
 * Represents unbounded event queue.
 * 
 */
public final class EventQueue extends LinkedBlockingQueue {
	
/**
	 * Пытается получить событие из очереди сразу.
	 * @return полученное событие или null, если очередь пуста.
	 */
	public final synchronized Event pollEvent() {
		// Returns null at once when the queue is empty instead of waiting; the dispatcher loop
		// sleeps on null.
		return (Event) this.poll();
	}
	
	/**
	 * Добавляет новое событие в очередь.
	 * @param nev добавляемое событие.
	 * @return всегда false.
	 */
	public final synchronized boolean push(Event nev) {
		try {
			// The queue is unbounded, so put does not wait for space.
			put(nev);
		} catch (InterruptedException e) {
			//Отмечаем прерывание в журнале и восстанавливаем флаг прерывания потока.
			AndroidLogger.getInstance().error(ServiceType.SYSTEM, "Event push interrupted." +e+" Event:"+nev);
			Thread.currentThread().interrupt();
		}
		// Always false, even after a successful put.
		return false;
	}
}
