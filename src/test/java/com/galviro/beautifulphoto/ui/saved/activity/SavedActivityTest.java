/*
 * Tests SavedActivity from a plain host activity. setUp creates an empty file in the cache
 * directory, and open() calls SavedActivity.start and builds the recorded intent into a created,
 * resumed SavedActivity. Tests cover which image is shown and its scaling, the confirm-then-delete
 * flow, and the share chooser.
 */
package com.galviro.beautifulphoto.ui.saved.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.galviro.beautifulphoto.R;
import com.galviro.beautifulphoto.stubs.EmulatedDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {

    private Activity host;
    private File photo;

    @Before
    public void setUp() throws IOException {
        EmulatedDevice.setUp();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        photo = new File(host.getCacheDir(), "photo.jpg");
        // The file stays empty, because these tests only need it to exist and then disappear.
        photo.createNewFile();
    }

    private SavedActivity open() {
        SavedActivity.start(host, photo.getPath());
        return Robolectric.buildActivity(SavedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void startShowsTheFileAndAnEmptyPathStartsNothing() {
        SavedActivity.start(host, "");
        // This is checked before open(), so an intent from the empty-path call cannot be mistaken
        // for the later one.
        assertNull(shadowOf(host).getNextStartedActivity());
        GPUImage image = ((GPUImageView) open().findViewById(R.id.giv_saved_image)).getGPUImage();
        Bitmap shown = ReflectionHelpers.getField(image, "mCurrentBitmap");
        // The shadow bitmap's description names the file it was decoded from, which shows that the
        // started path was the one loaded.
        assertTrue(shadowOf(shown).getDescription().contains(photo.getPath()));
        assertEquals(GPUImage.ScaleType.CENTER_CROP, ReflectionHelpers.getField(image, "mScaleType"));
    }

    @Test
    public void deleteAsksThenDeletesClosesAndScans() {
        SavedActivity saved = open();
        saved.findViewById(R.id.iv_saved_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(saved.getString(R.string.delte_it_right_now),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Showing the dialog must not delete anything yet.
        assertTrue(photo.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        assertTrue(saved.isFinishing());
        // The deleted path is also scanned, so galleries drop their entry for it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
    }

    @Test
    public void shareSendsTheFileAsJpeg() {
        SavedActivity saved = open();
        saved.findViewById(R.id.iv_saved_share).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The chooser wraps an ACTION_SEND intent that carries the photo's file Uri as a JPEG
        // stream.
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
