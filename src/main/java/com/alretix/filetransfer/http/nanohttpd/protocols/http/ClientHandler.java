/*
 * Runs one accepted connection by delegating to a per-connection handler of the library server
 * held in NanoHTTPD.engine, which reads each request and writes each response. When that handler
 * returns or throws, this object is reported to the server's async runner, and close() lets the
 * runner end the connection early.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http;

import java.io.InputStream;
import java.net.Socket;

/**
 * Serves the requests of one accepted connection: the library's client handler reads each request
 * and writes each response; when the connection ends the server's runner is told.
 */
public class ClientHandler implements Runnable {

    private final NanoHTTPD server;

    private final fi.iki.elonen.NanoHTTPD.ClientHandler handler;

    public ClientHandler(NanoHTTPD server, InputStream inputStream, Socket acceptSocket) {
        this.server = server;
        // An inner-class instance of the engine, so every request on this socket is served by that
        // engine's serve override.
        this.handler = server.engine.new ClientHandler(inputStream, acceptSocket);
    }

    public void close() {
        handler.close();
    }

    @Override
    public void run() {
        try {
            handler.run();
        } finally {
            // In finally, so the runner is told even when the library handler throws.
            server.asyncRunner.closed(this);
        }
    }
}
