package com.telvotra.ppf.session;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Auxiliary class for defining an MCF event
 */
public final class McfEvent {
  /**
   * The set of all possible event messages
   */
  private static final String[] EVENT_MESSAGES = {
    "Connected to MCF proxy server.",
    "Disconnected from MCF proxy server.",
    "Direct mode started.",
    "Direct mode stopped.",
    "Channel data sent."
  };

  /**
   * The event id
   */
  private int eventId;

  /**
   * Constructs an McfEvent from an id
   * @param id the event id
   */
  public McfEvent(final int id) {
    eventId = id;
  }

  /**
   * Returns the event id
   * @return the event id
   */
  public final int getEventId() {
    return eventId;
  }

  /**
   * Writes the event id to the stream
   * @param stream the target stream
   * @throws IOException on write error
   */
  public final void writeTo(final DataOutputStream stream) throws IOException {
    // Writes exactly four bytes, high byte first, as DataOutputStream.writeInt does.
    stream.writeInt(eventId);
  }

  /**
   * Compares events with each other for equality
   */
  @Override
  public final boolean equals(final Object obj) {
    boolean result = false;
    if (this == obj) {
      result = true;
    } else if (obj == null) {
      result = false;
    } else if (getClass() != obj.getClass()) {
      result = false;
    } else {
      McfEvent other = (McfEvent) obj;
      // Two events are equal exactly when their ids match.
      result = (eventId == other.eventId);
    }
    return result;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    // Depends only on eventId, matching equals. For example, id 100 hashes to 31 * 1 + 100 = 131.
    result = prime * result + eventId;
    return result;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString() {
    return "McfEvent [eventId=" + eventId + "]";
  }
}
