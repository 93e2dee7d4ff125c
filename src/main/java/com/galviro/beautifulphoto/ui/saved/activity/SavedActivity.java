/*
 * Shows one saved photo, whose path arrives as an Intent extra, and offers delete and share. It is
 * the view half of an MVP pair: taps go to SavedPresenter, which calls back into showImage,
 * showDeleteDialog, shareImage or closeActivity.
 */
package com.galviro.beautifulphoto.ui.saved.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galviro.beautifulphoto.R;
import com.galviro.beautifulphoto.ui.saved.contract.SavedContract;
import com.galviro.beautifulphoto.ui.saved.presenter.SavedPresenter;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class SavedActivity extends AppCompatActivity implements SavedContract.SavedView {

    private GPUImageView imageView;
    private String filePath;
    private SavedPresenter presenter;

    /**
     * A null or empty path does nothing, so this entry point starts the activity only when it has
     * a path.
     */
    public static void start(Activity context, String savedFilePath) {
        if (!TextUtils.isEmpty(savedFilePath)) {
            Log.i("SavedActivity", "saved path-->" + savedFilePath);
            Intent intent = new Intent(context, SavedActivity.class);
            // The extra key must match the one read in initViews.
            intent.putExtra("SAVED_FILE_PATH", savedFilePath);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        initViews();
    }

    /**
     * filePath and imageView must be set before the presenter is built, because its constructor
     * calls showImage, which reads both.
     */
    private void initViews() {
        filePath = getIntent().getStringExtra("SAVED_FILE_PATH");
        imageView = (GPUImageView) findViewById(R.id.giv_saved_image);
        presenter = new SavedPresenter(this);
    }

    /**
     * Clicks from any view other than delete and share fall through unhandled.
     */
    public void saved_click(View view) {
        switch (view.getId()) {
            case R.id.iv_saved_delete:
                presenter.deleteImage(filePath);
                break;
            case R.id.iv_saved_share:
                presenter.share();
                break;
        }
    }

    @Override
    public void showDeleteDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delte_it_right_now);
        // The cancel button has a null listener, so it only dismisses the dialog; only the
        // positive button runs the delete.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete, listener);
        builder.show();
    }

    @Override
    public void showImage() {
        imageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        imageView.setImage(new File(filePath));
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The photo is shared as a file Uri, and the chooser uses this activity's title.
        Uri uri = Uri.fromFile(new File(filePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
