/*
 * Checks how MainActivity answers a page's file input. An image input shows a PickerDialog sheet,
 * whose gallery entry goes through HiddenActivity and gives the page a copy of the picture. Any
 * other type starts a system chooser for a result with request code 11 and passes back one URI,
 * several, or null. fileInput plays the web view's part by calling onShowFileChooser with a
 * callback that records what the page would receive. Each test gets a fresh activity from
 * MainScreenTest.launch.
 */
package com.braderio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.braderio.view.activity.MainActivity;
import com.braderio.view.dialog.PickerDialog;
import com.mlsdev.rximagepicker.HiddenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private MainActivity activity;
    private WebView webView;
    /**
     * The extra array level tells apart a callback never called (received is null) from one called
     * with null (received[0] is null).
     */
    private Uri[][] received;

    @Before
    public void setUp() {
        activity = MainScreenTest.launch();
        webView = activity.getBinding().webView;
    }

    /** A page's file input of the given type; what the page receives lands in received[0]. */
    private void fileInput(final String acceptType) {
        received = null;
        // A lambda cannot assign a local variable, so the callback writes to this field.
        ValueCallback<Uri[]> callback = value -> received = new Uri[][]{value};
        // The parameters describe a single-file input with one accept type, and createIntent
        // returns a GET_CONTENT intent of that type.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{acceptType};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType(acceptType);
            }
        });
        // Idling lets the activity show the sheet or start the chooser before the test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageInputOffersTheSheetAndGivesThePageTheChosenPicture() throws Exception {
        fileInput("image/*");
        PickerDialog sheet = (PickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Cancelling the sheet gives the page an empty array, whereas cancelling the system
        // chooser gives it null.
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, received[0].length);

        fileInput("image/*");
        sheet = (PickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup content = sheet.findViewById(R.id.design_bottom_sheet);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        // Robolectric records started activities without running them, so the test builds
        // HiddenActivity itself from the intent the app started.
        Intent pickerStart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(HiddenActivity.class, pickerStart).setup().get();
        // HiddenActivity in turn starts the gallery for a result, which the test answers with a
        // file URI.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        // A temporary file with known bytes stands for the picked picture, so the copy can be
        // compared with it byte for byte.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        // The page gets exactly one URI, pointing at a copy in the BRADERIO folder of external
        // storage rather than at the original file.
        assertEquals(1, received[0].length);
        File copy = new File(received[0][0].getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BRADERIO"), copy.getParentFile());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
    }

    private Intent chooserRequest() {
        // Pops the next start-for-result and requires it to be a chooser sent with request code
        // 11.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        return request.intent;
    }

    @Test
    public void otherInputsGoThroughTheSystemChooser() {
        Uri first = Uri.parse("content://files/1");
        Uri second = Uri.parse("content://files/2");

        fileInput("application/pdf");
        // A result carrying only setData is passed to the page as an array of one.
        shadowOf(activity).receiveResult(chooserRequest(), Activity.RESULT_OK, new Intent().setData(first));
        assertArrayEquals(new Uri[]{first}, received[0]);

        fileInput("application/pdf");
        Intent several = new Intent();
        // A result with ClipData of two items reaches the page as both URIs, in item order.
        several.setClipData(new ClipData("files", new String[]{"application/pdf"}, new ClipData.Item(first)));
        several.getClipData().addItem(new ClipData.Item(second));
        shadowOf(activity).receiveResult(chooserRequest(), Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[]{first, second}, received[0]);

        fileInput("application/pdf");
        // A cancelled result with no data gives the page null rather than an empty array.
        shadowOf(activity).receiveResult(chooserRequest(), Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }
}
