package com.sylavia.lily_study.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylavia.lily_study.zip.listener.UnZipListener;
import com.sylavia.lily_study.zip.util.ZipUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZipUtil.unZip reports exactly one outcome: success after a good archive, failure alone after a
 * damaged one.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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

    @Test
    public void goodArchiveIsExtractedAndReportsSuccessOnly() throws Exception {
        File zip = tmp.newFile("good.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("sub/a.txt"));
            out.write("abc".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File outDir = new File(tmp.getRoot(), "out");

        ZipUtil.unZip(outDir.getPath(), zip.getPath(), listener);

        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
        assertTrue(new File(outDir, "sub/a.txt").exists());
    }
}
