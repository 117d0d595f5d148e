/*
 * Closed set of event kinds for the protocol layer. The constructor is private, so the constants
 * below are the only instances, each created once and shared. The codes fall into requests handed
 * to TREX (connect, disconnect, send, secure, create and remove gates and servers) and
 * notifications that TREX issues back (connected, received packets, created listeners and servers,
 * and errors). Every code passes the same int and zero byte to IdentifiedType, so only the
 * description tells the codes apart.
 */
package com.telvotra.ppf.events;

import com.telvotra.ppf.event.EventKind;
import com.telvotra.ppf.event.IdentifiedType;

/**
 * Codes for various protocol events
 */
public final class ProtocolCode
   extends IdentifiedType
   implements EventKind
{
   /**
    * Requests: every code from here through REMOVE_TCP_SERVER is the event id of a request event
    * that names TREX as the target service.
    */
   public final static ProtocolCode CONNECT_TO_SERVER =
                        new ProtocolCode("PROT: Connect to server");
   public final static ProtocolCode DISCONNECT_FROM_SERVER =
                        new ProtocolCode("PROT: Disconnect from server");
   public final static ProtocolCode SEND_TCP_PACKET =
                        new ProtocolCode("PROT: Send specific tcp packet");
   public final static ProtocolCode SEND_UDP_PACKET =
                        new ProtocolCode("PROT: Send specific udp packet");
   public final static ProtocolCode START_SECURE_CONNECTION =
                        new ProtocolCode("PROT: Start secure connection");
   public final static ProtocolCode CREATE_UDP_GATE =
                        new ProtocolCode("PROT: create udp gate");
   public final static ProtocolCode REMOVE_UDP_GATE =
                        new ProtocolCode("PROT: remove udp gate");
   public final static ProtocolCode CREATE_TCP_SERVER =
                        new ProtocolCode("PROT: create tcp server");
   public final static ProtocolCode REMOVE_TCP_SERVER =
                        new ProtocolCode("PROT: remove tcp server");
   /**
    * Private and non-final, unlike the rest, so code outside this class cannot refer to these two
    * codes.
    */
   private static ProtocolCode ADD_PROTOCOL_DESTINATION =
                        new ProtocolCode("PROT: Add protocol destination");
   private static ProtocolCode ADD_PACKET_CONVERSION_PROC =
                        new ProtocolCode("PROT: Add packet conversion proc");

   /**
    * Notifications: every code from here on keys an event whose issuer is TREX, such as connect
    * results, received packets, creation results and errors.
    */
   public final static ProtocolCode CONNECTED =
                        new ProtocolCode("PROT: Connected");
   public final static ProtocolCode CONNECTION_SECURED =
                        new ProtocolCode("PROT: Connection secured");
   public final static ProtocolCode CONNECT_FAILED =
                        new ProtocolCode("PROT: Connect failed");
   public final static ProtocolCode DISCONNECTED =
                        new ProtocolCode("PROT: Disconnected");
   public final static ProtocolCode TCP_PACKET_RECEIVED =
                        new ProtocolCode("PROT: Tcp packet received");
   public final static ProtocolCode UDP_PACKET_RECEIVED =
                        new ProtocolCode("PROT: Udp packet received");
   public final static ProtocolCode CONNECTION_ERROR =
                        new ProtocolCode("PROT: Connection error");
   public final static ProtocolCode UDP_LISTENER_CREATED =
                        new ProtocolCode("PROT: udp listener created");
   public final static ProtocolCode UDP_LISTENER_CREATE_ERROR =
                        new ProtocolCode("PROT: create udp listener error");
   public final static ProtocolCode UDP_LISTENER_RUNTIME_ERROR =
                        new ProtocolCode("PROT: udp listener runtime error");
   public final static ProtocolCode TCP_SERVER_CREATED =
                        new ProtocolCode("PROT: tcp server created");
   public final static ProtocolCode TCP_SERVER_CREATE_ERROR =
                        new ProtocolCode("PROT: tcp server create error");
   public final static ProtocolCode TCP_SERVER_ERROR =
                        new ProtocolCode("PROT: tcp server error");
   public final static ProtocolCode NEW_TCP_INCOMING_CONNECTION =
                        new ProtocolCode("PROT: new tcp incoming connection");
   public final static ProtocolCode PACKET_SENDING_ERROR =
                        new ProtocolCode("PROT: packet sending error");

   private ProtocolCode(String inDescription)
   {
      // The int and byte arguments are identical for every code, so IdentifiedType receives a
      // distinct value only in the description.
      super(10*1024*1024, inDescription, (byte) 0);
   }
}
