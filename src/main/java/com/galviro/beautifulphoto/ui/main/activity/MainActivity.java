/*
 * Runs the camera screen. onCreate points a GPUImage at the GLSurfaceView, gives that GPUImage and
 * a CameraSource to a new CameraManager, and registers the activity as the listener for filter
 * choice, the filter arrow and the zoom bar. onResume and onPause pass the camera lifecycle to
 * CameraManager, which calls back onCameraOpened and onCameraClosed to enable or disable the
 * camera controls. The shutter, switch and flash buttons are handled in main_click, and a saved
 * photo path from CameraManager opens SavedActivity.
 */
package com.galviro.beautifulphoto.ui.main.activity;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;

import com.galviro.beautifulphoto.R;
import com.galviro.beautifulphoto.ui.main.camera.CameraManager;
import com.galviro.beautifulphoto.ui.saved.activity.SavedActivity;
import com.galviro.beautifulphoto.util.CameraSource;
import com.galviro.beautifulphoto.widget.ChooseFilterLayout;
import com.galviro.beautifulphoto.widget.FilterRadioGroup;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MainActivity extends AppCompatActivity implements CameraManager.CameraStateListener,
        CameraManager.PhotoSavedListener, FilterRadioGroup.OnFilterChooseListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Each of these calls into the open camera, so they are enabled only while one is open.
     */
    private static final int[] CAMERA_CONTROLS = {R.id.btn_main_shutter, R.id.btn_main_switch,
            R.id.btn_main_flash, R.id.sb_main_zoom};

    private GLSurfaceView glSurfaceView;
    private GPUImage gpuImage;
    private CameraManager cameraManager;
    private ChooseFilterLayout chooseFilterLayout;
    /**
     * True means the next arrow click shows the strip. Starting at true makes the first click show
     * it and the second hide it.
     */
    private boolean showFilterNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.gsv_main);
        gpuImage = new GPUImage(this);
        // onFilterChoose later sets filters on this same GPUImage instance, which is the one
        // CameraManager receives below.
        gpuImage.setGLSurfaceView(glSurfaceView);
        cameraManager = new CameraManager(this, new CameraSource(), gpuImage);
        cameraManager.setListener(this);
        chooseFilterLayout = (ChooseFilterLayout) findViewById(R.id.cfl_main);
        chooseFilterLayout.setFilterChooseListener(this);
        // The activity is the arrow's only View.OnClickListener here, so onClick handles just the
        // arrow, while the buttons go through main_click.
        chooseFilterLayout.setOnArrowClicklistener(this);
        ((SeekBar) findViewById(R.id.sb_main_zoom)).setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controls are enabled only when CameraManager reports onCameraOpened, so an open that
        // fails leaves them disabled.
        cameraManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraManager.pause();
    }

    public void main_click(View view) {
        switch (view.getId()) {
            case R.id.btn_main_shutter:
                cameraManager.takePicture(this, glSurfaceView);
                break;
            case R.id.btn_main_switch:
                cameraManager.switchCamera();
                break;
            case R.id.btn_main_flash:
                // Flash ON becomes OFF, and any other mode, including OFF, auto or null, becomes
                // ON, so two clicks from OFF give ON and then OFF.
                cameraManager.setFlashMode(
                        Camera.Parameters.FLASH_MODE_ON.equals(cameraManager.getFlashMode())
                                ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_ON);
                break;
        }
    }

    /**
     * The filter arrow: shows and hides the filter strip in turn.
     */
    @Override
    public void onClick(View view) {
        if (showFilterNext) {
            chooseFilterLayout.show();
        } else {
            chooseFilterLayout.hide();
        }
        showFilterNext = !showFilterNext;
    }

    @Override
    public void onFilterChoose(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call from code zooms the camera just as a drag
        // does.
        cameraManager.setZoom(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onPhotoSaved(String savedFilePath) {
        // SavedActivity.start opens no screen for a null path, which is the path
        // PictureSavedListener hands on when its Uri resolves to nothing.
        SavedActivity.start(this, savedFilePath);
    }

    @Override
    public void onCameraOpened() {
        setCameraControlsEnabled(true);
    }

    @Override
    public void onCameraClosed() {
        setCameraControlsEnabled(false);
    }

    private void setCameraControlsEnabled(boolean enabled) {
        for (int id : CAMERA_CONTROLS) {
            findViewById(id).setEnabled(enabled);
        }
    }
}
