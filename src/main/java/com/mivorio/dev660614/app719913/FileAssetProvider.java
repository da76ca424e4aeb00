/*
 * Provides a read-only content provider that serves files from the app's assets, naming each asset
 * by the URI path without its leading slash. openAssetFile and openTypedAssetFile both open the
 * asset through AssetManager.openFd and turn an IOException into a FileNotFoundException carrying
 * a localized message. query returns a single-row cursor with a display name, an optional size, a
 * MIME type and a data column. getType reports image/jpeg for every URI, insert, update and delete
 * change nothing, and openFile returns null.
 */
package com.mivorio.dev660614.app719913;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
        extends ContentProvider {
    /**
     * Set in onCreate and used by every method that opens an asset.
     */
    private AssetManager assetManager;

    /**
     * Formats the application's unable_to_open_file string with the URI as its argument.
     */
    private static String buildErrorMessage(
            Uri uri) {
        MivorioApplication application = MivorioApplication.getInstance();
        return application.getString(
                R.string.unable_to_open_file,
                uri
        );
    }

    @Override
    public int delete(
            Uri uri,
            String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(
            Uri uri) {
        // Every URI is reported as JPEG, whatever the asset actually contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(
            Uri uri,
            ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(
            Uri uri,
            String mode)
            throws
            FileNotFoundException {
        // Example: path "/images/a.jpg" names asset "images/a.jpg". openFd throws IOException for
        // compressed assets, and that error reaches the caller as FileNotFoundException.
        String assetName = uri.getPath().substring(1);
        if (assetName == null)
            throw new FileNotFoundException(buildErrorMessage(uri));
        try {
            return assetManager.openFd(assetName);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(
            Uri uri,
            String mode) {
        return null;
    }

    /**
     * Ignores mimeTypeFilter and opts and behaves exactly like openAssetFile.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(
            Uri uri,
            String mimeTypeFilter,
            Bundle opts)
            throws
            FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null)
            throw new FileNotFoundException(buildErrorMessage(uri));
        try {
            return assetManager.openFd(assetName);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        // Stays 0 when the asset cannot be opened, because the IOException below is swallowed and
        // a row is still returned.
        long fileLength = 0;
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                AssetFileDescriptor assetFd = this.assetManager.openFd(assetName);
                if (assetFd != null) {
                    fileLength = assetFd.getLength();
                    // The descriptor is opened only to read its length, and it is closed right
                    // away.
                    assetFd.close();
                }
            } catch (IOException ioe) {
            }
        }
        // A zero length, including a failed open, drops the SIZE column. Example: a 2048-byte
        // asset yields four columns with SIZE 2048, while a missing asset yields three.
        String[] columns = (fileLength == 0
                ? new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
        );
        MatrixCursor cursor = new MatrixCursor(columns);
        if (fileLength == 0) {
            // DISPLAY_NAME and DATA both receive the last path segment, such as "a.jpg" for
            // "/images/a.jpg". The projection, selection and sort order are ignored.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs) {
        // Changes nothing and reports zero affected rows.
        return 0;
    }
}
