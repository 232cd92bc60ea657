/*
 * Exposes one fixed file, cache/updates/update.apk, as a read-only content provider, whatever URI
 * is requested. openFile hands out a read-only descriptor. query returns a single row with the
 * display name and size columns. getType always reports the APK MIME type, and insert, delete and
 * update change nothing.
 */
package com.pritatro.player.update;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public final class ApkProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Nothing is prepared here; the file path is resolved again on every call.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode other than exactly "r" is rejected, so "w", "rw" and even "rt" throw.
        if (!mode.equals("r")) throw new SecurityException("read only");
        Context context = getContext();
        File file = new File(new File(context.getCacheDir(), "updates"), "update.apk");
        // If no update has been written yet, callers get FileNotFoundException instead of an empty
        // stream.
        if (!file.exists()) throw new FileNotFoundException();
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return fd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        // The URI, projection and selection are ignored; File.length returns 0 for a missing file,
        // so the row then reports size 0.
        File file = new File(new File(context.getCacheDir(), "updates"), "update.apk");
        MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_size"});
        cursor.addRow(new Object[]{"update.apk", file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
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
