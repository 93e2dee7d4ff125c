package com.galviro.beautifulphoto.ui.main.camera;

import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.provider.MediaStore;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class PictureSavedListener implements GPUImage.OnPictureSavedListener {
    final PhotoTakenCallback callback;
    final File pictureFile;
    final Camera camera;

    PictureSavedListener(PhotoTakenCallback callback, File pictureFile, Camera camera) {
        this.callback = callback;
        this.pictureFile = pictureFile;
        this.camera = camera;
    }

    /**
     * Resolves the filtered photo's path from its media Uri, drops the raw file, resumes the
     * preview and hands the path on. A Uri that resolves to nothing hands on null.
     */
    @Override
    public void onPictureSaved(Uri uri) {
        String path = null;
        Cursor cursor = callback.surfaceView.getContext().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        pictureFile.delete();
        callback.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        camera.startPreview();
        callback.listener.onPhotoSaved(path);
    }
}
