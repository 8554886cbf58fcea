/*
 * Conversion result codes, covering success plus encryption, permission, interruption, file,
 * format, security and page errors.
 */
package com.bririzo.conversion;

import kotlin.Metadata;

@Metadata
public enum ConvertError {
    ERR_NONE,
    ERR_SUCCESS,
    ERR_UNKNOWN,
    ERR_ENCRYPTED,
    ERR_INTERRUPT,
    ERR_PERMISSION,
    ERR_ALLOC,
    ERR_NDK,
    ERR_CONVERTING,
    ERR_PDFERROR,
    ERR_FILE,
    ERR_FORMAT,
    ERR_SECURITY,
    ERR_PAGE

}
