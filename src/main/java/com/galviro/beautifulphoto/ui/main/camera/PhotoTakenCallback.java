/*
 * Receives the JPEG bytes of a capture started by CameraManager.capturePhoto and writes them to a
 * new image file. It then decodes that file and passes the bitmap to GPUImage for a second save,
 * with a PictureSavedListener that carries this callback, the file and the camera.
 */
package com.galviro.beautifulphoto.ui.main.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoTakenCallback implements Camera.PictureCallback {
    final CameraManager cameraManager;
    final GLSurfaceView surfaceView;
    final CameraManager.PhotoSavedListener listener;

    PhotoTakenCallback(CameraManager cameraManager, GLSurfaceView surfaceView,
                       CameraManager.PhotoSavedListener listener) {
        this.cameraManager = cameraManager;
        this.surfaceView = surfaceView;
        this.listener = listener;
    }

    /**
     * Writes the raw JPEG bytes to a new file, then decodes that file and hands the bitmap on
     * together with the file and the camera. If the file cannot be written, nothing is saved.
     */
    @Override
    public void onPictureTaken(byte[] data, final Camera camera) {
        final File pictureFile = CameraManager.createMediaFile(1);
        // createMediaFile returns null when the folder cannot be created.
        if (pictureFile == null) {
            Log.d("PhotoTakenCallback",
                    "Error creating media file, check storage permissions");
            return;
        }
        // try-with-resources closes the stream on both paths, and on a write error the method
        // returns before decoding.
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            fos.write(data);
        } catch (FileNotFoundException e) {
            Log.d("PhotoTakenCallback", "File not found: " + e.getMessage());
            return;
        } catch (IOException e) {
            Log.d("PhotoTakenCallback", "Error accessing file: " + e.getMessage());
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
        // From here the GL view redraws only when a render is requested.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The copy is named by the current milliseconds, unlike the raw file, whose name resolves
        // only to the second.
        cameraManager.gpuImage.saveToPictures(bitmap, "MyCameraApp", System.currentTimeMillis() + ".jpg", new PictureSavedListener(this, pictureFile, camera));
    }
}
