/*
 * Abstract server base whose subclass supplies serve(IHTTPSession); each request the wrapped
 * library engine reads reaches that method through the Session adapter, and the returned Response
 * is unwrapped into the library's response. start() gives a fresh ServerSocket to an AcceptLoop on
 * a daemon thread and waits until the loop reports started or failed; stop() closes the socket,
 * closes all connections through asyncRunner and joins the listener thread. The asyncRunner and
 * engine fields are shared with ClientHandler, which runs the engine's handler for one connection
 * and then reports back to asyncRunner.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http;

import com.alretix.filetransfer.http.nanohttpd.protocols.http.request.Method;
import com.alretix.filetransfer.http.nanohttpd.protocols.http.response.Response;
import com.alretix.filetransfer.http.nanohttpd.protocols.http.threading.DefaultAsyncRunner;
import com.alretix.filetransfer.http.nanohttpd.protocols.http.threading.IAsyncRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The server core FileServer extends, in the package layout its files import. AcceptLoop accepts the
 * sockets and DefaultAsyncRunner runs one ClientHandler per connection; reading the request, parsing
 * the body (multipart uploads too), cookies and writing the response are handed on to the served
 * NanoHTTPD library (org.nanohttpd:nanohttpd, package fi.iki.elonen) through {@link #engine}.
 * <p>
 * NanoHTTPD(port) listens on every interface, as on the device, unless the system property
 * {@code nanohttpd.hostname} names the address to bind (runs and tests on this machine set 127.0.0.1).
 */
public abstract class NanoHTTPD {

    /**
     * Timeout that start() passes to AcceptLoop when the caller gives none.
     */
    public static final int SOCKET_READ_TIMEOUT = 5000;

    public static final Logger LOG = Logger.getLogger(NanoHTTPD.class.getName());

    public final String hostname;

    public final int port;

    /**
     * Subclasses may replace it; ClientHandler reports each finished connection to it, and stop()
     * closes every connection through it.
     */
    protected IAsyncRunner asyncRunner = new DefaultAsyncRunner();

    /**
     * Volatile because start() writes it on the caller's thread while other threads can read it
     * through getServerSocket().
     */
    private volatile ServerSocket serverSocket;

    /**
     * The listener thread that stop() joins; null until start() has run.
     */
    private Thread thread;

    /** The library server whose request handling the ClientHandlers run; it never opens a socket. */
    final fi.iki.elonen.NanoHTTPD engine;

    public NanoHTTPD(int port) {
        // The property is read only here, at construction, so setting it later does not change an
        // existing server.
        this(System.getProperty("nanohttpd.hostname"), port);
    }

    public NanoHTTPD(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
        // The anonymous engine overrides only serve: the library parses requests and writes
        // responses, while routing stays in this class's subclass.
        this.engine = new fi.iki.elonen.NanoHTTPD(hostname, port) {
            @Override
            public Response serve(IHTTPSession session) {
                // Each library session is wrapped in a new Session, so subclasses only see the
                // narrow IHTTPSession.
                com.alretix.filetransfer.http.nanohttpd.protocols.http.response.Response r =
                        NanoHTTPD.this.serve(new Session(session));
                // null makes the library answer 500, as a null response does in NanoHTTPD
                return r == null ? null : r.delegate;
            }
        };
    }

    /**
     * Called for every request from inside ClientHandler.run; returning null makes the engine
     * answer with an error, as the note in the constructor says.
     */
    public abstract Response serve(IHTTPSession session);

    public ServerSocket getServerSocket() {
        return serverSocket;
    }

    /**
     * Subclasses may override this to wrap or replace the handler; the default binds each handler
     * to this server's engine and runner.
     */
    protected ClientHandler createClientHandler(Socket finalAccept, InputStream inputStream) {
        return new ClientHandler(this, inputStream, finalAccept);
    }

    public void start() throws IOException {
        start(SOCKET_READ_TIMEOUT);
    }

    /** Binds and starts accepting on a daemon thread; throws when the port cannot be bound. */
    public void start(int timeout) throws IOException {
        // A new socket on every call, so start() after stop() never reuses a closed one;
        // setReuseAddress only takes effect before the socket is bound, which is why it is created
        // unbound here.
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        AcceptLoop loop = new AcceptLoop(this, timeout);
        thread = new Thread(loop);
        // Daemon, so a running listener does not keep the JVM alive.
        thread.setDaemon(true);
        thread.setName("NanoHttpd Main Listener");
        thread.start();
        // Polls every 10 ms until the loop says it is listening or has recorded an error, so on
        // normal return the outcome of opening the port is known.
        while (!loop.isStarted() && loop.getError() == null) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and restores the interrupt flag; the error
                // check below still runs.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // A failure inside the loop reaches the caller here as the IOException the loop recorded.
        if (loop.getError() != null) {
            throw loop.getError();
        }
    }

    public void stop() {
        try {
            // Closing the server socket first stops any further accepts before the open
            // connections are closed; join then waits for the listener thread to finish.
            if (serverSocket != null) {
                serverSocket.close();
            }
            asyncRunner.closeAll();
            if (thread != null) {
                thread.join();
            }
        } catch (Exception e) {
            // Every Exception, including an interrupted join, is logged instead of thrown, so
            // callers of stop() never see one.
            LOG.log(java.util.logging.Level.SEVERE, "Could not stop all connections", e);
        }
    }

    /** The request as FileServer reads it, over the library's session. */
    private static final class Session implements IHTTPSession {
        /**
         * Holds no state of its own; every call reads straight through to this library session.
         */
        private final fi.iki.elonen.NanoHTTPD.IHTTPSession session;

        Session(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
            this.session = session;
        }

        @Override
        public void parseBody(Map<String, String> files) throws IOException, ResponseException {
            try {
                session.parseBody(files);
            } catch (fi.iki.elonen.NanoHTTPD.ResponseException e) {
                // Rewrapped in this package's checked exception, so FileServer code never depends
                // on the library's exception type; the cause keeps the original.
                throw new ResponseException(e.getMessage(), e);
            }
        }

        @Override
        public Method getMethod() {
            // Maps by name through Method.lookup, so a library method outside GET, PUT and POST,
            // such as HEAD, gives null here.
            return session.getMethod() == null ? null : Method.lookup(session.getMethod().name());
        }

        @Override
        public String getUri() {
            return session.getUri();
        }

        @SuppressWarnings("deprecation")
        @Override
        public Map<String, String> getParms() {
            // Gives one value per name; any further values of a repeated parameter are not visible
            // through this map.
            return session.getParms();
        }

        @Override
        public fi.iki.elonen.NanoHTTPD.CookieHandler getCookies() {
            return session.getCookies();
        }
    }
}
