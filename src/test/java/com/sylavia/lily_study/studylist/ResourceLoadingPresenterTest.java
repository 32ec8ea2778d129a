/*
 * Tests drive ResourceLoadingPresenter directly against a loopback HttpServer that serves whatever
 * bytes `served` holds, or an empty body when `status` is not 200. A RecordingUi attached as the
 * view counts zipSuccess calls and records each error as "message#type", so each test can assert
 * exactly which callbacks arrived. download() starts the presenter's download into a temporary
 * folder and runs the main looper until downSuccess or an error shows up. loadCompleted is then
 * called with an md5 and a password to check and unzip the pack, which each test builds with
 * zip4j, encrypted or not.
 */
package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sylavia.lily_study.studylist.bean.ResourceInfoBean;
import com.sylavia.lily_study.studylist.constract.ResourceLoadingContract;
import com.sylavia.lily_study.studylist.presenter.ResourceLoadingPresenter;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Resource pack rules: a pack without md5Key or with the wrong password is never reported ready
 * (zipSuccess), nor is a failed download; a checked pack without a password is unzipped once. (A good
 * pack with its password, and a wrong md5: ResourceLoadingJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoadingPresenterTest {

    /**
     * Each test gets a fresh root, so the target folder, the downloaded zip and the made packs
     * never carry over into the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Read by the server handler on its own thread at each request, so it must be set before
     * download() is called.
     */
    private byte[] served;
    /**
     * Any value other than 200 makes the handler send length -1, which HttpServer treats as a
     * response with no body.
     */
    private int status = 200;
    private final RecordingUi ui = new RecordingUi();
    private ResourceLoadingPresenter presenter;
    /**
     * Folder the pack unzips into; source is the path the download writes the zip to.
     */
    private File target;
    private File source;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which url() reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pack.zip", exchange -> {
            byte[] body = status == 200 ? served : new byte[0];
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        presenter = new ResourceLoadingPresenter(null);
        presenter.attachView(ui);
        // File drops the trailing slash here, which is why download() appends "/" again before
        // passing the path on.
        target = new File(tmp.getRoot(), "element/");
        source = new File(tmp.getRoot(), "evaluation.zip");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
    }

    private byte[] pack(String password) throws Exception {
        // newFile throws if the file already exists, so pack() can be called only once per test.
        File content = tmp.newFile("question.txt");
        Files.write(content.toPath(), "red apple".getBytes(StandardCharsets.UTF_8));
        // The nanoTime suffix gives each call a new zip file instead of reusing an earlier one.
        File zip = new File(tmp.getRoot(), "made-" + System.nanoTime() + ".zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        // With null the zip is plain deflate, as packWithoutPasswordIsUnzippedOnce needs;
        // otherwise entries use zip4j's standard encryption with the given password.
        if (password != null) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password);
        }
        new ZipFile(zip).addFile(content, parameters);
        return Files.readAllBytes(zip.toPath());
    }

    /**
     * Two lowercase hex digits per byte give a 32-character string; a byte of -1 formats as "ff"
     * and 10 as "0a".
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Runs the download (io thread) and its main-thread callbacks until one of them arrived. */
    private void download() throws Exception {
        presenter.downFile(target.getPath() + "/", source.getPath(), url());
        // The 10-second cap means a download whose callbacks never arrive ends the loop, and the
        // assertions then fail instead of the test hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!ui.downloaded && ui.errors.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Each pass runs the callbacks the io thread has posted to the main looper so far.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void packWithoutMd5OrWithTheWrongPasswordIsNeverReady() throws Exception {
        served = pack("pw5207");
        download();

        // The pack and password are right, but an empty md5 alone must yield the error with type 0
        // and no zipSuccess.
        presenter.loadCompleted("", "pw5207");
        assertEquals(0, ui.zipSuccess);
        assertEquals(List.of("无法解压,请联系客服老师#0"), ui.errors);

        // Cleared so the next assertion sees only the error from the second call.
        ui.errors.clear();
        // The md5 matches the served bytes, so only the wrong password can produce the unzip
        // failure.
        presenter.loadCompleted(md5(served), "wrong");
        assertEquals(0, ui.zipSuccess);
        assertEquals(List.of("解压失败#0"), ui.errors);
    }

    @Test
    public void failedDownloadReportsAnErrorAndNothingElse() throws Exception {
        // The handler answers 404 with no body, so the download fails before any unzip can start.
        status = 404;
        download();
        assertFalse(ui.downloaded);
        assertEquals(List.of("资源下载失败！#0"), ui.errors);
        assertEquals(0, ui.zipSuccess);
    }

    @Test
    public void packWithoutPasswordIsUnzippedOnce() throws Exception {
        served = pack(null);
        download();

        // A matching md5 with an empty password must unzip the unencrypted pack.
        presenter.loadCompleted(md5(served), "");

        assertEquals(1, ui.zipSuccess);
        assertTrue(ui.errors.isEmpty());
        // question.txt is the entry pack() zipped, so it lands directly under target.
        assertTrue(new File(target, "question.txt").exists());
    }

    static class RecordingUi implements ResourceLoadingContract.Ui {
        /**
         * Read by download()'s polling loop to decide when to stop waiting.
         */
        volatile boolean downloaded;
        /**
         * A count rather than a flag, so a test can tell one zipSuccess from two.
         */
        int zipSuccess;
        final List<String> errors = new ArrayList<>();

        @Override
        public void getInfoSuccess(ResourceInfoBean resourceInfoBean) {
        }

        @Override
        public void getResourceSignatureSuccess(String resourceSignature) {
        }

        @Override
        public void downProgress(int rate, long downloadSize, long totalSize) {
        }

        @Override
        public void downSuccess() {
            downloaded = true;
        }

        @Override
        public void zipSuccess() {
            zipSuccess++;
        }

        @Override
        public void error(String message, int errorType) {
            // Joining message and type lets one list comparison check both.
            errors.add(message + "#" + errorType);
        }

        @Override
        public void networkFailed() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hidLoading() {
        }
    }
}
