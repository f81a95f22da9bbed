/*
 * Robolectric tests of downloads started from the main screen's WebView, and of saving an image by
 * long press, with a local TestServer. download() fires the WebView's download listener as a page
 * would, polls the history table until a new newest row is finished, and returns that row. bytes()
 * gives repeatable content, and downloaded() reads the saved file back so tests can compare whole
 * bodies. The tests cover the storage permission prompt, file naming from the disposition or the
 * URL, pause and resume with a byte range, a dropped connection, and the two toasts of an image
 * save.
 */
package com.braderio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.braderio.db.History;
import com.braderio.db.HistoryManager;
import com.braderio.download2.DownloadManager;
import com.braderio.view.activity.MainActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private TestServer server;
    private MainActivity activity;
    private WebView webView;
    private HistoryManager history;

    static byte[] bytes(int size) {
        byte[] body = new byte[size];
        // Seeding Random with the size gives the same bytes for a given size on every run, which
        // DownloadListTest also relies on.
        new Random(size).nextBytes(body);
        return body;
    }

    static byte[] downloaded(History row) throws Exception {
        return Files.readAllBytes(new File(DownloadManager.downloadDir, row.fileName).toPath());
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        activity = MainScreenTest.launch();
        webView = activity.getBinding().webView;
        history = AppContext.getInstance().getDaoSession();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private History download(String path, String disposition) throws Exception {
        // The row count is taken first, so an older finished row cannot satisfy the wait.
        int rows = history.loadAll().size();
        shadowOf(webView).getDownloadListener().onDownloadStart(server.url(path), "ua", disposition, "application/octet-stream", -1);
        // The loop waits for both a new row and a finished status at the top of the newest-first
        // list.
        TestServer.await(() -> history.loadAll().size() > rows && history.loadAll().get(0).status == History.STATUS_FINISHED);
        return history.loadAll().get(0);
    }

    @Test
    public void pageDownloadAsksForStorageThenSavesTheServedFile() throws Exception {
        byte[] report = bytes(10000);
        server.serve("/files/1", report).disposition = "attachment; filename=\"report.txt\"";
        DownloadListener listener = shadowOf(webView).getDownloadListener();
        listener.onDownloadStart(server.url("/files/1"), "ua", "attachment; filename=\"report.txt\"", "text/plain", report.length);
        // Without the storage permission nothing is stored: a toast asks the user to retry, and
        // the permission screen is started.
        assertEquals(activity.getString(R.string.unauthorized_please_retry_after_authorization), ShadowToast.getTextOfLatestToast());
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.loadAll().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        History row = download("/files/1", "attachment; filename=\"report.txt\"");
        assertEquals("report.txt", row.fileName);
        assertEquals(report.length, row.fileSize);
        assertArrayEquals(report, downloaded(row));

        row = download("/files/1", "attachment; filename=\"report.txt\"");
        // A second download under the same name must not overwrite the first; its name gets a
        // numeric prefix, as in 1234_report.txt.
        assertTrue(row.fileName, row.fileName.matches("\\d+_report\\.txt"));
        assertArrayEquals(report, downloaded(row));

        byte[] notes = bytes(7000);
        server.serve("/files/notes.log", notes).withLength = false;
        // With no length served and no disposition, the name must come from the last URL segment
        // and the size from the bytes received.
        row = download("/files/notes.log", null);
        assertEquals("notes.log", row.fileName);
        assertEquals(notes.length, row.fileSize);
        assertArrayEquals(notes, downloaded(row));
    }

    @Test
    public void pausedDownloadKeepsItsBytesAndResumesWithARange() throws Exception {
        byte[] big = bytes(64 * 1024);
        TestServer.Served file = server.serve("/files/big.bin", big);
        file.hold = new java.util.concurrent.CountDownLatch(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(webView).getDownloadListener().onDownloadStart(server.url("/files/big.bin"), "ua", null, "application/octet-stream", big.length);
        // Waits until 32768 of the 65536 bytes are stored while the server holds the rest.
        TestServer.await(() -> !history.loadAll().isEmpty() && history.loadAll().get(0).fileDownSize == big.length / 2);

        DownloadManager.getInstance().pause(history.loadAll().get(0));
        file.hold.countDown();
        // The pause comes before the hold is released, and the sleep lets the released bytes
        // arrive; the stored size must still be exactly half.
        Thread.sleep(500);
        History paused = history.loadAll().get(0);
        assertEquals(History.STATUS_PAUSED, paused.status);
        assertEquals(big.length / 2, paused.fileDownSize);

        DownloadManager.getInstance().resume(paused);
        TestServer.await(() -> history.loadAll().get(0).status == History.STATUS_FINISHED);
        // The resumed request starts at the stored offset: bytes=32768-65536.
        assertEquals("bytes=" + big.length / 2 + "-" + big.length, file.lastRange);
        assertArrayEquals(big, downloaded(history.loadAll().get(0)));
    }

    @Test
    public void droppedDownloadIsPausedAndResumesFromTheStart() throws Exception {
        byte[] body = bytes(64 * 1024);
        TestServer.Served file = server.serve("/files/drop.bin", body);
        file.withLength = false;
        // The server cuts the body off partway, and the row must end up paused.
        file.breaks = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(webView).getDownloadListener().onDownloadStart(server.url("/files/drop.bin"), "ua", null, "application/octet-stream", -1);
        TestServer.await(() -> !history.loadAll().isEmpty() && history.loadAll().get(0).status == History.STATUS_PAUSED);

        // No length, so no range is asked for: the whole body comes again and replaces the part.
        file.breaks = false;
        DownloadManager.getInstance().resume(history.loadAll().get(0));
        TestServer.await(() -> history.loadAll().get(0).status == History.STATUS_FINISHED);
        assertArrayEquals(body, downloaded(history.loadAll().get(0)));
    }

    private void saveImageAt(String url) {
        // The WebView hit test is faked so the long-press handler sees an image at url; the first
        // menu item is then picked.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressOnAnImageSavesItAsJpeg() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A PNG is served, and the saved copy must come back as a JPEG file.
        server.serve("/img/logo.png", png.toByteArray());

        saveImageAt(server.url("/img/logo.png"));
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(DownloadManager.downloadDir).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        // 0xFF 0xD8 is the JPEG start-of-image marker, which shows the image was re-encoded.
        assertEquals((byte) 0xD8, jpeg[1]);

        saveImageAt(server.url("/img/missing.png"));
        // A path the server does not serve makes the save fail and show the failure toast.
        TestServer.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
