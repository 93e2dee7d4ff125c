/*
 * A GLSurfaceView that draws through a GPUImageRenderer using a filter, a bitmap, a scale type and
 * a rotation. It draws only on request, so each setter updates the renderer and then calls
 * requestRender.
 */
package com.galviro.beautifulphoto.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class MyGlSurfaceView extends GLSurfaceView {
    private GPUImageRenderer renderer;
    private GPUImageFilter filter;
    private Bitmap image;
    private GPUImage.ScaleType scaleType =
            GPUImage.ScaleType.CENTER_CROP;
    private Context context;

    public MyGlSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyGlSurfaceView(final Context context) {
        this(context, null);
    }

    /**
     * GLSurfaceView requires the EGL version and config to be set before setRenderer. The config
     * asks for 8 bits per colour and alpha, a 16-bit depth buffer and no stencil, matching the
     * RGBA_8888 surface.
     */
    private void init() {
        filter = new GPUImageFilter();
        renderer =
                new GPUImageRenderer(filter);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer(renderer);
        // The render mode can be set only after setRenderer. With WHEN_DIRTY, nothing is redrawn
        // until requestRender is called.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        requestRender();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setUpCameraGingerbread(final Camera camera) {
        renderer.setUpSurfaceTexture(camera);
    }

    public void setFilter(final GPUImageFilter filter) {
        this.filter = filter;
        renderer.setFilter(this.filter);
        requestRender();
    }

    public void setImage(final Bitmap bitmap) {
        this.image = bitmap;
        renderer.setImageBitmap(image, false);
        requestRender();
    }

    /**
     * Changing the scale type also drops the renderer's image and the held bitmap, so setImage
     * must be called again for a picture to show.
     */
    public void setScaleType(final GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        renderer.setScaleType(scaleType);
        renderer.deleteImage();
        image = null;
        requestRender();
    }

    /**
     * Requests a redraw, so the rotation shows at once.
     */
    public void setRotation(final Rotation rotation) {
        renderer.setRotation(rotation);
        requestRender();
    }
}
