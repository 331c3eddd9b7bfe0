/*
 * A checked exception, so callers must catch or declare it. The code is fixed at construction and
 * read through either getter.
 */
package com.velveza.connection.kt;

/**
 * Failure of a NAS request carrying the app's numeric error code (for example 9018 bad gateway,
 * 9305 event list failed) next to its message.
 */
public class VelvezaConnectionException extends Exception {
    private final int code;

    public VelvezaConnectionException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /** Same value as getCode; some callers read it under this name. */
    public final int getErrorCode() {
        return code;
    }
}
