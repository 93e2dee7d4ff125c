// Stand-in for the device's media scanner: Robolectric's only records the paths, so this one also
// enters each path in the stand-in media store and reports it back with its content Uri.
package com.galviro.beautifulphoto.stubs;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner extends ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        for (String path : paths) {
            if (callback != null) {
                callback.onScanCompleted(path, MediaStoreProvider.add(path));
            }
        }
    }
}
