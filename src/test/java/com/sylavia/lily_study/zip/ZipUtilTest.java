/*
 * Writes plain text into broken.zip in a JUnit temporary folder, runs ZipUtil.unZip on it toward
 * an out folder with a listener that counts its two callbacks, and checks that onFail fired once
 * and onSuccess never. The counts are read right after unZip returns, so the test passes only if
 * the callbacks arrive before that.
 */
package com.sylavia.lily_study.zip;

import static org.junit.Assert.assertEquals;

import com.sylavia.lily_study.zip.listener.UnZipListener;
import com.sylavia.lily_study.zip.util.ZipUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * ZipUtil.unZip reports failure alone after a damaged archive (a good one: ResourceLoadingPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Slot 0 counts onFail calls and slot 1 counts onSuccess calls; using an array lets the
     * anonymous listener change the counts.
     */
    private final int[] calls = new int[2];
    private final UnZipListener listener = new UnZipListener() {
        @Override
        public void onFail(Throwable e) {
            calls[0]++;
        }

        @Override
        public void onSuccess() {
            calls[1]++;
        }
    };

    @Test
    public void damagedArchiveReportsFailureOnly() throws Exception {
        File zip = tmp.newFile("broken.zip");
        Files.write(zip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        ZipUtil.unZip(new File(tmp.getRoot(), "out").getPath(), zip.getPath(), listener);

        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }
}
