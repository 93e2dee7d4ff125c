/*
 * Presenter for the saved-photo screen; each action is forwarded to its view.
 */
package com.galviro.beautifulphoto.ui.saved.presenter;

import com.galviro.beautifulphoto.ui.saved.contract.SavedContract;

public class SavedPresenter extends SavedContract.SavedPresenterBase {

    public SavedPresenter(SavedContract.SavedView savedView) {
        // The view is attached before showImage, so getView works from the first call.
        attachView(savedView);
        savedView.showImage();
    }

    public void deleteImage(String filePath) {
        getView().showDeleteDialog(new DeleteClickListener(this, filePath));
    }

    public void share() {
        getView().shareImage();
    }

}
