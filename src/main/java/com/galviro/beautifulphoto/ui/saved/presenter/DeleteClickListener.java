/*
 * Runs when the positive button of the delete dialog is pressed. It removes the file, dismisses
 * the dialog and finishes the activity, then passes the removed path to MediaScanHelper.scanFile.
 */
package com.galviro.beautifulphoto.ui.saved.presenter;

import android.content.DialogInterface;

import com.galviro.beautifulphoto.util.MediaScanHelper;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final SavedPresenter presenter;
    final String filePath;

    DeleteClickListener(SavedPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(filePath).delete();
        dialog.dismiss();
        presenter.getView().closeActivity();
        MediaScanHelper.scanFile(presenter.getView().getHostContext(), filePath);
    }
}
