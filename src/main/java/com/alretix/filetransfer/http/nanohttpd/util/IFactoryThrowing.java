/*
 * Like IFactory, except create may throw the checked exception type E.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

public interface IFactoryThrowing<T, E extends Throwable> {
    T create() throws E;
}
