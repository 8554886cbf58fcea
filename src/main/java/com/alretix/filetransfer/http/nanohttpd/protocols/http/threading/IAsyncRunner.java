/*
 * Declares how client handlers are started asynchronously, reported as finished through closed,
 * and shut down together through closeAll.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http.threading;

import com.alretix.filetransfer.http.nanohttpd.protocols.http.ClientHandler;

/**
 * Pluggable strategy for asynchronously executing requests.
 */
public interface IAsyncRunner {

    void exec(ClientHandler clientHandler);

    /**
     * DefaultAsyncRunner drops the handler here, so a later closeAll no longer closes it.
     */
    void closed(ClientHandler clientHandler);

    void closeAll();
}
