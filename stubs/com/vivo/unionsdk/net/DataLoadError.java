/*
 * Stand-in for the vivo union SDK's request failure (com.vivo.unionsdk.net.DataLoadError), which
 * can't be had here: what went wrong in the request or its answer.
 */
package com.vivo.unionsdk.net;

public class DataLoadError extends Exception {
    public DataLoadError(Throwable cause) {
        super(cause);
    }
}
