/*
 * Wraps a java.net.Socket as a Connection, either creating an unconnected socket for connect to
 * open or adopting one a listener has already accepted. Socket failures are rethrown as package
 * exceptions: option setters raise TransportException, while connect, stream access and close
 * raise ConnectFailureException.
 */
package com.telvotra.ppf.connection.net;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.connection.net.exception.ConnectFailureException;
import com.telvotra.ppf.connection.net.exception.TransportException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * TCP connection engine.
 */
public final class TcpConnection extends Connection {

    private Socket socket;

//---------------------------------------- Constructors //

    public TcpConnection () {
        super((byte) 0);
        // The socket starts unconnected; the streams and getRemoteAddress need a successful
        // connect first.
        socket = new Socket();
    }

    /**
   * Wraps existing socket in connection.
   */
    public TcpConnection (Object socket)
    {
        super((byte) 0);
        // Throws ClassCastException if the argument is not a Socket; host and port stay unset
        // because setAddress is not called here.
        this.socket = (Socket) socket;
    }

//---------------------------------------- Public Methods //

    @Override
    public Object getSocket () {
        return socket;
    }

    @Override
    public void setTimeout (int timeout) throws TransportException {
        try {
            // Bounds each read on the input stream to timeout milliseconds, after which
            // SocketTimeoutException is thrown; zero waits forever.
            socket.setSoTimeout(timeout);
        } catch (SocketException e) {
            throw new TransportException(e);
        }
    }

    @Override
    public InputStream getInputStream () throws ConnectFailureException {
        try {
            return socket.getInputStream();
        } catch (IOException e) {
            throw new ConnectFailureException(e);
        }
    }

    public void connect (String host, int port) throws ConnectFailureException {
        try {
            // Recorded before the attempt, so getHost and getPort report the target even when the
            // connect fails.
            setAddress(host, port);
            final InetSocketAddress addr = new InetSocketAddress(host, port);
            // Waits at most 8000 ms for the TCP handshake; that timeout or an unresolved host
            // surfaces as ConnectFailureException.
            socket.connect(addr, 8000);
        } catch (IOException e) {
            throw new ConnectFailureException(e);
        }
    }

    @Override
    public OutputStream getOutputStream () throws ConnectFailureException {
        try {
            return socket.getOutputStream();
        } catch (IOException e) {
            throw new ConnectFailureException(e);
        }
    }

    @Override
    public void close () throws ConnectFailureException {
        AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "try close socket: "+this);
        // Shutdown errors, such as on a never-connected socket, are ignored so that close still
        // runs; only a close failure is reported.
        try {
            socket.shutdownInput();
        } catch (IOException e) {
        }
        try {
            socket.shutdownOutput();
        } catch (IOException e) {
        }
        try {
            socket.close();
        } catch (IOException e) {
            throw new ConnectFailureException(e);
        }
    }

    @Override
    public Endpoint getRemoteAddress () {
        return new Endpoint(socket.getInetAddress().getHostAddress());
    }

    public void disableKeepAlive () throws TransportException {
        try {
            socket.setKeepAlive(false);
        } catch (SocketException e) {
            throw new TransportException(e);
        }
    }

    public void disableLinger () throws TransportException {
        try {
            socket.setSoLinger(false, 0);
        } catch (SocketException e) {
            throw new TransportException(e);
        }
    }

    public void enableNoDelay () throws TransportException {
        try {
            socket.setTcpNoDelay(true);
        } catch (SocketException e) {
            throw new TransportException(e);
        }
    }

    public void enlargeReceiveBuffer () throws TransportException {
        try {
            // Requests a 65536-byte receive buffer; the system may adjust the size it actually
            // uses.
            socket.setReceiveBufferSize(1024*64);
        } catch (SocketException e) {
            throw new TransportException(e);
        }
    }
}
