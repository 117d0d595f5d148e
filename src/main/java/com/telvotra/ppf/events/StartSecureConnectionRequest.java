/*
 * Event asking TREX to secure an existing connection under START_SECURE_CONNECTION with session 0.
 * The int mode is stored unchanged and returned by getMode.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;

public final class StartSecureConnectionRequest
   extends ConnectionEvent
{
   private int mode;

   public StartSecureConnectionRequest(Integer inConnectionId,
                                       int inMode,
                                       ServiceType inRequestedBy)
   {
      super(inConnectionId,
            new EventId(ProtocolCode.START_SECURE_CONNECTION,
                        ServiceType.TREX),
            inRequestedBy,
            0);

      mode = inMode;
   }

   public final int getMode()
   {
      return mode;
   }
}
