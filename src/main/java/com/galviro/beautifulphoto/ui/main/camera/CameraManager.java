/*
 * Holds one android.hardware.Camera at a time and connects it to GPUImage. resume opens the camera
 * at cameraId, pause releases it, and switchCamera releases it and then opens the next index.
 * Opening reads and adjusts Camera.Parameters, starts the GPUImage preview with orientation and
 * mirroring, and notifies the CameraStateListener; releasing notifies it too. takePicture either
 * captures at once or autofocuses first, and capturePhoto picks a picture size and passes the JPEG
 * to PhotoTakenCallback. The zoom, flash and capture methods use the open camera, so they belong
 * between resume and pause.
 */
package com.galviro.beautifulphoto.ui.main.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.Log;

import com.galviro.beautifulphoto.util.CameraSource;
import com.galviro.beautifulphoto.util.DisplayUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

// camera外面又包装了一层
public class CameraManager {

    private CameraSource cameraSource;
    private Activity activity;
    private Camera camera;
    /**
     * Index passed to cameraSource.open. It is kept across pause and resume, so resume reopens the
     * same camera, and only switchCamera changes it.
     */
    private int cameraId = 0;

    public void onSizeChanged(int width, int height) {
    }

    public void resume() {
        openCamera(cameraId);
    }

    public void pause() {
        releaseCamera();
    }

    public Camera getCamera() {
        return camera;
    }

    public void switchCamera() {
        releaseCamera();
        // Cycles through the indices: with two cameras, 0 goes to 1 and 1 goes back to 0.
        cameraId = (cameraId + 1) % cameraSource.getNumberOfCameras();
        openCamera(cameraId);
    }

    /**
     * Parameters read when the camera was last opened. capturePhoto takes the supported picture
     * sizes from this copy, not from a fresh read.
     */
    private Camera.Parameters parameters;
    /**
     * Package-private so PhotoTakenCallback can save the captured bitmap through it.
     */
    GPUImage gpuImage;

    public CameraManager(Activity activity, CameraSource cameraSource,
                         GPUImage gpuImage) {
        this.activity = activity;
        this.cameraSource = cameraSource;
        this.gpuImage = gpuImage;
    }

    /**
     * Any exception during setup is printed and dropped, so the camera field may hold an open
     * camera with no running preview and no onCameraOpened call.
     */
    private void openCamera(int cameraIndex) {
        try {
            camera = acquireCamera(cameraIndex);
            // acquireCamera returns null when opening failed; setup and the listener call are then
            // skipped.
            if (camera == null) {
                return;
            }
            parameters = camera.getParameters();
            // Continuous-picture focus is set only when the camera supports it, and takePicture
            // checks this mode to decide whether to skip autofocus.
            if (parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            int displayOrientation = cameraSource.getDisplayOrientation(activity, cameraId);
            CameraSource.CameraInfo cameraInfo = new CameraSource.CameraInfo();
            cameraSource.getCameraInfo(cameraId, cameraInfo);
            // Front cameras are flipped horizontally so the preview acts like a mirror; no
            // vertical flip is used.
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            gpuImage.setUpCamera(camera, displayOrientation, flipHorizontal, false);
            if (listener != null) {
                listener.onCameraOpened();
            }
        } catch (Exception e) {
            // 捕获异常
            e.printStackTrace();
        }
    }

    /**
     * Turns any failure of cameraSource.open into a null return instead of an exception.
     */
    private Camera acquireCamera(int cameraIndex) {
        Camera camera = null;
        try {
            camera = cameraSource.open(cameraIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        // Detaches the preview callback before release, so no frame is delivered for a released
        // camera.
        camera.setPreviewCallback(null);
        camera.release();
        // Clearing the field makes a repeated release return early.
        camera = null;
        if (listener != null) {
            listener.onCameraClosed();
        }
    }

    /**
     * Captures at once when continuous-picture focus is active, because the camera keeps
     * refocusing itself. Otherwise it runs one autofocus and hands the listener and the view to a
     * FocusCallback.
     */
    public void takePicture(final PhotoSavedListener photoSavedListener,
                            final GLSurfaceView surfaceView) {
        if (getCamera().getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            capturePhoto(photoSavedListener, surfaceView);
        } else {
            getCamera().autoFocus(new FocusCallback(this, photoSavedListener, surfaceView));
        }
    }

    /**
     * Sets JPEG rotation and picture size on a fresh parameter read, applies them, and starts a
     * capture whose JPEG bytes go to PhotoTakenCallback.
     */
    final void capturePhoto(PhotoSavedListener photoSavedListener, GLSurfaceView surfaceView) {
        Camera.Parameters params = camera.getParameters();
        // JPEG rotation matches the preview's, for this camera and the display's rotation.
        params.setRotation(cameraSource.getDisplayOrientation(activity, cameraId));
        // 从支持的尺寸中倒序查找第一个不小于 4:3 目标尺寸的大小
        int minHeight = DisplayUtils.getScreenHeight(activity);
        String[] ratio = "4:3".split(":");
        // Example: a screen height of 1920 gives minWidth = 4 * 1920 / 3 = 2560.
        int minWidth = Integer.parseInt(ratio[0]) * minHeight / Integer.parseInt(ratio[1]);
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        // Scanning from the end, the first size that meets both bounds wins and the loop stops. If
        // no size is large enough, the picture size keeps its current value.
        for (int i = supportedPictureSizes.size() - 1; i >= 0; i--) {
            Camera.Size size = supportedPictureSizes.get(i);
            if (size.height >= minHeight && size.width >= minWidth) {
                Log.d("CameraManager",
                        String.format("width:%s;height:%s", size.width, size.height));
                params.setPictureSize(size.width, size.height);
                break;
            }
        }
        camera.setParameters(params);
        camera.takePicture(null, null,
                new PhotoTakenCallback(this, surfaceView, photoSavedListener));
    }

    // type: 1 图片, 2 视频
    static File createMediaFile(int type) {
        File mediaFile = null;
        // Files go into a MyCameraApp folder under the shared Pictures directory. If that folder
        // is missing and cannot be created, null is returned.
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return mediaFile;
            }
        }
        // Names resolve only to the second, so two files of the same type made in the same second
        // get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(
                    mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            // Any type other than 1 or 2 yields null.
            return null;
        }
        return mediaFile;
    }

    public void setZoom(int percent) {
        Camera.Parameters params = camera.getParameters();
        int maxZoom = params.getMaxZoom();
        // Maps a percentage onto 0..maxZoom and truncates the result. With maxZoom 30, 50 gives
        // 15; with maxZoom 10, 33 gives 3.3, which becomes 3. Values outside 0 to 100 are passed
        // on without clamping.
        params.setZoom((int) (((float) percent / 100) * maxZoom));
        camera.setParameters(params);
    }

    /**
     * The mode string goes to the camera as given and is not checked here against the supported
     * flash modes.
     */
    public void setFlashMode(String flashMode) {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(flashMode);
        camera.setParameters(params);
    }

    public String getFlashMode() {
        Camera.Parameters params = camera.getParameters();
        return params.getFlashMode();
    }

    public interface PhotoSavedListener {
        void onPhotoSaved(String savedFilePath);
    }

    public interface CameraStateListener {
        void onCameraOpened();

        void onCameraClosed();
    }

    /**
     * Only one listener is held. A new call replaces the old one, and null stops the open and
     * close notices.
     */
    public void setListener(CameraStateListener listener) {
        this.listener = listener;
    }

    private CameraStateListener listener;
}
