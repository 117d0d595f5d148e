package com.telvotra.ppf.event;

/**
 * Обработчик событий.
 */
public interface EventHandler {
	
	/**
	 * Обрабатывает переданное событие
	 *
	 * @param incoming аргумент - событие, которое нужно обработать.
	 * 
	 * @return успешно ли обработалось
	 */
	public boolean handle(Event incoming);
}
