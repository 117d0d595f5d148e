package com.telvotra.ppf.event;

/**
 * Тип события с числовым идентификатором.
 */
public interface EventKind {
	/**
	 * EventId equality and hashing compare kinds only through this id.
	 */
	public int getId();
}
