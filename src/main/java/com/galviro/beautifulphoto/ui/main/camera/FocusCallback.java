/*
 * Links the end of an auto-focus pass to the capture. It keeps the CameraManager, the listener
 * that will receive the saved path and the surface, and passes the last two to capturePhoto when
 * the camera reports focus done.
 */
package com.galviro.beautifulphoto.ui.main.camera;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;

class FocusCallback implements Camera.AutoFocusCallback {
    final CameraManager cameraManager;
    final CameraManager.PhotoSavedListener listener;
    final GLSurfaceView surfaceView;

    FocusCallback(CameraManager cameraManager, CameraManager.PhotoSavedListener listener,
                  GLSurfaceView surfaceView) {
        this.cameraManager = cameraManager;
        this.listener = listener;
        this.surfaceView = surfaceView;
    }

    /**
     * The photo is taken once the focus pass ends, whether it succeeded or not.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        cameraManager.capturePhoto(listener, surfaceView);
    }
}
