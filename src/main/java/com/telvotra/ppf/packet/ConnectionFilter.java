package com.telvotra.ppf.packet;

import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventHandler;

/**
 * Routes every event to the owner's message handler as a timeout. The owner's handler must be
 * a ServerMessageHandler, or the cast throws ClassCastException.
 */
final class ConnectionFilter implements EventHandler {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  private ConnectionManager owner;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  ConnectionFilter(ConnectionManager owner) {
    this.owner = owner;
  }
  
  /////////////////////////////////////////////////////////////////////////
  //
  //  Implementation of EventHandler
  //
  /////////////////////////////////////////////////////////////////////////

  /**
   * Passes an event to the owner's message handler.
   * 
   * @param e
   *          event
   * @return result of the message handler
   */
  @Override
  public final boolean handle(Event e) {
    return ((ServerMessageHandler)owner.getState()).onTimeout(e);
  }

}
