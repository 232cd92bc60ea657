/*
 * Writes known bytes to the cache's updates/update.apk, then reads them back through the content
 * resolver at the updates authority. It checks the package-archive MIME type, the name and size
 * columns a query returns, and the stream's bytes, and it expects opening the file for writing to
 * throw SecurityException.
 */
package com.pritatro.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The update APK provider, as the manifest registers it: read-only cache/updates/update.apk. */
@RunWith(RobolectricTestRunner.class)
public class ApkProviderTest {

    @Test
    public void servesTheCachedApkReadOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "updates");
        // The folder must exist first, because FileOutputStream throws FileNotFoundException when
        // the parent folder is missing.
        dir.mkdirs();
        byte[] apk = "PK apk bytes".getBytes(StandardCharsets.US_ASCII);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "update.apk"))) {
            out.write(apk);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.pritatro.player.updates/update.apk");

        assertEquals("application/vnd.android.package-archive", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("update.apk", cursor.getString(cursor.getColumnIndex("_display_name")));
            // The size column must equal the written byte count, which is 12 for this ASCII text.
            assertEquals(apk.length, cursor.getLong(cursor.getColumnIndex("_size")));
        }
        InputStream in = resolver.openInputStream(uri);
        assertArrayEquals(apk, in.readAllBytes());
        try {
            // Mode "w" must be refused with SecurityException, so reaching fail means a write was
            // allowed.
            resolver.openOutputStream(uri, "w");
            fail("a write mode was accepted");
        } catch (SecurityException expected) {
            // read only
        }
    }
}
