/*
 * Robolectric tests of the download list screen, with a local TestServer serving files. setUp
 * first completes a 5000-byte download, so every test starts with one finished row. The first test
 * adds a held 64 KB download and goes through progress display, pause, resume, selection, deletion
 * and closing. The second test opens the finished row into the complete screen and its share
 * button. Rows are read through their data binding, and the main looper is idled after each click
 * so posted UI work runs before the checks.
 */
package com.braderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braderio.databinding.ItemHistoryBinding;
import com.braderio.db.History;
import com.braderio.db.HistoryManager;
import com.braderio.download2.DownloadManager;
import com.braderio.view.activity.CompleteActivity;
import com.braderio.view.activity.DownLoadTaskActivity;

import android.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    private TestServer server;
    private HistoryManager history;
    private DownLoadTaskActivity list;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        history = AppContext.getInstance().getDaoSession();
        server.serve("/done.txt", DownloadTest.bytes(5000));
        DownloadManager.getInstance().enqueue(server.url("/done.txt"), "done.txt");
        // Waits until the setup download's row reports finished.
        TestServer.await(() -> history.loadAll().get(0).status == History.STATUS_FINISHED);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void openList() {
        list = Robolectric.buildActivity(DownLoadTaskActivity.class).setup().get();
        rows = list.findViewById(R.id.down_list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ItemHistoryBinding row(int position) {
        // getChildAt counts visible children; this matches list positions only while the short
        // list is unscrolled.
        return DataBindingUtil.getBinding(rows.getChildAt(position));
    }

    private static int icon(ImageView view) {
        // Icons are compared by the resource id their drawable was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void click(View view) throws InterruptedException {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsProgressPausesResumesAndDeletes() throws Exception {
        TestServer.Served big = server.serve("/big.bin", DownloadTest.bytes(64 * 1024));
        big.hold = new CountDownLatch(1);
        DownloadManager.getInstance().enqueue(server.url("/big.bin"), "big.bin");
        // Waits until half of the body, 32768 of 65536 bytes, is stored while the server holds the
        // response. That is the 50% the row must then show.
        TestServer.await(() -> history.loadAll().get(0).fileDownSize == 32 * 1024);
        openList();

        assertEquals("big.bin", row(0).nameText.getText().toString());
        assertEquals("50%", row(0).progressText.getText().toString());
        assertEquals("32KB/64KB", row(0).detailText.getText().toString());
        assertEquals(R.drawable.ic_option_running, icon(row(0).optionIcon));
        // The older finished row sits below the new one because the list is newest first.
        assertEquals("done.txt", row(1).nameText.getText().toString());
        assertEquals("100%", row(1).progressText.getText().toString());
        assertEquals(R.drawable.ic_option_finished, icon(row(1).optionIcon));

        click(row(0).optionIcon);
        big.hold.countDown();
        // The download is paused while held, then released; the sleep gives the background
        // download time to settle before the stored status is checked.
        Thread.sleep(300);
        assertEquals(History.STATUS_PAUSED, history.loadAll().get(0).status);
        assertEquals(R.drawable.ic_option_paused, icon(row(0).optionIcon));

        click(row(0).optionIcon);
        // Resuming runs in the background, so the test polls the row text until the broadcast
        // refresh shows 100%.
        TestServer.await(() -> "100%".equals(row(0).progressText.getText().toString()));
        assertEquals(R.drawable.ic_option_finished, icon(row(0).optionIcon));

        File doneFile = new File(DownloadManager.downloadDir, "done.txt");
        assertTrue(doneFile.exists());
        click(row(1).selectIcon);
        assertEquals(R.drawable.ic_selected, icon(row(1).selectIcon));
        click(deleteText());
        // Deleting the selected finished row must remove it from the list and its file from disk.
        assertEquals(1, rows.getAdapter().getCount());
        assertFalse(doneFile.exists());

        // One row is left and none is selected, so select all picks it and delete empties both the
        // list and the table.
        click(selectAllText());
        click(deleteText());
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(history.loadAll().isEmpty());

        click(header(0));
        assertTrue(list.isFinishing());
    }

    private View header(int index) {
        // The header is the first child of the list's parent: index 0 closes, 1 selects all and 2
        // deletes.
        return ((ViewGroup) ((ViewGroup) rows.getParent()).getChildAt(0)).getChildAt(index);
    }

    private View selectAllText() {
        return header(1);
    }

    private View deleteText() {
        return header(2);
    }

    @Test
    public void finishedRowOpensTheCompleteScreen() throws Exception {
        openList();
        // Row 0 is the finished setup download, so the item click starts the complete screen.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getAdapter().getItemId(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("text/plain", open.getStringExtra("extra_mime_type"));

        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup screen = (ViewGroup) complete.getBinding().getRoot();
        assertEquals("txt", ((TextView) screen.getChildAt(1)).getText().toString());
        assertEquals("done.txt", ((TextView) screen.getChildAt(2)).getText().toString());
        // The complete screen's children are read by position: 1 is the extension, 2 the name, 3
        // the size, 4 shares and 0 closes. 5000 bytes is about 4.88 KB, shown as 4.9KB.
        assertEquals("4.9KB", ((TextView) screen.getChildAt(3)).getText().toString());

        click(screen.getChildAt(4));
        // The share is started from the application as a chooser, so the shared intent is read
        // from its EXTRA_INTENT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(Uri.fromFile(new File(DownloadManager.downloadDir, "done.txt")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        click(screen.getChildAt(0));
        assertTrue(complete.isFinishing());
    }
}
