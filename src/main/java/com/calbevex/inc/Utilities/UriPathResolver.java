/*
 * Turns a content, file or document Uri into a filesystem path, returning null when it cannot.
 * Document Uris from the external storage, downloads and media providers are first rewritten into
 * a direct path or into a content Uri with a selection. Content Uris are then looked up in the
 * _data column through the ContentResolver, and file Uris give their own path.
 */
package com.calbevex.inc.Utilities;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * A helper class that converts a {@link Uri} to an absolute file path
 */
public final class UriPathResolver {

    private Context context;
    public UriPathResolver(Context ctx) {
        this.context = ctx;
    }

    /**
     * Convert Uri to a file path
     */
    @SuppressLint("NewApi")
    public String resolvePath(Uri uri) throws URISyntaxException {
        // Stays null, so each unresolved case returns null.
        String path = null;
        String selection = null;
        String[] selectionArgs = null;
        int sdk = Build.VERSION.SDK_INT;
        // Document Uris exist from KITKAT (Android 4.4) on, we need to
        // deal with different Uris.
        if (sdk >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                // The document ID has the form "volume:relative path"; only the part after the
                // colon is used, appended to the primary external storage directory.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // Download IDs must be numeric; a non-numeric ID returns null without any
                    // query.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return path;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                // For types other than image, video or audio, the document Uri itself is queried
                // with the _id selection.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                selectionArgs = new String[]{ split[1] };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                // Any failure here, including a null cursor or a missing column, is caught and
                // ends in a null result; an empty cursor also gives null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
               e.getLocalizedMessage();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return path;
    }

}
