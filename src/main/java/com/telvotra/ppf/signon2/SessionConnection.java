/*
 * Abstract connection that drives a sign-on state machine. The current StateHandler, held in
 * specialHandler, is swapped by setSpecialHandler, either from confirmation listeners or from send
 * callbacks. On connect it sends device info and enters SignonHandler; a sign-on, TLS or
 * device-info confirmation then leads to ConnectedHandler. The bounds, group and mode providers
 * feed the PeerAreaPacket, while the rejectors make KEEP_ALIVE, CHANNEL, ERROR and incoming
 * DEVICE_INFO packets throw.
 */
package com.telvotra.ppf.signon2;

import com.telvotra.ppf.DeviceProperties;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.packet.connection.Connection;
import com.telvotra.ppf.packet.connection.ConnectionBase;
import com.telvotra.ppf.packet.connection.ConnectionListener;
import com.telvotra.ppf.events.SendTcpPacketRequest;
import com.telvotra.ppf.b.d.packet.DeviceInfoPacket;
import com.telvotra.ppf.protocol.messages.types.DisconnectRequestPacket;
import com.telvotra.ppf.b.d.packet.PacketType;
import com.telvotra.ppf.b.d.packet.PeerAreaPacket;
import com.telvotra.ppf.b.d.packet.PingRequestPacket;
import com.telvotra.ppf.b.d.packet.ServiceTypesPacket;

public abstract class SessionConnection extends Connection
{
   public SessionConnection(BoundsProvider provider, GroupProvider groups, ModeProvider modeSrc, Service2 service, ConnectionListener listener)
   {
      super(service, listener);

      groupProvider = groups;
      boundsProvider = provider;
      modeProvider = modeSrc;

      // The initial state is set before any handler is registered, so specialHandler is already
      // non-null when a confirmation listener dereferences it.
      setSpecialHandler(new InitialHandler(this));

      // Each message id maps to one handler. Confirmation listeners forward to specialHandler, and
      // rejectors throw ProtocolException.
      registerHandler(PacketType.KEEP_ALIVE.getMessageId(), new SessionPacketRejector(this));
      registerHandler(PacketType.CHANNEL.getMessageId(), new ChannelPacketRejector(this));
      registerHandler(PacketType.ERROR.getMessageId(), new ErrorPacketRejector(this));
      registerHandler(PacketType.DEVICE_INFO.getMessageId(), new DeviceInfoPacketRejector(this));
      registerHandler(PacketType.DEVICE_INFO_REQUEST.getMessageId(), new DeviceInfoRequestListener(this));
      registerHandler(PacketType.PEERS_INFO_REQUEST.getMessageId(), new CloseListener(this));
      registerHandler(PacketType.START_TLS_CONFIRMATION.getMessageId(), new StartTlsConfirmListener(this));
      registerHandler(PacketType.SIGNON_CONFIRMATION.getMessageId(), new SignonConfirmListener(this));
      registerHandler(PacketType.DEVICE_INFO_CONFIRMATION.getMessageId(), new DeviceInfoConfirmListener(this));
      registerHandler(PacketType.PING_REQUEST.getMessageId(), new NoOpListener(this));
   }

   @Override
   protected ConnectionBase createBase()
   {
      return new ConnectionBase(this);
   }

   /**
    * Logs the change under the dispatcher's service id, stores the new state and only then calls
    * its onAttach, so onAttach runs with the handler already installed. Passing null stores it and
    * then fails on onAttach.
    */
   public final void setSpecialHandler(StateHandler special)
   {
      if (specialHandler == null)
      {
         AndroidLogger.getInstance().info(dispatcher.getServiceId(), "new special handler: " + special);
      }
      else
      {
         AndroidLogger.getInstance().info(dispatcher.getServiceId(), "change special handler from: " + specialHandler + " to: " + special);
      }

      specialHandler = special;
      specialHandler.onAttach();
   }

   public StateHandler specialHandler = null;

   protected GroupProvider groupProvider;
   private BoundsProvider boundsProvider;
   private ModeProvider modeProvider;

   @Override
   public void handleConnect(Integer socketId)
   {
      {
         // Builds a DeviceInfoPacket from DeviceProperties and sends it to this socket before the
         // state changes. Each boolean flag becomes a byte, for example isFlagL() true gives flagL
         // 1 and false gives 0.
         final Service2 uiService = dispatcher;
         final DeviceProperties message = DeviceProperties.getInstance();
         final DeviceInfoPacket infoPacket = new DeviceInfoPacket();

         infoPacket.deviceId = DeviceProperties.getDeviceId();
         infoPacket.model = message.getModel();
         infoPacket.name = message.getName();
         infoPacket.versionMajor = message.getVersionMajor();
         infoPacket.versionMinor = message.getVersionMinor();

         infoPacket.flagL = (byte) (message.isFlagL() ? 1 : 0);
         infoPacket.flagH = (byte) (message.isFlagH() ? 1 : 0);
         infoPacket.flagI = (byte) (message.isFlagI() ? 1 : 0);
         infoPacket.flagK = (byte) (message.isFlagK() ? 1 : 0);
         infoPacket.flagJ = (byte) (message.isFlagJ() ? 1 : 0);

         infoPacket.flagM = message.getFlagM();

         infoPacket.vendor = message.getVendor();
         infoPacket.firmware = message.getFirmware();

         final ServiceType outId = dispatcher.getServiceId();
         uiService.send(new SendTcpPacketRequest(socketId, infoPacket, outId));
      }

      // Switching after the send but before super.handleConnect means the superclass's connect
      // step runs with SignonHandler attached and the connection unsecured.
      setSpecialHandler(new SignonHandler(this));

      super.handleConnect(socketId);
   }

   @Override
   public final void reset()
   {
      // Drops the providers given to the constructor, so later peer areas carry fixed bounds, no
      // groups and mode 0.
      groupProvider = new EmptyGroupProvider();
      boundsProvider = new DefaultBoundsProvider();
      modeProvider = new DefaultModeProvider();

      super.reset();
   }

   public final void resendDeviceInfo()
   {
      sendDeviceInfoRequest();
   }

   public final void sendSignonRequest()
   {
      // The sign-on request is a PingRequestPacket sent immediately; the confirmation arrives
      // through SignonConfirmListener.
      sendImmediately(new PingRequestPacket());
   }

   public void sendStartTlsRequest()
   {
      final ServiceTypesPacket packet = new ServiceTypesPacket();
      // StartTlsAction switches to StartTlsHandler; the connection is secured only on the later
      // START_TLS_CONFIRMATION.
      queueRequest(packet, (short) 0, null, new StartTlsAction(this), null, 0);
   }

   public final void sendDeviceInfoRequest()
   {
      // Providers are read at call time, so after reset the packet carries the defaults.
      final PeerAreaPacket peerAreaPacket = new PeerAreaPacket(boundsProvider.getBounds(), groupProvider.getGroups(), modeProvider.getMode());
      sendWithCallback(peerAreaPacket, new DeviceInfoUpdateAction(this));
   }

   public final void sendDisconnectRequest()
   {
      // DisconnectAction starts a DisconnectWaiter that disconnects about three seconds later.
      sendWithCallback(new DisconnectRequestPacket(), new DisconnectAction(this));
   }
}
