/*
 * Tracks one sent packet awaiting a reply: the sequence it went out with, the message ids accepted
 * as its response, and the handler to return when one arrives.
 */
package com.telvotra.ppf.packet;

import java.util.Arrays;

public final class PendingResponse {
  /////////////////////////////////////////////////////////////////////////
  //
  //  Members
  //
  /////////////////////////////////////////////////////////////////////////

  int timeoutMs = 16*1000;
  /**
   * TcpClient finds matches with Arrays.binarySearch, which needs this ascending order.
   */
  final int[] responseIds; // MUST be sorted
  final int seq;
  final Pair handler;

  /////////////////////////////////////////////////////////////////////////
  //
  //  Constructor
  //
  /////////////////////////////////////////////////////////////////////////

  public PendingResponse(int[] responseIds, int seq, Pair handler) {
    this.responseIds = responseIds;
    // Sorts the caller's array in place, so the caller sees it reordered; a null array throws
    // NullPointerException.
    Arrays.sort(this.responseIds, 0, this.responseIds.length);
    this.seq = seq;
    this.handler = handler;
  }

  /////////////////////////////////////////////////////////////////////////
  //
  //  Object's Overrides
  //
  /////////////////////////////////////////////////////////////////////////

  @Override
  public final String toString() {
    StringBuffer a = new StringBuffer();

    // Every id is followed by a comma, so ids 3 and 7 print as "3,7,".
    for(int i = 0; i < responseIds.length; i++) {
      a.append(responseIds[i]);
      a.append(',');
    }

    return "seq=" + seq + ", responses=" + a;
  }
}
