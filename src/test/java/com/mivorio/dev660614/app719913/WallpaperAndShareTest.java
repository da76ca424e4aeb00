/*
 * Robolectric tests that drive the gallery index screen (Gallery118739) and the photo pager
 * (Gallery118739_Content) through their context and options menus, checking the wallpaper and
 * share flows. The wallpaper flow is tested with the storage permission granted, denied and first
 * explained by a rationale dialog. It is also tested with no activity for the chooser, where an
 * installed SET_WALLPAPER picker or WallpaperManager takes over. Share must deliver the asset
 * through FileAssetProvider, whose type, query columns and streams are also checked directly,
 * including for a missing asset. The helpers build each screen fresh, pick menu items by group id
 * and read back exported files and chooser intents.
 */
package com.mivorio.dev660614.app719913;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {

    /**
     * Asset folder of the photos, used both to read the expected bytes and to build provider Uris.
     */
    static final String PHOTOS = "Gallery118739/gallery_719913_660614_118739/";
    /**
     * contextItem matches items only by group id, so these values select the wallpaper and share
     * items.
     */
    static final int WALLPAPER = 1;
    static final int SHARE = 3;

    final Application app = RuntimeEnvironment.getApplication();

    /** Builds the context menu that a long press on the view opens, and returns its item of the group. */
    static MenuItem contextItem(View view, int group) {
        // createContextMenu fills this builder through the view's context-menu listener, as a long
        // press would, but nothing is shown.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        // The first item of the group wins, and null means the group is absent, which the
        // disallowed-wallpaper test relies on.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    Gallery118739 index() {
        // setup() runs the activity through create, start and resume, so the RecyclerView has laid
        // out its view holders.
        return Robolectric.buildActivity(Gallery118739.class).setup().get();
    }

    static View thumbnail(Gallery118739 index, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so a
        // far position would throw here.
        return index.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    Gallery118739_Content pager(int position) {
        return Robolectric.buildActivity(Gallery118739_Content.class, PhotoScreensTest.pagerIntent(position)).setup().get();
    }

    static View photo(Gallery118739_Content pager) {
        return PhotoScreensTest.currentPage(pager).getView().findViewById(R.id.photo);
    }

    byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }

    static File exported(String name) {
        // listFiles gives null when Pictures does not exist, and asserting one folder makes a
        // second export folder fail the test.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, folders.length);
        return new File(folders[0], name);
    }

    /** The ATTACH_DATA intent inside the next chooser that the activity started. */
    static Intent attachData(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // the next start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach;
    }

    @Test
    public void wallpaperWithPermissionExportsThePhotoAndOffersTheMediaStoreRow() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery118739 index = index();
        // Thumbnail 1 is green.jpg, and as the first export it is written as wallpaper.jpg.
        index.onContextItemSelected(contextItem(thumbnail(index, 1), WALLPAPER));

        assertArrayEquals(asset("green.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        Uri row = attachData(index).getData();
        // The Uri handed to the wallpaper choosers is a MediaStore row of the exported file, not a
        // file Uri.
        assertTrue(row.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A second export into the same folder becomes wallpaper1.jpg instead of overwriting
        // wallpaper.jpg; page 3 is yellow.jpg.
        Gallery118739_Content pager = pager(3);
        pager.onContextItemSelected(contextItem(photo(pager), WALLPAPER));
        assertArrayEquals(asset("yellow.jpg"), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
        assertNotNull(attachData(pager).getData());
    }

    @Test
    public void wallpaperWithoutPermissionRequestsItAndGoesOnOnlyWhenGranted() throws Exception {
        Gallery118739_Content pager = pager(0);
        ShadowActivity shadow = shadowOf(pager);
        // Without the permission, the options item requests it with request code 2, which
        // Robolectric records and turns into an ACTION_REQUEST_PERMISSIONS start.
        assertTrue(shadow.clickMenuItem(R.id.set_as_wallpaper));
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        pager.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The request intent was already taken at the previous check, so null here means the
        // denial started nothing.
        assertNull(shadow.getNextStartedActivity());

        // The shadow grant comes before the granted result, so a permission check made while
        // handling that result agrees with it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(attachData(pager).getData());
        // Page 0 is red.jpg, exported under the plain name because it is the first export in this
        // test.
        assertArrayEquals(asset("red.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    }

    @Test
    public void rationaleDialogRequestsThePermissionFromItsPositiveButton() {
        // With a rationale due, the screen shows a dialog instead of requesting the permission at
        // once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery118739 index = index();
        index.onContextItemSelected(contextItem(thumbnail(index, 0), WALLPAPER));
        assertNull(shadowOf(index).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the button click runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoActivityForTheChooserWallpaperManagerTakesThePhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, so the chooser cannot start.
        shadowOf(app).checkActivities(true);
        Gallery118739 index = index();
        index.onContextItemSelected(contextItem(thumbnail(index, 2), WALLPAPER));

        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Setting the bitmap alone gives no toast; the success message waits for
        // ACTION_WALLPAPER_CHANGED.
        assertNull(ShadowToast.getLatestToast());
        // The test sends the broadcast itself, and idling delivers it to the screen's receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoActivityForTheChooserAnInstalledWallpaperPickerIsStarted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // Implicit activity starts match only filters with CATEGORY_DEFAULT, so without it the
        // picker would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery118739 index = index();
        index.onContextItemSelected(contextItem(thumbnail(index, 0), WALLPAPER));

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
        // Once the picker is started, WallpaperManager is left untouched.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void deviceThatDisallowsWallpaperGetsNoWallpaperItem() {
        // With setting disallowed, neither context menu nor the pager's options menu may offer the
        // wallpaper item.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery118739 index = index();
        assertNull(contextItem(thumbnail(index, 0), WALLPAPER));
        Gallery118739_Content pager = pager(0);
        assertNull(contextItem(photo(pager), WALLPAPER));
        assertNull(shadowOf(pager).getOptionsMenu().findItem(R.id.set_as_wallpaper));
    }

    /** The stream that the next started share chooser carries, read back through the provider. */
    byte[] sharedBytes(Activity activity) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps ACTION_SEND, whose EXTRA_STREAM must point at the app's asset
        // provider.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev660614.app719913.provider.FileAssetProvider", stream.getAuthority());
        // Reading through the ContentResolver exercises the provider's open path rather than the
        // asset manager.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void shareFromBothScreensSendsTheAssetThroughTheProvider() throws Exception {
        Gallery118739 index = index();
        // Thumbnail 2 is blue.jpg.
        index.onContextItemSelected(contextItem(thumbnail(index, 2), SHARE));
        assertArrayEquals(asset("blue.jpg"), sharedBytes(index));

        Gallery118739_Content pager = pager(1);
        pager.onContextItemSelected(contextItem(photo(pager), SHARE));
        assertArrayEquals(asset("green.jpg"), sharedBytes(pager));
        // The options share item shares the same page as the context menu, so green.jpg again.
        assertTrue(shadowOf(pager).clickMenuItem(R.id.share));
        assertArrayEquals(asset("green.jpg"), sharedBytes(pager));
    }

    @Test
    public void providerDescribesAnAssetAndRefusesAMissingOne() throws Exception {
        // The Uri path after the authority is the asset path, PHOTOS plus the file name.
        Uri red = Uri.parse("content://com.mivorio.dev660614.app719913.provider.FileAssetProvider/" + PHOTOS + "red.jpg");
        assertEquals("image/jpeg", app.getContentResolver().getType(red));
        // A null projection still yields display name, size and MIME type columns.
        try (Cursor cursor = app.getContentResolver().query(red, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(asset("red.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        try (InputStream in = app.getContentResolver().openTypedAssetFileDescriptor(red, "image/*", null).createInputStream()) {
            assertArrayEquals(asset("red.jpg"), in.readAllBytes());
        }

        Uri missing = Uri.parse("content://com.mivorio.dev660614.app719913.provider.FileAssetProvider/none.jpg");
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            // For a missing asset the query still returns a cursor, but one without a SIZE column.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message is unable_to_open_file formatted with the Uri.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
