/*
 * Generic supplier: create returns a value of type T without arguments.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

public interface IFactory<T> {
    public T create();
}
