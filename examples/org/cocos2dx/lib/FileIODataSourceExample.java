package org.cocos2dx.lib;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSpec;

import java.io.File;
import java.nio.file.Files;

import kr.ixralio.epic7.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the engine's video player: with the app started, it reads a file through the engine's file
 * reader in chunks. Run it with: mvn test -Dtest=FileIODataSourceExample
 */
@RunWith(RobolectricTestRunner.class)
public class FileIODataSourceExample {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        File video = new File("target/fileio-example.bin");
        Files.write(video.toPath(), new byte[100_000]);

        FileIODataSource source = new FileIODataSource();
        System.out.println("open: " + source.open(new DataSpec(Uri.fromFile(video.getAbsoluteFile()))) + " bytes");
        byte[] chunk = new byte[32 * 1024];
        long total = 0;
        for (int n; (n = source.read(chunk, 0, chunk.length)) != C.RESULT_END_OF_INPUT; total += n) {
            System.out.println("read " + n + " bytes");
        }
        System.out.println("read " + total + " bytes in all from " + source.getUri());
        source.close();
    }
}
