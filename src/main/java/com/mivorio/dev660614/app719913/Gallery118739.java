/*
 * Shows bundled asset photos as square thumbnails in a RecyclerView grid, opens a detail activity
 * on tap, and offers a long-press menu to share a photo or use it as wallpaper. onCreate sizes the
 * thumbnails from the display and wires up a PhotoAdapter. Its holders load thumbnails through
 * BitmapLoader and build the context menu, storing the adapter position as the item id and the
 * action as the group id. onContextItemSelected reads those ids back: share sends a content URI
 * for the asset, while wallpaper first obtains the storage-write permission, resuming in
 * onRequestPermissionsResult, and then calls setAsWallpaper. That method exports the asset through
 * exportPhoto, registers it with the MediaStore and offers a set-as chooser, falling back to
 * WallpaperManager, whose change broadcast the activity's receiver turns into a toast.
 */
package com.mivorio.dev660614.app719913;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery118739 extends MivorioActivity {
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper(); 
	/**
	 * -1 means not yet resolved; onCreate replaces it with ActivityNav.findActivityIndex before
	 * setupActivity runs.
	 */
	int themeId = -1; 
	
	private int lastIndex = -1;
	/**
	 * Read once when the instance is built; when false, holders add no wallpaper entry and
	 * setAsWallpaper does nothing.
	 */
	private boolean allowWallpaper = ! WallpaperPolicy.isDisabled();
	/**
	 * Never changed here, so every holder registers the context-menu listener and adds the share
	 * entry.
	 */
	private boolean allowShare = true;

	/**
	 * Raised just before a direct WallpaperManager.setStream call and cleared on failure or by the
	 * receiver, so only wallpaper changes made by this activity produce the success toast.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; unregisterReceiver throws
	 * IllegalArgumentException for a receiver that was never registered, so the two calls must
	 * stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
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
    setContentView(R.layout.photo_index_main);
  }
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

  @Override
  public void onBackPressed() {
    super.onBackPressed();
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
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

  PhotoAdapter photoAdapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;

  private int thumbnailSize = 0;  // calculated size of thumbnails
  private int columnCount = 0;    // number of grid columns, defined by screen specs

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		if (themeId == -1) {
		  themeId = ActivityNav.findActivityIndex(this);
	  }

		setupActivity();
		
	  recyclerView = findViewById(R.id.recycler);
	  if (recyclerView != null)
	  {
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // minimum desired size: 1/3 of the shortest screen dimension
      thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
      // Rounds the column count up when the width is not an exact multiple, so thumbnails shrink
      // rather than leave a gap: for a 1000x1800 display, thumbnailSize starts at min(333, 600) =
      // 333, 1000/333 gives 3, 3 < 3.003 adds a fourth column, and the final size is 1000/4 = 250
      // pixels.
      columnCount = display.getWidth()/thumbnailSize;  // e.g. 1080/360 = 3
      if (columnCount < (double)display.getWidth()/thumbnailSize)  // i.e. 3 < 3.35
        columnCount +=1;
      // compute actual size
      thumbnailSize = display.getWidth()/columnCount;  // i.e. 1080/4 = 270

        // Tells the RecyclerView that its own size does not depend on adapter contents, so item
        // changes need not relayout the list itself.
        recyclerView.setHasFixedSize(true);

      // layoutMode is an instance field set to 1 before onCreate runs, so the grid branch is
      // taken; any value other than 1 falls through to the linear layout.
      switch (layoutMode) {
        case 0: // linear
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1: // grid
          // Uses the same columnCount that produced thumbnailSize, so one row of squares spans the
          // display width.
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
      }

      recyclerView.setLayoutManager(layoutManager);

	  	photoAdapter = new PhotoAdapter(this);

      if (layoutMode == 1) {  // grid
        recyclerView.addItemDecoration(new SpacingDecoration(this));
      }

	  	recyclerView.setAdapter(photoAdapter);
	  }
		
		AdManager.setupBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

  private int layoutMode = 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/*
	 * Broadcast receiver to determine when wallpaper has changed. This
	 * allows us to toast in onReceive() when the wallpaper has been set.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes not started here find the flag false and are ignored; clearing it
			// limits the toast to one per direct set.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

    public final class PhotoAdapter extends RecyclerView.Adapter
    {
		private BitmapLoader imageLoader = null;
    
		/**
		 * Thumbnail names come from a string array read when the adapter is built; its length is
		 * the item count, and each entry is appended to the fixed asset folder in
		 * onBindViewHolder.
		 */
		int photoIndexFilesRes = R.array.Gallery118739_photo_index_files;
		Resources resources = getResources();
		String[] photoIndexFiles = resources.getStringArray(photoIndexFilesRes);
      
		private final LayoutInflater inflater;
        private Context context;


        /**
         * Field initialisers above call the activity's getResources, so the adapter must be built
         * after the activity is created, as onCreate does.
         */
        public PhotoAdapter(Context context) {
          this.context = context;
          inflater = LayoutInflater.from(this.context);
          imageLoader = BitmapLoader.getInstance(this.context);
        }
        
      	@Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          // Every holder comes from onCreateViewHolder, which always returns a PhotoViewHolder, so
          // the cast holds.
          PhotoViewHolder cvh = (PhotoViewHolder) holder;
          if (cvh != null && cvh.thumb != null)
          {
            
		      	String imagePath = "Gallery118739/gallery_719913_660614_118739/" + photoIndexFiles[position];
		      	ImageViewCallback callback = new ImageViewCallback
              (cvh.thumb, imagePath);
		      	// The tag holds the path while a load is outstanding and is cleared only when load
		      	// returns a drawable at once; on a null return the image is left to the callback,
		      	// which was built with the same view and path.
		      	cvh.thumb.setTag(imagePath);
		      	BitmapDrawable image = imageLoader.load(imagePath, callback);
		      	if (image != null) {
	        		cvh.thumb.setImageDrawable(image);
				      cvh.thumb.setTag(null);
		      	}
          }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates with the parent so the layout parameters resolve, but without attaching,
            // because RecyclerView attaches item views itself.
            View gridEntry = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(gridEntry);
        }
        
        @Override
        public final int getItemCount() {
          // getAssetPath indexes a different array with the same position, so that array needs at
          // least this many entries.
          return photoIndexFiles.length;
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
              ImageView thumb = null;
            
          public PhotoViewHolder(View view) {
            super(view);
            
            view.setOnClickListener(this);
            
           	// The long-press listener is registered only when at least one of the two actions is
           	// allowed.
           	if (allowWallpaper || allowShare) {
          	  view.setOnCreateContextMenuListener(this);
            }
            
      		  thumb = view.findViewById(R.id.thumbnail);
            if (thumb != null) {
      	      // Forces each thumbnail into a square of thumbnailSize; onCreate computes that
      	      // before setting the adapter, so every holder sees the final value.
      	      thumb.setLayoutParams(new LinearLayout.LayoutParams(
                  thumbnailSize,
                  thumbnailSize));
            }
            
        }

            @Override
            public final void onClick(View v) {
              // getAdapterPosition returns -1 (NO_POSITION) when the item is not currently bound
              // to a position, and that value is passed on unchanged.
              final int position = getAdapterPosition();
              try {

                // Looks up the detail activity by name; if the class is absent, the empty catch
                // leaves the tap with no effect.
                final Class<?> activity = Class.forName("com.mivorio.dev660614.app719913.Gallery118739_Content");
                final Intent launch = new Intent(Gallery118739.this, activity);
                launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The detail activity reads the position from "index_position"; CLEAR_TOP closes
                // any activities above an existing instance of it in this task instead of stacking
                // another.
                launch.putExtra("index_position", position);
                ActivityLauncher.start(Gallery118739.this, launch);
              }
              catch (ClassNotFoundException e)
              {
              }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
              // The position becomes the menu item id and the group id marks the action
              // (Menu.FIRST, which is 1, for wallpaper; 3 for share); onContextItemSelected reads
              // both back, so these values must match its switch.
              final int position = getAdapterPosition();
              menu.setHeaderTitle(R.string.photo_context_menu_title);
              
              if (allowWallpaper) {
        	    menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
              }
              
              if (allowShare) {
        	    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
              }              
            }
        }
    }


	/**
	 * These carry a wallpaper request across the asynchronous permission flow: the rationale
	 * dialog reads the code and onRequestPermissionsResult reads the position.
	 */
	int pendingRequestCode;
	private int pendingPosition;
	
	/*
	 * Request permission callback for wallpaper save
	 */	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // Code 2 matches both request paths in onContextItemSelected; any other code goes to the
	    // base class.
	    switch (requestCode) {
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        	    	// The callback carries no item data, so the stored position is used; a second
        	    	// wallpaper request before the answer overwrites it.
        	    	setAsWallpaper(pendingPosition);
	            }
	            return;
	        }

	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}
	
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean result = true;
    // The item id is the adapter position stored by onCreateContextMenu; -1 comes from a holder
    // with no position, and such items go to the base class.
    int position = item.getItemId();

    if (position == -1) 
    {
      result = super.onContextItemSelected(item);
    }
    else 
    {      
      // Group Menu.FIRST sets wallpaper, 3 shares, 2 is consumed with no action, and any other
      // group goes to the base class.
      switch (item.getGroupId()) 
      {
	        case Menu.FIRST:
	        	if (allowWallpaper) {

					// request storage permission before saving the wallpaper
					    this.pendingRequestCode = 2;
			    		this.pendingPosition = position;
		      	  	
		      		String rationale = getString(R.string.file_save_permission_request);
		      		
						  int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
						  
						  // Three outcomes: already granted goes straight to setAsWallpaper;
						  // denied with a rationale shows a dialog whose OK button requests the
						  // permission; otherwise the permission is requested at once. Both
						  // request paths return through onRequestPermissionsResult with code 2.
						  if (permission != PackageManager.PERMISSION_GRANTED) {
						    if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
						    		android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
										@Override
								          public void onClick(DialogInterface dialog, int which) {
								              // Only the OK button requests the permission; Cancel
								              // leaves the wallpaper unset with no message.
								              switch (which) {
								              case DialogInterface.BUTTON_POSITIVE:
								            	        ActivityCompat.requestPermissions(Gallery118739.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
								            	  	break;								                
								              default:						              
									              break;
									        }
										}
							      	};
						        new AlertDialog.Builder(this).setMessage(rationale)
						          	.setPositiveButton(android.R.string.ok, listener)
						          	.setNegativeButton(android.R.string.cancel, listener)
						      	.create()
						        .show();
						} else {
						    // No rationale needed, request the permission directly.
						    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						    // Reports the item as handled at once; the work continues in the
						    // permission callback.
						    return result;
						}
						  } else {
					    	// pendingPosition was set to this item's position just above.
					    	setAsWallpaper(pendingPosition);
					    }
					  }
	            break;
	        case 2:
	            break;
	        case 3:
	        	if (allowShare) {
		        	Intent intent = null;
						Intent shareIt = new Intent(Intent.ACTION_SEND);
						shareIt.setType("image/jpeg");        
		        
				    	String assetPath = getAssetPath(position);
				        // An empty entry in the photo array yields an empty path and leaves intent
				        // null, so nothing starts, yet the item is still reported as handled.
				        if (!"".equals(assetPath)) {

				    	  // The stream is a content URI made of a fixed provider authority
				    	  // followed by the asset's relative path; the MIME type is JPEG whatever
				    	  // the file's extension.
				    	  shareIt.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app719913.provider.FileAssetProvider" + "/" + assetPath));
				    
						  String title = getString(R.string.share_using);
						  
						  intent = Intent.createChooser(shareIt, title);
				        }
    	
		        	if (intent != null) {
	                   startActivity(intent);
		        	}
	        	}
	            break;
	        default:
	            result = super.onContextItemSelected(item);
	            break;
        }
    }

    return result;
  }

  /**
   * Copies the asset denoted by assetFile to dest, creating dest's file if needed.
   *
   * @param assetFile the AssetFileDescriptor of the asset to copy
   * @param dest      the target File
   * @throws IOException thrown if there's a problem copying the asset
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFile, File dest) throws IOException {
    OutputStream out = null;
    InputStream in = null;
    try {
      in = new BufferedInputStream(assetFile.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dest));
      
      // Copies in 8192-byte chunks until read returns -1; writing only len bytes keeps a short
      // final chunk exact.
      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    }
    catch (IOException e) {
      // Logs and rethrows so that exportPhoto can delete the partly written file.
      e.printStackTrace();
      throw e;
    }
    finally {
      // Closing the BufferedOutputStream flushes its last buffered bytes; a failure here is
      // rethrown too, so callers treat it like a failed copy.
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

    /**
     * Returns a unique file path.  If fileName is already in use by a file in folderPath, a number
     * will be appended to the file name to make it unique.  The new file name will
     * be returned as a file URI.
     *
     * @param folderPath the folder where the file will reside
     * @param baseFileNameWithoutExtension the file name without an extension (e.g. "image")
     * @param extension the extension the file name (e.g. ".jpg")
     * @return folderPath + the given file name, but with a number appended as needed
     *         to generate a unique file path
     */
  private static String uniqueFilePath(String folderPath, String baseFileNameWithoutExtension,
      String extension) {
    // Tries the plain name first, then inserts 1, 2, ... before the extension: with wallpaper.jpg
    // and wallpaper1.jpg present, the result ends in wallpaper2.jpg. The existence check and the
    // later write are separate steps.
    String originalFileName = baseFileNameWithoutExtension + extension;
    String fileName = originalFileName;
    File f = new File(folderPath, fileName);
    int count = 0;
    while (f.exists()) {
      fileName = baseFileNameWithoutExtension + (++count) + extension;
      f = new File(folderPath, fileName);
    }
    return "file://" + folderPath + File.separator + fileName;
  }

  private Uri exportPhoto(int position, boolean forWallpaper) {
  	Uri result = null;
  	// An empty path, from an empty array entry, skips everything and returns null.
  	String assetFile = getAssetPath(position);
    if (!"".equals(assetFile)) {
   	    	Uri assetFileUri = Uri.parse(assetFile);
      	
      	if (assetFileUri != null) {
        	String baseFileName = assetFileUri.getLastPathSegment();
        	// Asset names must contain a dot; the extension is the text from the last one, e.g.
        	// ".png" for "photo7.png".
        	String extension = baseFileName.substring(baseFileName.lastIndexOf("."));

        	// For wallpaper the saved name becomes "wallpaper" plus the original extension, so
        	// repeated exports give wallpaper.png, wallpaper1.png and so on.
        	if (forWallpaper) {
        		if (baseFileName != null && !"".equals(baseFileName)) {
        			extension = baseFileName.substring(baseFileName.lastIndexOf("."));
        			baseFileName = "wallpaper";
        		} else {
        			baseFileName = "wallpaper";
        			extension = ".jpg";
        		}
        	} else if (baseFileName == null || "".equals(baseFileName)) {
            	extension = ".jpg"; // default to the most frequently used file type
        		baseFileName = "image";
        	} else {
            	extension = baseFileName.substring(baseFileName.lastIndexOf("."));
        	}

	        File folderParentFile;
	        String folderName = "Wallpaper Dragon Ball Z";

	        // API 8 and later use the public Pictures directory; older builds build the same kind
	        // of path by hand from the storage root, and both end in the same fixed folder name.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	    	    folderParentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folderName);
	        } else {
	    	    folderParentFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folderName);
	        }

	        if (!folderParentFile.exists()) {
	        	// The mkdirs result is not checked; if the folder is missing, opening the output
	        	// stream throws an IOException that the catch below handles.
	        	folderParentFile.mkdirs();
	        }

	        String targetFileUri = folderParentFile.getAbsolutePath();
	        if (targetFileUri != null) {
	          	targetFileUri = uniqueFilePath(targetFileUri, baseFileName, extension);
	        }

	        File targetFile = null;
	        if (targetFileUri != null) {
		    	// result is assigned before the copy, so it is returned even when the copy throws;
		    	// the partial target file is then deleted, so nothing is offered.
		    	result = Uri.parse(targetFileUri);
		    	if (result != null) {
		    		targetFile = new File(result.getPath());

		    		try {
			    		// openFd needs the asset to be stored uncompressed in the package;
			    		// otherwise it throws an IOException, handled below.
			    		copyAssetToFile(getResources().getAssets().openFd(assetFile), targetFile);
  		    	        // The scan request asks the system to index the new file. Scanning runs
  		    	        // asynchronously, which is why setAsWallpaper inserts a MediaStore row
  		    	        // itself when its query finds none.
  		    	        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
  					    sendBroadcast(intent);
  		    		} catch (IOException e) {
  					    e.printStackTrace();
  					    targetFile.delete();
		    		}
		    	}
	        }
      	}
    }

    return result;
  }
  
	/*
	 * Launch intent to set bitmap as wallpaper
	 */
	private void setAsWallpaper(int position) {
		// When wallpaper is disabled the whole method does nothing, including the call from the
		// permission callback.
		if (allowWallpaper) {
		
			/*
			 * From API 9 on, or where WallpaperCompat asks for it, export the photo and offer a "set as" chooser;
			 * otherwise use WallpaperManager to set wallpaper.
			 */
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.useSetAsIntent()) {
			    	String assetFile = getAssetPath(position);
			        if (!"".equals(assetFile)) {
						// allowWallpaper is true inside this block, so the export always uses the
						// "wallpaper" file name.
						Uri resultUri = exportPhoto(position, allowWallpaper);
				    	File file = new File(resultUri.getPath());

						ContentResolver contentResolver = getContentResolver();
				        String filePath = file.getAbsolutePath();
				        
				        String [] projection = new String [] {
				                MediaStore.Images.Media._ID
				        };
				        
				        // Match on the file path
				        String selection = MediaStore.Images.Media.DATA + "=? ";
				        String [] selArgs = new String [] { filePath } ;
				        
				    	Uri resultUri2 = null;
				        
        				// Finds the exported file's row by matching its absolute path in the DATA
        				// column; a hit gives a content URI ending in the row id, e.g.
        				// .../images/media/42.
        				Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selArgs, null);
        				
        				if (c != null && c.moveToFirst()) {
        					// We found the ID
        					int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
        					resultUri2 = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        				} else if (file.exists()) {
        					// File exists but we didn't find it in the MediaStore, so add it
        					ContentValues values = new ContentValues();
        					values.put(MediaStore.Images.Media.DATA, filePath);
        					// The row is inserted only if the file exists, so a copy that failed
        					// and was deleted leaves a null URI and leads to the failure toast
        					// below.
        					resultUri2 = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        				}
        				if (c != null) {
        					c.close();
        				}
        				
				    	if (resultUri2 != null) {
      	        	    	// ATTACH_DATA with an image content URI lets the chooser list apps
      	        	    	// that can make use of the image, such as a wallpaper setter.
      	        	    	Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	      	        	    intent.setDataAndType(resultUri2, "image/*");
	      	        	    intent.putExtra("mimeType", "image/*");
	    
	    					String title = getString(R.string.set_as_chooser_title);
	
	    					Intent chooserIntent = Intent.createChooser(intent, title);
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try {
					    		startActivity(chooserIntent);	    							    				
							} catch (ActivityNotFoundException anfe) {

							    // no activity handles the chooser, fall back to setting the wallpaper directly
						    	if (WallpaperCompat.hasCustomPicker()) {
						    		WallpaperCompat.showCustomPicker(this);
						    	} else {
						    		try {
								    	if (!"".equals(assetFile)) {
											try {
								            	// The flag is raised before setStream so that the
								            	// change broadcast, which can arrive after the call
								            	// returns, finds it set; the IOException path clears
								            	// it so a failed attempt never toasts later.
								            	wallpaperSetPending = true;
												// try-with-resources closes the asset stream whether
												// or not setStream succeeds.
												try (InputStream inputStream = getResources().getAssets().open(assetFile)) {
												WallpaperManager manager = WallpaperManager.getInstance(this);
												manager.setStream(inputStream);
												}
											} catch (IOException e2) {
									        	wallpaperSetPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
								    	}
						    		} catch(NullPointerException e3) {
						    			
						    		}
						    	}
							}
				    	} else {
				    		// The export failed, so there is no file to offer.
				    		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				    	}
		        	}		    	
			} else {
				// running API < 9
			    	String assetFile = getAssetPath(position);
			        // Streams straight from the asset, so this path needs neither the storage
			        // permission nor an export.
			        if (!"".equals(assetFile)) {
						try {
			            	wallpaperSetPending = true;
							try (InputStream inputStream = getResources().getAssets().open(assetFile)) {
							WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
							wallpaperManager.setStream(inputStream);
							}
						} catch (IOException e) {
				        	wallpaperSetPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
			        }
			}
		}
	}

	private String getAssetPath(int position) {
	  Resources resources = getResources();
	  // Full photo names come from a different array than PhotoAdapter's thumbnails, indexed by
	  // the same position. A position outside it throws ArrayIndexOutOfBoundsException, and an
	  // empty entry yields "", which every caller treats as no photo.
	  String[] fileNames = resources.getStringArray(R.array.Gallery118739_photo_files);
	  String fileName = fileNames[position];
	  return !"".equals(fileName) ? "Gallery118739/gallery_719913_660614_118739/" + fileName : "";
	}
}
