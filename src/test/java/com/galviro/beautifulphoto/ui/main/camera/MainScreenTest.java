/*
 * Tests MainActivity and its CameraManager on the emulated device. setUp builds the activity with
 * setup(), so it is created and resumed with a camera open, and reads the private cameraManager
 * field by reflection. click performs a click and then advances the main looper by 200 ms, so
 * posted work runs. Results are checked through Robolectric shadows: released or previewing
 * cameras, the last opened camera id, camera parameters, and the next started intent.
 */
package com.galviro.beautifulphoto.ui.main.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galviro.beautifulphoto.R;
import com.galviro.beautifulphoto.stubs.EmulatedDevice;
import com.galviro.beautifulphoto.ui.main.activity.MainActivity;
import com.galviro.beautifulphoto.util.CameraSource;
import com.galviro.beautifulphoto.widget.ChooseFilterLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CameraManager cameraManager;
    private GLSurfaceView surfaceView;

    @Before
    public void setUp() {
        EmulatedDevice.setUp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        cameraManager = ReflectionHelpers.getField(activity, "cameraManager");
        surfaceView = (GLSurfaceView) activity.findViewById(R.id.gsv_main);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void assertControlsEnabled(boolean enabled) {
        for (int id : new int[]{R.id.btn_main_shutter, R.id.btn_main_switch, R.id.btn_main_flash,
                R.id.sb_main_zoom}) {
            assertEquals(enabled, activity.findViewById(id).isEnabled());
        }
    }

    private Camera.Parameters parameters() {
        return cameraManager.getCamera().getParameters();
    }

    private String savedPathStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The key must match the one SavedActivity.start puts in its intent. This returns null
        // when no activity was started.
        return intent == null ? null : intent.getStringExtra("SAVED_FILE_PATH");
    }

    @Test
    public void resumeOpensTheCameraAndPauseReleasesIt() {
        // The camera is taken before pausing, because getCamera returns null afterwards.
        Camera camera = cameraManager.getCamera();
        assertControlsEnabled(true);
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(cameraManager.getCamera());
        assertControlsEnabled(false);
    }

    @Test
    public void aCameraThatFailsToOpenCanStillBePaused() {
        controller.pause();
        // The live manager's cameraSource is swapped, so the open during the next resume throws.
        // The resume and pause must then complete with the controls still disabled.
        ReflectionHelpers.setField(cameraManager, "cameraSource", new CameraSource() {
            @Override
            public Camera open(int cameraId) {
                throw new RuntimeException("Fail to connect to camera service");
            }
        });
        controller.resume().pause();
        assertControlsEnabled(false);
    }

    @Test
    public void switchGoesToTheFrontCameraAndBack() {
        click(R.id.btn_main_switch);
        // The ids follow EmulatedDevice, where 0 is the back camera and 1 the front one, so two
        // switches come back to 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.btn_main_switch);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void aCheckedFilterGoesToGpuImageAndTheArrowSlidesTheStrip() {
        click(R.id.rb_filter_sepia);
        Object gpuImage = ReflectionHelpers.getField(activity, "gpuImage");
        // GPUImage keeps its current filter in the private field mFilter.
        assertTrue(ReflectionHelpers.getField(gpuImage, "mFilter") instanceof GPUImageSepiaFilter);

        View strip = activity.findViewById(R.id.hsl_filter_container);
        ImageView arrow = (ImageView) activity.findViewById(R.id.iv_arrow);
        // The first click shows the strip with the down arrow, and the second hides it with the up
        // arrow.
        click(R.id.iv_arrow);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(R.drawable.img_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        click(R.id.iv_arrow);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(R.drawable.img_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFilterLayoutMadeInCodeFindsItsViews() {
        // Built with no XML attributes, to check that the layout finds its own children without an
        // inflated parent.
        ChooseFilterLayout layout = new ChooseFilterLayout(activity);
        layout.show();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.hsl_filter_container).getVisibility());
    }

    @Test
    public void theShutterSavesThePhotoAfterFocusAndOpensIt() {
        Camera camera = cameraManager.getCamera();
        click(R.id.btn_main_shutter);
        // The shutter only starts focusing, so nothing is saved and no screen is started until the
        // auto-focus callback fires.
        assertNull(savedPathStarted());
        // The shadow camera does not end focus by itself, so the callback is invoked here, and
        // idling then runs the save.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(savedPathStarted());
        File folder = CameraManager.createMediaFile(1).getParentFile();
        // The media folder must hold exactly the saved file, which shows the raw picture file was
        // deleted after the filtered copy was saved.
        assertArrayEquals(new String[]{saved.getName()}, folder.list());
        assertTrue(saved.length() > 0);
        assertTrue(shadowOf(camera).isPreviewing());
        // After saving, the preview must be running again and the surface back to continuous
        // rendering.
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surfaceView.getRenderMode());
    }

    @Test
    public void zoomAndFlashGoToTheCamera() {
        Camera.Parameters parameters = parameters();
        // With max-zoom set to 30, a bar progress of 50 must give zoom 15.
        parameters.set("max-zoom", 30);
        cameraManager.getCamera().setParameters(parameters);
        ((SeekBar) activity.findViewById(R.id.sb_main_zoom)).setProgress(50);
        assertEquals(15, parameters().getZoom());
        click(R.id.btn_main_flash);
        // The first click turns flash from not-ON to ON, and the second turns it back to OFF.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, parameters().getFlashMode());
        click(R.id.btn_main_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters().getFlashMode());
    }

    @Test
    public void displayOrientationCountsTheRotationForEachFacing() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // ROTATION_90 gives 90 degrees. Back camera: (90 - 90 + 360) % 360 = 0. Front camera: (270
        // + 90) % 360 = 0.
        assertEquals(0, new CameraSource().getDisplayOrientation(activity, 0));
        assertEquals(0, new CameraSource().getDisplayOrientation(activity, 1));
    }

    @Test
    public void theLargestFittingPictureSizeIsTakenFromTheEnd() {
        // Calling capturePhoto directly skips focusing. On the default screen the picture size it
        // sets must have width 800.
        cameraManager.capturePhoto(activity, surfaceView);
        assertEquals(800, parameters().getPictureSize().width);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void noFittingPictureSizeLeavesItUnchanged() {
        cameraManager.capturePhoto(activity, surfaceView);
        assertEquals(1280, parameters().getPictureSize().width);
    }

    @Test
    public void continuousFocusCapturesAtOnce() {
        Camera.Parameters parameters = parameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        cameraManager.getCamera().setParameters(parameters);
        click(R.id.btn_main_shutter);
        // With continuous-picture focus the shutter requests no auto-focus and saves within the
        // click's idle time.
        assertFalse(shadowOf(cameraManager.getCamera()).hasRequestedAutoFocus());
        assertTrue(new File(savedPathStarted()).exists());
    }

    @Test
    public void mediaFilesAreNamedByType() {
        // Type 1 gives an IMG_ name ending .jpg, type 2 a VID_ name ending .mp4, and any other
        // type gives null.
        assertTrue(CameraManager.createMediaFile(1).getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(CameraManager.createMediaFile(2).getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertNull(CameraManager.createMediaFile(3));
    }

    @Test
    public void aSavedUriWithNoPathStartsNoScreen() {
        PhotoTakenCallback callback = new PhotoTakenCallback(cameraManager, surfaceView, activity);
        new PictureSavedListener(callback, CameraManager.createMediaFile(1), cameraManager.getCamera())
                .onPictureSaved(Uri.parse("content://media/external/images/media/-1"));
        assertNull(savedPathStarted());
    }
}
