/*
 * Shows the bundled gallery photos as a scrolling list or grid of thumbnails and lets the user
 * open, share or set one as wallpaper. onCreate registers a wallpaper-changed receiver, sizes
 * square thumbnails from the display, picks a layout manager from the configured view mode and
 * attaches PhotoIndexAdapter, whose holders load thumbnails through ImageCache and open the
 * content activity on tap. A long press builds a context menu whose item ids carry the adapter
 * position, and onContextItemSelected turns that into either a share intent or a
 * storage-permission check followed by setAsWallpaper. setAsWallpaper either streams the asset
 * straight into WallpaperManager or exports a copy to public storage and offers it through an
 * ACTION_ATTACH_DATA chooser, and the wallpaperPending flag links those direct calls to the
 * receiver's success toast.
 */
package com.mivorio.dev660614.app707491;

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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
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

/**
 * Index activity for Photo Gallery
 */
public class Gallery114934 extends MivorioActivity {

	//layout types
	private static final int LIST_MODE = 0;
	/**
	 * LIST_MODE and GRID_MODE are the values the layoutType switch in onCreate recognises; any
	 * other value read from the configuration ends up as a list.
	 */
	private static final int GRID_MODE = 1;
	
	/**
	 * Shared by every instance of this activity and consulted only by shouldShowAds.
	 */
	private static DefaultAdPolicy adPolicy = new DefaultAdPolicy();
	
	/**
	 * -1 marks the mode as not yet read, so onCreate asks ConfigReader only while it still holds
	 * -1.
	 */
	int viewMode = -1;

	//currently used layout for the RecyclerView
	protected RecyclerView.LayoutManager layoutManager;
	//the main RecyclerView
	protected RecyclerView recyclerView;

	//adapter for storing and drawing our photo index
	PhotoIndexAdapter adapter;
	
	/**
	 * Remembers the position chosen for wallpaper across the permission request, so
	 * onRequestPermissionsResult can finish the job for the same photo.
	 */
	private int selectedItemId;
	private int lastIndex = -1;

	/**
	 * Evaluated once per instance: while AdSupport reports active, the wallpaper menu entry is
	 * never added and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !AdSupport.isActive();
	private boolean shareEnabled = true;
	/**
	 * Set just before each direct WallpaperManager.setStream call and cleared on IOException; the
	 * receiver toasts only while it is true, so wallpaper changes made through the chooser or
	 * elsewhere produce no message.
	 */
	private boolean wallpaperPending = false;


	//receiver for receiving notification that user has set the wallpaper
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only hears changes while this
	 * activity exists.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Clearing the flag after the toast limits the message to one per pending direct set.
			if(wallpaperPending ){
				Toast.makeText(context, context.getString(R.string.wallpaper_set_successfully), Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		};
	}

	//thumbnail edge length in pixels
	private int thumbnailSize = 0;

	/**
	 * @return export the photo to external storage and return the Uri of the new file
	 */
	private Uri exportPhoto(int index, boolean forWallpaper) {
		// Returns null when the asset entry is empty or no target name could be built; once the
		// target Uri exists it is returned even if the copy below fails, because the IOException
		// is only logged.
		Uri newFile = null;
		
		final String photo = getAssetPath(index);
		if(photo != "") {
			Uri uri = Uri.parse(photo);
			
			if(uri != null) {	
				String filename = uri.getLastPathSegment();
				// The extension keeps its dot, e.g. "cat.png" gives ".png".
				String ext = filename.substring(filename.lastIndexOf("."));
				
				// For wallpaper the base name becomes "wallpaper" with the original extension, so
				// "cat.png" is exported as wallpaper.png, or wallpaper1.png and so on if that file
				// exists; otherwise the asset's own name is kept.
				if(forWallpaper) {
					if(filename != null && !"".equals(filename)) {
						ext = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					} else {
						filename = "wallpaper";
						ext = ".jpg";
					}
	            } else {
	            	if(filename == null || "".equals(filename)) {
	            		filename = "image";
	            		ext = ".jpg";
	            	}
	            }
				
				File imagedir = null;
					
				// The target folder is "Anime Chibi" inside the public Pictures directory, built
				// by hand on platforms older than FROYO.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					imagedir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anime Chibi");
				} else {
					String folderName = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anime Chibi";
					imagedir = new File(folderName);
				}
				
				// The result of mkdirs is not checked; if the folder cannot be made, opening the
				// output stream throws and the catch below logs it.
				if(!imagedir.exists()) {
					imagedir.mkdirs(); 
				}
				
				String imagedirPath = imagedir.getAbsolutePath();
				
				String sUri = null;
				if(imagedirPath != null) {
					// uniqueFileUri picks a name that does not overwrite an earlier export.
					sUri = uniqueFileUri(imagedirPath, filename, ext);
				}
				
				File newImage = null;
				if(sUri != null) {
					newFile = Uri.parse(sUri);
					if(newFile != null) {
						newImage = new File(newFile.getPath());
					} 
				} 
				
				if(newImage != null) {
					try {
						AssetManager am = getResources().getAssets();
						// openFd only works for assets stored uncompressed in the package;
						// otherwise it throws an IOException, which lands in the catch below.
						AssetFileDescriptor afd = am.openFd(photo);
						copyAsset(afd, newImage);
						//inform the media scanner of the new file
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFile);
						// The scan broadcast lets the new file enter MediaStore, which
						// setAsWallpaper then queries by its path.
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return newFile;
	}
	
	/**
	 * Maps a position to "Gallery114934/gallery_707491_660614_114934/" plus the name in the
	 * photo_files array, or "" for an empty entry; an index beyond the array throws. Menu
	 * positions come from the adapter, which lists photo_index_files, so both arrays are indexed
	 * by the same position.
	 */
	private String getAssetPath(int index) {
		Resources res = getResources();
		String photo_dir = "Gallery114934/gallery_707491_660614_114934/";
		String photo = "";
		String[] photos = res.getStringArray(R.array.Gallery114934_photo_files);
		if(!"".equals(photos[index])){
			photo = photo_dir + photos[index];
		}
		return photo;
	}
	
	private static String uniqueFileUri(String dirpath, String filename, String ext) {
		String name = filename + ext;
		File newfile = new File(dirpath, name);
		int i = 0;
		while(newfile.exists()) {
			i++;
			name = filename + i + ext;
			newfile = new File(dirpath, name);
		}
		return "file://" + dirpath + File.separator + name;
	}
	
	/**
	 * Copies the asset in 8 KB chunks, closes both streams in finally, and logs then rethrows any
	 * IOException so exportPhoto's catch sees it.
	 */
	private static void copyAsset(AssetFileDescriptor fd, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			
		    in = new BufferedInputStream(fd.createInputStream());
		    out = new BufferedOutputStream(new FileOutputStream(dest));
		    
		    int len;
		    // read returns -1 at end of stream and may fill only part of the buffer, so only len
		    // bytes are written each pass.
		    while ((len = in.read(buf)) != -1) { 
		        out.write(buf, 0, len); 
		    }     
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if(in != null) {
					in.close();
				}
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void setAsWallpaper(int index) {
		if(wallpaperEnabled){
			// Below GINGERBREAD, unless WallpaperSupport prefers the chooser, the asset stream
			// goes straight to WallpaperManager; otherwise the photo is exported and offered to
			// another app.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.prefersChooser()) {
				// on older platforms, set the wallpaper directly from the asset stream
				final String asset = getAssetPath(index);
				if(asset != ""){
					try {
						// Raised before setStream so the change broadcast, arriving afterwards,
						// finds it set.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(asset);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
					}
	
				}
			} else {
				if(wallpaperEnabled){
					String photo = getAssetPath(index);
					if(photo != ""){
						
						//export file to external storage
						
						Uri newImage = exportPhoto(index, wallpaperEnabled);
						
						// wallpaperEnabled is always true on this path, so the export always uses
						// the "wallpaper" base name.
						File file = new File(newImage.getPath());
						
						// Ask an installed app to set the exported image as wallpaper.
	
						String path = file.getAbsolutePath();
						
						Uri contentUri = null;
						// Looks for an existing MediaStore row whose DATA column equals the file's
						// absolute path; when none is found yet, a row is inserted for the file if
						// it exists, so a content Uri is available either way.
						Cursor c = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { Media._ID },
								Media.DATA + "=? ",
								new String[] { path }, null);
						if ((c != null) && c.moveToFirst()) {
							int id = c.getInt(c.getColumnIndex(Media._ID));
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(Media.DATA, path);
							contentUri = this.getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (c != null) {
							c.close();
						}
		
						if(contentUri != null) {
							// ACTION_ATTACH_DATA with an image type lets the user pick an app that
							// can use the image, such as a wallpaper setter; the "mimeType" extra
							// repeats the type for handlers that read it there.
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							wallpaperIntent.setDataAndType(contentUri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							
							Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							// Starts the chooser as a new task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try {
								startActivity(chooser);
							} catch(ActivityNotFoundException e) {
								//no activity could handle the chooser
								if(WallpaperSupport.hasFallbackHandler()){
									// When nothing handles the chooser, WallpaperSupport's
									// fallback is tried first, and the direct stream below is used
									// only if it has none.
									WallpaperSupport.launchFallback(this);
								} else {
									try {
										if(photo != "") {
											try {
												wallpaperPending = true;
												InputStream is = getResources().getAssets().open(photo);
												try {
													WallpaperManager.getInstance(this).setStream(is);
												} finally {
													is.close();
												}
											} catch (IOException e2) {
												wallpaperPending = false;
												Toast.makeText(this, getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
											}
										}
									} catch(NullPointerException npe){
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public final String[] getActivityClasses() {
		// Returns the activity_000_classes string array as given.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Binds each name in photo_index_files to a thumbnail view; the item count is that array's
	 * length.
	 */
	public final class PhotoIndexAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private Context context;
		private ImageCache imageCache = null;

		int photoIndexArrayId = R.array.Gallery114934_photo_index_files;
		Resources resources = Gallery114934.this.getResources();
		String[] photoNames = resources.getStringArray(photoIndexArrayId);

		public PhotoIndexAdapter(Context c){
			this.context = c;
			this.inflater = LayoutInflater.from(c);
			// ImageCache.getInstance supplies the cache that serves every thumbnail this adapter
			// binds.
			imageCache = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return (photoNames.length);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
			ThumbnailHolder tHolder = (ThumbnailHolder) itemHolder;

			if(tHolder != null && tHolder.thumbnail != null){
				String baseDir = "Gallery114934/gallery_707491_660614_114934/";
				// The path is prefixed with the same asset directory used by getAssetPath.
				String item = baseDir + photoNames[position];

				ImageLoadCallback cb = new ImageLoadCallback(tHolder.thumbnail, item);

				// The tag holds the requested path while loading; when the cache returns a
				// drawable at once it is shown and the tag cleared, and when it returns null the
				// view is left to cb, which was given the view and path.
				tHolder.thumbnail.setTag(item);

				BitmapDrawable bmd = imageCache.loadDrawable(item, cb);

				if(bmd != null){
					tHolder.thumbnail.setImageDrawable(bmd);
					tHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The same index_grid_entry layout serves both list and grid modes.
			final View galleryImage = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new ThumbnailHolder(galleryImage);
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			public ThumbnailHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);

				// The context menu listener is attached only when at least one action is enabled,
				// so otherwise a long press shows no menu.
				if(wallpaperEnabled || shareEnabled){
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				// thumbnailSize is set in onCreate before the adapter exists, so every holder gets
				// the final square size.
				if(thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			}

			@Override
			public final void onClick(View v) {
				// The adapter position is passed as "index_position"; the target class is looked
				// up by name, and a missing class means the tap does nothing.
				int gallerypos = getAdapterPosition();
				
				try {
					Class<?> cls = Class.forName("com.mivorio.dev660614.app707491.Gallery114934_Content");
					Intent activityIntent = new Intent(Gallery114934.this, cls);

					activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activityIntent.putExtra("index_position", gallerypos);

					IntentLauncher.launch(Gallery114934.this, activityIntent);
				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();

				// Each entry's item id is the adapter position and its group picks the action: 1
				// for wallpaper, 3 for share, matching the cases in onContextItemSelected.
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if(wallpaperEnabled){
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled){
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery114934_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		// The ad policy is asked with the key "none".
		return adPolicy.shouldShowAds(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// The item id carries the adapter position set in onCreateContextMenu; -1 means no
		// position and is passed to the superclass.
		final int position = item.getItemId();
		boolean consume = true;
		if(position != -1){
			switch(item.getGroupId()){
			case 1: {
				if(wallpaperEnabled){
					// Request code 2 is the case onRequestPermissionsResult handles by calling
					// setAsWallpaper.
					pendingRequestCode = 2;
					
					selectedItemId = position;
					
					// With write permission granted the wallpaper is set at once; otherwise a
					// rationale dialog or a direct request asks for it, and the grant resumes
					// through onRequestPermissionsResult using selectedItemId.
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
						if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
							DialogInterface.OnClickListener onPermissionDialog = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which){
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery114934.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										break;
									default:
										break;
									}
								}
							};
							
							
							new android.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, onPermissionDialog).setNegativeButton(android.R.string.cancel, onPermissionDialog).create().show();
						} else {
							ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
						}
					} else{
						setAsWallpaper(selectedItemId);
					}
				}
			}break;
			case 2: {
			}break;
			case 3:{
				if(shareEnabled){
					Intent shareIntent = null;
					if(shareEnabled){
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photo = getAssetPath(position);
						if(photo != ""){
							// Sharing points at the asset through a FileAssetProvider content Uri,
							// so no file is exported and no storage permission is requested.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app707491.provider.FileAssetProvider/" + photo));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if(shareIntent != null){
						startActivity(shareIntent);
					}
				}
			}break;
			default:
				consume = super.onContextItemSelected(item);
				break;
			}
	
		} else {
			consume = super.onContextItemSelected(item);
		}
		return consume;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//register receiver for wallpaper change
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(wallpaperReceiver,ifilter);
		
		//if viewMode has not been set, read the current setting
		if(viewMode == -1) {
			viewMode = ConfigReader.getViewMode(this);
		}
		// layoutType is overwritten here from viewMode before initLayout runs, replacing its
		// GRID_MODE default.
		layoutType = viewMode;

		//with viewMode known, let the base class set up its layout
		initLayout();

		//views are looked up only after the base layout has been set up
		recyclerView = findViewById(R.id.recycler);
		
		//reset the view
		if(recyclerView != null){
			
			//what is the current screen size, and what do we divide it by?
			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// calculate optimal thumbnail size.
			int thumbsCount = 3;
			// Three thumbnails fit along the shorter side, then columns are rounded up to cover
			// the width. For 1080x1920: min(360, 640)=360, 1080/360=3 columns, size 360. For
			// 1920x1080: min(640, 360)=360, 1920/360=5, 5<5.33 so 6 columns.
			thumbnailSize = Math.min(display.getWidth() / thumbsCount, display.getHeight() / thumbsCount);
			columnCount = display.getWidth() / thumbnailSize;
			// round the column count up
			if (columnCount < (double)display.getWidth() / thumbnailSize){
				columnCount++;
			}
			// Recomputing the size from the final column count makes the columns fill the width,
			// e.g. 1920/6=320 pixels.
			thumbnailSize = display.getWidth() / columnCount;
			
			//now we know how to arrange our grid items
			recyclerView.setHasFixedSize(true);
			
			// The layout manager is picked from layoutType, taken from viewMode above. Any unknown
			// value falls back to a list.
			switch(layoutType) {
			case LIST_MODE: layoutManager = new LinearLayoutManager(this); break;
			case GRID_MODE: layoutManager = new GridLayoutManager(this, columnCount); break;
			default: layoutManager = new LinearLayoutManager(this); break;
			}
			recyclerView.setLayoutManager(layoutManager);
			
			// Created after thumbnailSize is final, because holders read it when they are built.
			adapter = new PhotoIndexAdapter(this);
			
			//if we're in grid mode, add the spacing decoration
			if(layoutType == GRID_MODE) {
				// The spacing decoration is only added in grid mode.
				recyclerView.addItemDecoration(new SpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);			

		}

		//load advertising, if applicable
		AdBanner.showAdBanner(this, findViewById(R.id.contentAdLayout), AdConfig.BannerPlacement.BANNER_PLACEMENT_BOTTOM);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// When the request is cancelled the result array is empty, and a denied or cancelled
		// request leaves the wallpaper unchanged.
		switch (requestCode) {
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                setAsWallpaper(selectedItemId);
	            }
	            return;
	        }
	        default: {
	        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        }
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Set to 2 before a permission request and read again by the rationale dialog's OK handler, so
	 * both paths use the code that onRequestPermissionsResult expects.
	 */
	int pendingRequestCode;

	private int columnCount = 0;
	/**
	 * Only the initial value; onCreate replaces it with viewMode before choosing the layout
	 * manager.
	 */
	private int layoutType = GRID_MODE;

}
