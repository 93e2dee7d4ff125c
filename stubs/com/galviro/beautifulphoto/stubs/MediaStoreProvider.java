// Stand-in for the device's media store: it holds the scanned paths and answers a query of an
// entry's content Uri with its path in the DATA column.
package com.galviro.beautifulphoto.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private static final List<String> PATHS = new ArrayList<>();

    static Uri add(String path) {
        PATHS.add(path);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PATHS.size() - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored, so the cursor always has just the DATA
        // column, unlike a real provider, which follows the projection.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        long id = ContentUris.parseId(uri);
        if (id >= 0 && id < PATHS.size()) {
            cursor.addRow(new Object[]{PATHS.get((int) id)});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
