/*
 * Binds the server's socket, then accepts connections until that socket is closed, handing each
 * one to the server's async runner as a client handler. The constructor's timeout is applied per
 * accepted socket only when positive; zero or less leaves sockets without a read timeout.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

public class AcceptLoop implements Runnable {

    private IOException error;
    private boolean started = false;
    private NanoHTTPD server;
    private final int soTimeout;

    public AcceptLoop(NanoHTTPD server, int soTimeout) {
        this.server = server;
        this.soTimeout = soTimeout;
    }

    public IOException getError() {
        return error;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void run() {
        try {
            // With no hostname the socket binds to the wildcard address on the port. On failure
            // the exception goes into error, started stays false, and run returns without
            // accepting.
            server.getServerSocket().bind(server.hostname != null ? new InetSocketAddress(server.hostname, server.port) : new InetSocketAddress(server.port));
            started = true;
        } catch (IOException e) {
            new StringBuilder().append("ssscccc:").append(e.toString());
            error = e;
            return;
        }
        do {
            try {
                final Socket finalAccept = server.getServerSocket().accept();
                if (this.soTimeout > 0) {
                    finalAccept.setSoTimeout(this.soTimeout);
                }
                final InputStream inputStream = finalAccept.getInputStream();
                server.asyncRunner.exec(server.createClientHandler(finalAccept, inputStream));
            } catch (IOException e) {
                NanoHTTPD.LOG.log(Level.FINE, "Communication with the client broken", e);
            }
        } while (!server.getServerSocket().isClosed());
    }
}
