package com.alretix.filetransfer.http.nanohttpd.protocols.http.threading;

import com.alretix.filetransfer.http.nanohttpd.protocols.http.ClientHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default threading strategy for NanoHttpd.
 * <p>
 * By default, the server spawns a new Thread for every incoming request. These
 * are set to <i>daemon</i> status, and named according to the request number.
 * </p>
 */
public class DefaultAsyncRunner implements IAsyncRunner {

    /**
     * Counts exec calls. The count is used only to name threads.
     */
    protected long requestCount;

    /**
     * Synchronized because exec adds and closed removes, possibly from different threads.
     */
    private final List<ClientHandler> runningRequests = Collections.synchronizedList(new ArrayList<ClientHandler>());

    /**
     * @return a new daemon thread named after the current request number
     */
    protected Thread createThread(ClientHandler clientHandler) {
        Thread t = new Thread(clientHandler);
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + requestCount + ")");
        return t;
    }

    @Override
    public void closeAll() {
        // copy of the list for concurrency
        for (ClientHandler clientHandler : new ArrayList<>(this.runningRequests)) {
            clientHandler.close();
        }
    }

    @Override
    public void closed(ClientHandler clientHandler) {
        this.runningRequests.remove(clientHandler);
    }

    @Override
    public void exec(ClientHandler clientHandler) {
        // Incremented before createThread, so the first thread is named "#1".
        ++this.requestCount;
        this.runningRequests.add(clientHandler);
        Thread t = createThread(clientHandler);
        t.start();
    }
}
