/*
 * Shows one gallery's photos as swipeable full-screen pages, with options to toggle captions,
 * share a photo or set it as wallpaper. Photo paths, titles and captions come from three
 * string-array resources, and getPhotoPath and PhotoPagerAdapter.getItem build asset paths with
 * the same folder prefix. PhotoPagerAdapter creates a PhotoViewerFragment per page and keeps weak
 * references to them, so caption changes can be pushed into fragments that are still alive.
 * Set-as-wallpaper first passes a storage-permission check, then exports the asset to public
 * storage for an ATTACH_DATA chooser or streams it into WallpaperManager. The wallpaperPending
 * flag links that call to the ACTION_WALLPAPER_CHANGED receiver's success toast, and captionsShown
 * is saved and restored under "CaptionState".
 */
package com.mivorio.dev660614.app719913;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery118739_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    int currentPosition = -1;
    /**
     * When true, onCreate opens the pager at the launching intent's index_position extra instead
     * of the first page.
     */
    private boolean restoreIndex = true;
    /**
     * Read once per instance; it decides whether wallpaper items appear in both menus and whether
     * setAsWallpaper does anything.
     */
    private boolean wallpaperEnabled = !WallpaperPolicy.isDisabled();
    /**
     * Gates the share items in both menus and makes createShareIntent return null when false.
     */
    private boolean shareEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; it toasts only while wallpaperPending
     * is set, so wallpaper changes made elsewhere stay silent, and clearing the flag limits it to
     * one toast per request.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context pContext, Intent pIntent) {
            if (Gallery118739_Content.this.wallpaperPending) {
                Toast.makeText(pContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery118739_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Also decides whether the captions options item survives onCreateOptionsMenu; with false it
     * is removed.
     */
    private boolean captionsDefault = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException or by the receiver
     * after its toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Static, so every instance of this activity applies its theme through the same helper object.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    /**
     * Field initializers run top to bottom, so captionsDefault already holds its value here.
     */
    private boolean captionsShown = this.captionsDefault;
    /**
     * Assigned in onCreate before the adapter exists, then handed to each fragment getItem
     * creates.
     */
    private BitmapLoader bitmapLoader = null;

    private Uri exportPhotoUri(int pos, boolean wallpaper) {
        Uri photoUri = null;
        String assetFilePath = getPhotoPath(pos);
        if (!"".equals(assetFilePath)) {
            Uri assetUri = Uri.parse(assetFilePath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot: a last segment of "p1.png" gives ".png".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper only the base name changes, so "p1.png" becomes "wallpaper" with
                // ".png", and uniqueFileUrl may turn it into "wallpaper1.png".
                if (wallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExt = ".jpg";
                }
                File targetDir;
                // getExternalStoragePublicDirectory exists from API 8; older devices get the same
                // Pictures path built by hand under the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Dragon Ball Z");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Wallpaper Dragon Ball Z");
                }
                // The folder tree must exist before FileOutputStream can create the target file.
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                String exportFileUrl = targetDir.getAbsolutePath();
                if (exportFileUrl != null) {
                    exportFileUrl = uniqueFileUrl(exportFileUrl, fileName, fileExt);
                }
                if (exportFileUrl != null) {
                    photoUri = Uri.parse(exportFileUrl);
                }
                File exportFile = null;
                if (photoUri != null) {
                    exportFile = new File(photoUri.getPath());
                }
                if (exportFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK; otherwise
                        // it throws an IOException, which lands in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(assetFilePath), exportFile);
                        // Scanning runs asynchronously, which is why setAsWallpaper inserts its
                        // own MediaStore row when its query finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        // A partial file is not offered as wallpaper.
                        exportFile.delete();
                    }
                }
            }
        }
        return photoUri;
    }

    private static String uniqueFileUrl(String parentPath, String name, String ext) {
        int index = 0;
        String fileName = name + ext;
        for (File f = new File(parentPath, fileName); f.exists(); f = new File(parentPath, fileName)) {
            index++;
            fileName = name + index + ext;
        }
        return "file://" + parentPath + File.separator + fileName;
    }

    /**
     * instantiateItem hands back the fragment the FragmentStatePagerAdapter already holds for pos,
     * or creates one; the range check keeps onPageScrolled's position + 1 from going past the last
     * page.
     */
    private void applyFragmentState(int pos, boolean captions, boolean captionAnim) {
        if (pos >= 0 && pos < this.adapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, pos);
            if (frag != null) {
                frag.setCaptionVisible(captions, captionAnim);
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and
     * IOExceptions are logged and rethrown so exportPhotoUri can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns null when sharing is off or pos has no path; otherwise it wraps an image/jpeg
     * ACTION_SEND in a chooser, with EXTRA_STREAM set to the provider authority plus the asset
     * path, e.g. ".../FileAssetProvider/Gallery118739/gallery_719913_660614_118739/p1.jpg".
     */
    private Intent createShareIntent(int pos) {
        Intent sendIntent = null;
        if (this.shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String imagePath = getPhotoPath(pos);
            if (!"".equals(imagePath)) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app719913.provider.FileAssetProvider/" + imagePath));
            } else {
                intent = null;
            }
            String title = getString(R.string.share_using);
            if (intent != null) {
                sendIntent = Intent.createChooser(intent, title);
            }
        }
        return sendIntent;
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
     * is consumed with no action, and any other group goes to super. Handled groups return true
     * even when nothing was started.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retval = true;
        int index = this.pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        checkPermissionAndSetWallpaper();
                        break;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent intent = createShareIntent(index);
                        if (intent != null) {
                            startActivity(intent);
                            break;
                        }
                    }
                    break;
                default:
                    retval = super.onContextItemSelected(item);
                    break;
            }
        } else {
            retval = super.onContextItemSelected(item);
        }
        return retval;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery118739_activity_title);
    }

    @Override
    protected final boolean applyTheme() {
        return themeHelper.apply(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Returns "" for a position outside the array or an empty entry, which every caller treats as
     * no photo; otherwise, for an entry "p1.jpg", it returns
     * "Gallery118739/gallery_719913_660614_118739/p1.jpg".
     */
    private String getPhotoPath(int pos) {
        String photoPath = "";
        String[] paths = getResources().getStringArray(R.array.Gallery118739_photo_files);
        if (pos < 0 || pos >= paths.length || "".equals(paths[pos])) {
            return photoPath;
        }
        return "Gallery118739/gallery_719913_660614_118739/" + paths[pos];
    }

    /**
     * When wallpaper is enabled and the API level is 9 or higher, or WallpaperCompat.useSetAsIntent()
     * is true, the photo is exported and handed to an ATTACH_DATA chooser through a MediaStore
     * Uri. If no activity can handle that, WallpaperCompat's custom picker is tried, then
     * WallpaperManager directly. Below API 9 without the chooser, the asset is streamed straight
     * into WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        // When wallpaper is disabled this branch is entered, but the check just below makes it do
        // nothing.
        if (!this.wallpaperEnabled || Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.useSetAsIntent()) {
            Intent intent;
            String imagePath;
            if (this.wallpaperEnabled) {
                imagePath = getPhotoPath(index);
                if (!"".equals(imagePath)) {
                    // Passing true gives the exported copy the "wallpaper" base name.
                    Uri fileUri = exportPhotoUri(index, this.wallpaperEnabled);
                    File file = new File(fileUri.getPath());
                    String path = file.getAbsolutePath();
                    Uri uri = null;
                    // Looks up the MediaStore row whose DATA column equals the exported file's
                    // path; a found _ID of 42 yields EXTERNAL_CONTENT_URI + "/42".
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // Fallback order: the custom picker if WallpaperCompat has one,
                            // otherwise the asset streamed into WallpaperManager.
                            if (WallpaperCompat.hasCustomPicker()) {
                                WallpaperCompat.showCustomPicker(this);
                                return;
                            }
                            try {
                                if (!"".equals(imagePath)) {
                                    try {
                                        // The flag goes up before setStream so the
                                        // ACTION_WALLPAPER_CHANGED broadcast that follows finds it
                                        // set.
                                        this.wallpaperPending = true;
                                        try (InputStream stream = getResources().getAssets().open(imagePath)) {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        }
                                    } catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                            }
                        }
                    } else {
                        // The export failed, so there is no file to offer.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // Older devices without the chooser skip the export and permission-dependent file and
            // stream the asset straight into WallpaperManager.
            String imagePath = getPhotoPath(index);
            if (!"".equals(imagePath)) {
                try {
                    this.wallpaperPending = true;
                    try (InputStream stream = getResources().getAssets().open(imagePath)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                } catch (IOException e5) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Always 2 once checkPermissionAndSetWallpaper runs, matching the case handled in
     * onRequestPermissionsResult; the dialog listener reads it later.
     */
    private int permissionRequestCode;

    /**
     * Three outcomes: with the permission held, the current page is set at once; if a rationale
     * should be shown, a dialog asks first and only OK requests the permission; otherwise it is
     * requested directly. A grant comes back through onRequestPermissionsResult.
     */
    private void checkPermissionAndSetWallpaper() {
        this.permissionRequestCode = 2;
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(this.pager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String message = getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery118739_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            return;
                        default:
                            return;
                    }
                }
            };
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, requestListener).setNegativeButton(android.R.string.cancel, requestListener).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The fallback when the key is missing is true, unlike captionsDefault, which onCreate uses
     * when there is no saved state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    protected final boolean hasNavigationUp() {
        return true;
    }

    /**
     * Swaps the two unpinned detail styles for their pinned forms; any other theme passes through
     * unchanged.
     */
    @Override
    protected final int getThemeId() {
        int theme = super.getThemeId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    /**
     * captionsShown and bitmapLoader are set before the adapter is attached because getItem passes
     * both to every new fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsDefault;
        }
        // Both captionsShown and bitmapLoader have their final values before setAdapter lets the
        // pager call getItem.
        this.bitmapLoader = BitmapLoader.getInstance(this);
        // Registered before any menu can start a wallpaper change, so the success toast cannot be
        // missed.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // 16 dp of gap between pages, converted to pixels: at density 2.0 this is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // An index_position of -1 or a missing extra leaves the pager on page 0; false jumps there
        // without the scroll animation.
        if (this.restoreIndex) {
            int startIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                startIndex = extras.getInt("index_position", -1);
            }
            if (startIndex != -1) {
                this.pager.setCurrentItem(startIndex, false);
            }
        }
        AdManager.setupBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Group ids 1 and 3 are the ones onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    /**
     * The inflated menu loses its captions item, because captionsDefault is false, and its
     * wallpaper item when that is disabled. A share item is added with an icon and set to always
     * show as an action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item;
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval = true;
        switch (item.getItemId()) {
            // The current page animates its caption change. Other live fragments, reached through
            // the adapter's weak references, switch without animation. Pages with no live fragment
            // pick up captionsShown when getItem recreates them.
            case R.id.captions:
                this.captionsShown = !this.captionsShown;
                int currentItem = this.pager.getCurrentItem();
                applyFragmentState(currentItem, this.captionsShown, true);
                for (int pos = 0; pos < this.adapter.getCount(); pos++) {
                    WeakReference<Fragment> fragRef = this.adapter.fragmentReferences.get(pos);
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) (fragRef != null ? fragRef.get() : null);
                    if (pos != currentItem && photoFragment != null) {
                        photoFragment.setCaptionVisible(this.captionsShown, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                break;
            case R.id.share:
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.activeView = null;
        applyFragmentState(position, this.captionsShown, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyFragmentState(position, this.captionsShown, false);
        applyFragmentState(position + 1, this.captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Only request code 2 is handled here. A grant sets the page current at that moment, which may
     * differ from the one shown when the request began; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * FragmentStatePagerAdapter destroys fragments for pages far from view and keeps their saved
     * state. fragmentReferences maps a position to a weak reference to its latest fragment, so the
     * caption toggle can reach live ones without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentReferences = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int pPosition) {
            String[] filenames;
            String[] titles;
            String[] captions;
            Fragment fragment = null;
            Resources res = Gallery118739_Content.this.getResources();
            if (res != null) {
                filenames = res.getStringArray(R.array.Gallery118739_photo_files);
                titles = res.getStringArray(R.array.Gallery118739_photo_titles);
                captions = res.getStringArray(R.array.Gallery118739_photo_captions);
                if (!(filenames == null || titles == null || captions == null)) {
                    fragment = PhotoViewerFragment.newInstance("Gallery118739/gallery_719913_660614_118739/" + filenames[pPosition], titles[pPosition], captions[pPosition], Gallery118739_Content.this.captionsShown, Gallery118739_Content.this.bitmapLoader);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fragRef = this.fragmentReferences.get(position);
                if (fragRef != null) {
                    fragRef.clear();
                }
                this.fragmentReferences.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragRef = this.fragmentReferences.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }

        @Override
        public final int getCount() {
            return Gallery118739_Content.this.getResources().getStringArray(R.array.Gallery118739_photo_files).length;
        }
    }
}
