package com.alretix.filetransfer.http.nanohttpd.util;

/**
 * Maps one input to one result.
 */
public interface IHandler<I, O> {
    O handle(I input);
}
