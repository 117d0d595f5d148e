/*
 * Connects an app to a proxy service by turning each ConnectionApi call into one of two kinds of
 * work: a fire-and-forget event sent to target, or an Agent request. For an Agent request,
 * sendOperation registers a pending Operation and blocks until a reply or a timeout fills a
 * ValueHolder. A shared WorkingState records whether direct mode is started and whether the proxy
 * is connected; start and connectToProxy set these flags and handle clears them. Listener
 * callbacks run on the TaskExecutor pool, and init must run before any call that needs the app id
 * or the listener.
 */
package com.telvotra.ppf.session;

import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.ProxyState;
import com.telvotra.ppf.packet2.AgentCarrierResponseAppPacket;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.McfEventAppPacket;
import com.telvotra.ppf.packet2.ResponseAppPacket;
import com.telvotra.ppf.b.d.command.AppListChanged;
import com.telvotra.ppf.b.d.command.DisconnectRequest;
import com.telvotra.ppf.b.d.command.VisibilityRangeChanged;
import com.telvotra.ppf.session.callback.ConnectRunnable;
import com.telvotra.ppf.session.callback.DataArrivedRunnable;
import com.telvotra.ppf.session.callback.DisconnectRunnable;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.h.a.agent.ChannelDataAgent;
import com.telvotra.ppf.h.a.agent.CommonDisconnectAgent;
import com.telvotra.ppf.h.a.agent.ConnectDirectAgent;
import com.telvotra.ppf.h.a.agent.DatagramDataAgent;
import com.telvotra.ppf.h.a.agent.DisconnectDirectAgent;
import com.telvotra.ppf.h.a.agent.DisconnectProxyAgent;
import com.telvotra.ppf.h.a.agent.EnableLocationAgent;
import com.telvotra.ppf.h.a.agent.GetPeersLocationAgent;
import com.telvotra.ppf.h.a.agent.PeerDataAgent;
import com.telvotra.ppf.h.a.agent.PeerInfoAgent;
import com.telvotra.ppf.h.a.agent.ProxyConnectAgent;
import com.telvotra.ppf.h.agent.Agent;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.location.SetLocationEvent;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.peer.ConnectionType;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.proxy2.StopDirectMode;
import com.telvotra.ppf.proxy3.ProxyService;
import com.telvotra.ppf.proxy3.WorkingState;

public final class ProxyConnection2 extends AbstractOperation implements ConnectionApi {
    /**
     * Guards only the static instance field, so getInstance sees the object published by the most
     * recent constructor call.
     */
    private static Object lock = new Object();// Lock used for synchronization.
    /**
     * Null until the first constructor call; ProxyFactory.create reads it through getInstance.
     */
    private static ProxyConnection2 instance = null;
    /**
     * Set by init and handed to every callback runnable, and also called directly by sendPacket,
     * so it is null until init runs.
     */
    private ProxyListener listener = null;
    /**
     * Built and registered in init; each later init call builds and registers a new one.
     */
    private CommonDisconnectAgent transport;
    /**
     * Holds the direct and proxy flags that decide whether start, stopDirect, connectToProxy,
     * disconnectFromProxy, sendBye and handle do anything.
     */
    private WorkingState state = null;
    private long startTime = System.currentTimeMillis();
    /**
     * Runs listener callbacks off the calling thread; release shuts it down.
     */
    private TaskExecutor executor = new TaskExecutor();

    /**
     * The app id given to super here is replaced when init assigns appId; each new instance also
     * replaces the one getInstance returns.
     */
    public ProxyConnection2(ProxyService target, WorkingState state) {
        super(new AppId("stubappname"), target);
        this.state = state;

        synchronized (lock) {
            instance = this;
        }
    }

    public static ProxyConnection2 getInstance() {
        synchronized (lock) {
            return instance;
        }
    }

    @Override
    final void flush() {

    }

    /**
     * Does nothing in this class; non-event packets are completed through sendPacket instead.
     */
    @Override
    final void handlePacket(AppPacket appPacket) {

    }

    @Override
    public final void begin() {
        startTimeoutThread();
    }

    /**
     * Registers the Operation under the agent's request id before agent.register dispatches the
     * agent, so a reply that arrives at once already finds a pending Operation. The holder's
     * monitor is held throughout and the reply or timeout is awaited on it; a zero result code
     * returns the response, and any other code is thrown as ConfigLoadException with the
     * getErrorMessage text.
     */
    private ResponseAppPacket sendOperation(Agent agent, String agentDescripton) throws ConfigLoadException {
        ValueHolder holder = new ValueHolder();
        ReplyWaiter replyWaiter = new ReplyWaiter(this, holder, agentDescripton);

        try {
            synchronized (holder) {
                // Operation.isTimedOut counts 20 down to 0 on its first 20 calls and reports
                // expiry on the 21st; TimeoutCheckTask makes one such call per pending operation
                // about once a second.
                Operation op = new Operation(agent.getRequestId(), replyWaiter, 20);
                registerOperation(op);
                agent.register(this);
                AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "Operation with ID: " + agent.getRequestId() + " registered.");

                // A reply stored before this point sent its notify before the wait began, so
                // waiting only while the holder is empty avoids blocking on a notify that already
                // happened.
                if (holder.isEmpty()) {
                    holder.wait();
                }

                ResponseAppPacket packet = (ResponseAppPacket) holder.getValue();
                // The result code is read from the response's request id.
                int resultCode = packet.getRequestId();

                if (resultCode != 0) {
                    throw new ConfigLoadException(resultCode, getErrorMessage(resultCode));
                }
                return (ResponseAppPacket) holder.getValue();
            }
        } catch (InterruptedException iex) {
            // Interruption restores the thread's interrupt flag and is reported as code 5.
            AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Thread interrupted, return interrupted error.");
            Thread.currentThread().interrupt();
            throw new ConfigLoadException(5, getErrorMessage(5));
        }
    }

    @Override
    public final void disconnectFromProxy() throws ConfigLoadException {
        // Sends only while the proxy flag is set; the flag is left as is here and cleared by
        // handle when a PROXY disconnect is reported.
        if (state.isProxyConnected()) {
            DisconnectProxyAgent agent = new DisconnectProxyAgent(nextOperationId(), appId);
            sendOperation(agent, "Disconnect from Proxy: ");
        }
    }

    @Override
    public final void sendDatagram(String data_app_name, byte[] data) throws ConfigLoadException {
        // Blocks until the datagram operation is answered; a nonzero result is thrown.
        DatagramDataAgent agent = new DatagramDataAgent(nextOperationId(), data_app_name, appId, data);
        sendOperation(agent, "Send datagram: ");
    }

    @Override
    public final int sendChannel(String data_app_name, byte[] data) throws ConfigLoadException {
        ChannelDataAgent agent = new ChannelDataAgent(nextOperationId(), data_app_name, appId, data);
        sendOperation(agent, "Send channel: ");

        // Returns 0 whenever sendOperation does not throw; every failure arrives as
        // ConfigLoadException rather than as a nonzero return.
        return 0;
    }

    @Override
    public final void setLocation(DeviceLocation location) {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Set location: " + location);
        // Goes out as an event to target; no operation is registered and no reply is awaited, so
        // this call cannot fail with a result code.
        SetLocationEvent ev = new SetLocationEvent(location, ServiceType.APPLICATION);
        target.send(ev);
    }

    @Override
    public final void setVisibilityRange(int range) {

        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Request to change visibility range received: " + range);
        // Sent the same fire-and-forget way as setLocation.
        VisibilityRangeChanged ev = new VisibilityRangeChanged(range, ServiceType.APPLICATION);
        target.send(ev);

    }

    @Override
    public final void connectToProxy() throws ConfigLoadException {
        // Nothing is sent when already connected. The flag is set only after the request succeeds
        // and the app list event is raised, so a failed attempt leaves it unset and can be
        // retried. The listener's onStart then runs on a pool thread.
        if (!state.isProxyConnected()) {
            ProxyConnectAgent agent = new ProxyConnectAgent(nextOperationId(), appId);
            sendOperation(agent, "Connect to Proxy: ");

            // The app list event names only this app's id.
            final AppId[] appArray = new AppId[1];
            appArray[0] = appId;
            AppListChanged ev = new AppListChanged(appArray, ServiceType.APPLICATION);
            target.send(ev);

            state.markProxyConnected();
            executor.execute(new ConnectRunnable(listener));
        }
    }

    @Override
    public final void stopDirect() throws ConfigLoadException {
        // Sends only while direct mode is marked started; handle clears that flag when a DIRECT
        // disconnect is reported.
        if (state.isDirectStarted()) {
            DisconnectDirectAgent agent = new DisconnectDirectAgent(nextOperationId(), appId);
            sendOperation(agent, "Stop direct: ");
        }
    }

    @Override
    public final void start() throws ConfigLoadException {
        // Same order as connectToProxy, applied to direct mode: request, then app list event, then
        // the flag and the onStart callback, so a failed request leaves direct mode unmarked.
        if (!state.isDirectStarted()) {
            ConnectDirectAgent agent = new ConnectDirectAgent(nextOperationId(), appId);
            sendOperation(agent, "Start Direct: ");

            final AppId[] appArray = new AppId[1];
            appArray[0] = appId;
            AppListChanged ev = new AppListChanged(appArray, ServiceType.APPLICATION);
            target.send(ev);

            state.markDirectStarted();
            executor.execute(new ConnectRunnable(listener));
        }
    }

    @Override
    public final PeerInfo[] getPeers(int filterValue, int limit) throws ConfigLoadException {
        PeerDataAgent agent = new PeerDataAgent(nextOperationId(), appId, filterValue, limit);
        ResponseAppPacket response = sendOperation(agent, "Get peers: ");

        // The response must be an AgentCarrierResponseAppPacket carrying the PeerDataAgent, or the
        // casts throw ClassCastException; the peers are read from that returned agent.
        return ((PeerDataAgent) ((AgentCarrierResponseAppPacket) response).getAgent()).getPeers();
    }

    @Override
    public final PeerInfo[] getProps(DeviceId[] ids) throws ConfigLoadException {
        // Rejects null or empty input with code 13 before an operation id is taken or anything is
        // sent.
        if (ids == null || ids.length == 0) {
            throw new ConfigLoadException(13, "Bad array of device id's.");
        }

        PeerInfoAgent agent = new PeerInfoAgent(nextOperationId(), appId, ids);
        ResponseAppPacket response = sendOperation(agent, "Get props: ");

        return ((PeerInfoAgent) ((AgentCarrierResponseAppPacket) response).getAgent()).getPeers();
    }

    @Override
    public final void sendBye() {
        // Unlike the other requests this waits for nothing and throws nothing: it sends
        // StopDirectMode if direct mode is started and DisconnectRequest if the proxy is
        // connected, which can mean either, both or neither, and it leaves both flags unchanged.
        AndroidLogger.getInstance().error(ServiceType.APPLICATION, "sendBye called.");

        if (state.isDirectStarted()) {
            target.send(new StopDirectMode(ServiceType.APPLICATION));
        }
        if (state.isProxyConnected()) {
            target.send(new DisconnectRequest(ServiceType.APPLICATION));
        }
    }

    @Override
    public final PeerInfo[] getLocationProps(DeviceLocation location, int filterValue, int limit) throws ConfigLoadException {
        // The interface's range argument arrives here as filterValue and is passed to the agent
        // ahead of limit and location.
        GetPeersLocationAgent agent = new GetPeersLocationAgent(nextOperationId(), appId, filterValue, limit, location);
        ResponseAppPacket response = sendOperation(agent, "Get location props: ");

        return ((GetPeersLocationAgent) ((AgentCarrierResponseAppPacket) response).getAgent()).getPeers();
    }

    @Override
    public final DeviceLocation enableLocation() throws ConfigLoadException {
        EnableLocationAgent agent = new EnableLocationAgent(nextOperationId(), appId);
        ResponseAppPacket response = sendOperation(agent, "Enable location: ");

        // Returns the location carried back in the response's agent.
        return ((EnableLocationAgent) ((AgentCarrierResponseAppPacket) response).getAgent()).getLocation();
    }

    @Override
    public final void release() {
        AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Dispose called.");

        // Stops the timeout thread, releases ProxyState, then shuts the pool down, which can block
        // up to 10 seconds and then up to 10 more.
        stopTimeoutThread();

        ProxyState.getInstance().release();

        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Must run before calls that need the listener or the app id; ProxyFactory.create calls it on
     * the shared instance each time, replacing both.
     */
    public final void init(AppId appId, ProxyListener connectionListener) {
        this.appId = appId;
        listener = connectionListener;

        // Prepare proxy connection common listener to receive NETOFF event.
        transport = new CommonDisconnectAgent(appId);
        transport.register(this);
    }

    public final void onDataReceived(String app, byte[] data) {
        AndroidLogger.getInstance().info(ServiceType.APPLICATION, "dataReceived");

        // The listener runs on a thread of a cached pool, so two arrivals can be delivered at the
        // same time and in either order.
        DataArrivedRunnable t = new DataArrivedRunnable(listener, app, data);
        executor.execute(t);
    }

    @Override
    public final void handle(ConnectionType connectionType) {
        AndroidLogger.getInstance().trace(ServiceType.APPLICATION, "NETOFF onDisconnect");

        // Each connection type notifies and clears only while its flag is set, so a repeated
        // report for an already cleared connection is ignored; other connection types do nothing.
        if (connectionType == ConnectionType.DIRECT) {
            if (state.isDirectStarted()) {
                // Informs the listener on a pool thread.
                DisconnectRunnable t = new DisconnectRunnable(listener, connectionType);
                executor.execute(t);

                // The flag is cleared after the callback is queued, so the callback may already be
                // running when the flag changes.
                state.clearDirectStarted();
            }
        }

        if (connectionType == ConnectionType.PROXY) {
            if (state.isProxyConnected()) {
                // Informs the listener on a pool thread.
                DisconnectRunnable t = new DisconnectRunnable(listener, connectionType);
                executor.execute(t);

                state.clearProxyConnected();
            }
        }
    }

    @Override
    public final void sendPacket(AppPacket appPacket) {
        // Event packets with any id other than the one checked below are dropped; every other
        // packet is passed to completeOperation.
        if (appPacket instanceof McfEventAppPacket) {
            McfEventAppPacket mcfPacket = (McfEventAppPacket) appPacket;

            // Forward visibility range changes to the listener.
            if (mcfPacket.getMcfEvent().getEventId() == 104) {
                // Passes the packet's object id as the new value; the listener must have been set
                // by init, or this throws NullPointerException.
                listener.onVisibilityChange(mcfPacket.getObjectId());
            }
        } else {
            completeOperation(appPacket);
        }
    }
}
