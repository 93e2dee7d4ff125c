/*
 * Wraps the static android.hardware.Camera calls in an instance so they can be overridden, as
 * MainScreenTest does with open. getDisplayOrientation uses getCameraInfo, which copies facing and
 * orientation into this class's own CameraInfo.
 */
package com.galviro.beautifulphoto.util;

import android.app.Activity;
import android.hardware.Camera;

public class CameraSource {

    public static class CameraInfo {
        public int facing;
        public int orientation;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera open(int cameraId) {
        return Camera.open(cameraId);
    }

    public void getCameraInfo(int cameraId, CameraInfo cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    /**
     * The display rotation (Surface.ROTATION_0..270 are 0..3) against the camera's orientation.
     * The front camera is not mirrored here: GPUImage flips it itself.
     */
    public int getDisplayOrientation(Activity activity, int cameraId) {
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        CameraInfo info = new CameraInfo();
        getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        // Back camera with orientation 90 at ROTATION_90: (90 - 90 + 360) % 360 = 0. The front
        // camera with 270 gives (270 + 90) % 360 = 0. The +360 keeps the result from going
        // negative.
        return (info.orientation - degrees + 360) % 360;
    }
}
