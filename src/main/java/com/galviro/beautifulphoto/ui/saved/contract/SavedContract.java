/*
 * Splits the saved-photo screen into a view and a presenter. The view offers the delete dialog,
 * image display, closing, sharing and its Context, and getView returns null until attachView has
 * been called.
 */
package com.galviro.beautifulphoto.ui.saved.contract;

import android.content.Context;
import android.content.DialogInterface;

public interface SavedContract {

    interface SavedView {
        void showDeleteDialog(DialogInterface.OnClickListener listener);

        void showImage();

        void closeActivity();

        void shareImage();

        Context getHostContext();
    }

    abstract class SavedPresenterBase {
        private SavedView view;

        public void attachView(SavedView view) {
            this.view = view;
        }

        public SavedView getView() {
            return view;
        }
    }
}
