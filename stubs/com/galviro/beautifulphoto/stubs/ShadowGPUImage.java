// Stand-in for GPUImage's renderer: filters run with OpenGL ES on a GL thread, which Robolectric
// cannot run, so the bitmap is handed back unfiltered and saving goes on.
package com.galviro.beautifulphoto.stubs;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap;
    }
}
