package com.galviro.beautifulphoto.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanHelper {

    /**
     * Asks the media scanner to scan the path, so galleries add or drop its entry.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
