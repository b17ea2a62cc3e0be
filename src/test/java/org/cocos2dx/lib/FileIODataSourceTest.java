/*
 * Tests FileIODataSource, driven through media3 DataSpec objects, against a 16-byte file in a
 * fresh temporary folder. The tests cover a whole read, a read by position and length, an open
 * past the end, a missing file, and closing twice. The read helper checks the length that open
 * returns. It then drains the source in small chunks, checks that a further read still gives
 * end-of-input, and closes the source.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import kr.ixralio.epic7.AppActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileIODataSourceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final FileIODataSource source = new FileIODataSource();
    private Uri uri;

    @Before
    public void setUp() throws IOException {
        Robolectric.buildActivity(AppActivity.class).create(); // loads the native library
        // The space in the name is encoded as %20 by Uri.fromFile, so each test also opens a path
        // with an encoded character.
        File file = tmp.newFile("a video.mp4");
        Files.write(file.toPath(), "0123456789abcdef".getBytes());
        uri = Uri.fromFile(file);
    }

    private DataSpec at(long position, long length) {
        return new DataSpec.Builder().setUri(uri).setPosition(position).setLength(length).build();
    }

    private String read(DataSpec spec, long size) throws IOException {
        assertEquals(size, source.open(spec));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[7];
        // Reading into offset 2 with length 5 gives at most 5 bytes per call, landing in
        // buf[2..6], so the 16 bytes take several calls.
        for (int n; (n = source.read(buf, 2, 5)) != C.RESULT_END_OF_INPUT; ) {
            out.write(buf, 2, n);
        }
        // A read after end-of-input must go on reporting end-of-input, not fail.
        assertEquals(C.RESULT_END_OF_INPUT, source.read(buf, 0, 1));
        source.close();
        return out.toString();
    }

    @Test
    public void readsWholeFileInChunksThenEndOfInput() throws IOException {
        assertEquals("0123456789abcdef", read(new DataSpec(uri), 16));
    }

    @Test
    public void positionGivesPartToLengthOrEndAndPastEndNothing() throws IOException {
        // Position 3 and length 4 give bytes 3 to 6. From 10 with no length, the rest of the file
        // is 16 - 10 = 6 bytes. From 100, past the end, open gives 0 and nothing is read, with no
        // exception.
        assertEquals("3456", read(at(3, 4), 4));
        assertEquals("abcdef", read(at(10, C.LENGTH_UNSET), 6));
        assertEquals("", read(at(100, C.LENGTH_UNSET), 0));
    }

    @Test
    public void missingFileThrows() {
        File missing = new File(tmp.getRoot(), "missing.mp4");
        assertThrows(IOException.class, () -> source.open(new DataSpec(Uri.fromFile(missing))));
    }

    @Test
    public void closeTwiceIsHarmlessAndClearsUri() throws IOException {
        // Uri.parse of a bare path gives a Uri with no scheme, so this checks that such a Uri also
        // opens and that getUri reports it back unchanged.
        Uri path = Uri.parse(uri.getPath());
        source.open(new DataSpec(path));
        assertEquals(path, source.getUri());
        source.close();
        source.close();
        assertNull(source.getUri());
    }
}
