/*
 * Stand-in for the vivo union SDK's request listener (com.vivo.unionsdk.net.DataLoadListener), which
 * can't be had here: hears the parsed answer, or the failure.
 */
package com.vivo.unionsdk.net;

public interface DataLoadListener {
    void onDataLoadFailed(DataLoadError error);

    void onDataLoadSucceeded(ParsedEntity entity);
}
