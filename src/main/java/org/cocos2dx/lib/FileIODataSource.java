/*
 * Streams a file's bytes to a media3 player through native FileIO calls that share one handle.
 * open starts the native file at the spec position, works out how many bytes are left and reports
 * the transfer start. read copies chunks while counting that budget down. close releases the
 * handle and ends the transfer, and its guards let it run again without effect.
 */
package org.cocos2dx.lib;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Reads files through cocos2d-x native FileIO and exposes them as a media3 DataSource. */
@UnstableApi
class FileIODataSource extends BaseDataSource {

    /**
     * Zero means no native file is open; open sets it and close resets it after nativeClose.
     */
    private long nativeHandle = 0;
    /**
     * LENGTH_UNSET means the length is unknown, so read passes the caller's readLength straight
     * through.
     */
    private long bytesRemaining = C.LENGTH_UNSET;
    private boolean opened = false;

    protected FileIODataSource() {
        super(/* isNetwork= */ false);
    }

    @Nullable private Uri dataUri;

    private static native long nativeOpen(String url, long offset);

    private static native long nativeGetSize(long handle);

    private static native int nativeRead(long handle, byte[] buffer, int offset, int size);

    private static native void nativeClose(long handle);

    @Override
    public void close() {
        if (nativeHandle != 0L) {
            nativeClose(nativeHandle);
            nativeHandle = 0L;
        }
        // Only a successful open sets this flag, so transferEnded is reported only after a
        // matching transferStarted.
        if (opened) {
            opened = false;
            transferEnded();
        }
        dataUri = null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return super.getResponseHeaders();
    }

    @Nullable @Override
    public Uri getUri() {
        return dataUri;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        this.dataUri = dataSpec.uri;
        String url = dataSpec.uri.toString();
        long offset = dataSpec.position;
        long length = dataSpec.length;
        nativeHandle = nativeOpen(url, offset);
        // A zero handle is treated as a failed open, and no transfer start is reported.
        if (nativeHandle == 0L) {
            throw new IOException("Failed to open FileIO for uri: " + url);
        }
        long total = nativeGetSize(nativeHandle);
        // A requested length wins; otherwise the size minus the offset is used, so a total of 1000
        // with offset 1200 gives -200, which is clamped to 0.
        if (length != C.LENGTH_UNSET) {
            bytesRemaining = length;
        } else if (total >= 0) {
            bytesRemaining = total - offset;
            if (bytesRemaining < 0) {
                bytesRemaining = 0;
            }
        } else {
            bytesRemaining = C.LENGTH_UNSET;
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0L) {
            return C.RESULT_END_OF_INPUT;
        }
        // The min is at most readLength, so the int cast cannot overflow.
        int bytesToRead =
                bytesRemaining == C.LENGTH_UNSET
                        ? readLength
                        : (int) Math.min(bytesRemaining, readLength);
        int read = nativeRead(nativeHandle, buffer, offset, bytesToRead);
        // A zero or negative native result counts as end of input, and later reads return end
        // without calling native code.
        if (read <= 0) {
            bytesRemaining = 0L;
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }
}
