/*
 * Shows the bundled photos of one gallery in a swipeable pager, one PhotoViewerFragment per entry
 * of a string-array resource, and lets the user toggle captions, share the current photo or set it
 * as wallpaper. Sharing copies the asset into the app's files directory and sends it as a content
 * URI through a chooser. Setting a wallpaper goes through a storage-permission check, copies the
 * asset into a public pictures folder, finds or creates its MediaStore row and offers a "Set as"
 * chooser, falling back to WallpaperManager when no activity can take it. The caption flag is
 * shared by the menu handlers, the page-change callbacks and the adapter, and survives through
 * saved instance state. A broadcast receiver registered in onCreate turns a pending direct
 * wallpaper set into a success toast.
 */
package com.mivorio.dev623845.app703658;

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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery113822_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Tracks live page fragments by position, so the caption toggle can reach pages other than the
	 * current one.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	/**
	 * Set to 2 before the rationale dialog asks for permission; onRequestPermissionsResult only
	 * acts on code 2.
	 */
	private int permissionRequestCode;
	int pendingPosition = -1;
	/**
	 * When true, onCreate jumps to the page given by the "index_position" intent extra.
	 */
	private boolean applyStartIndex = true;
	/**
	 * False on devices DeviceCapabilities flags; this hides the wallpaper menu entries and makes
	 * setAsWallpaper do nothing.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Raised just before a direct WallpaperManager.setStream and cleared on failure or by the
	 * receiver, so the success toast appears only after this activity's own direct set.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Current caption visibility; starts from captionsEnabled and is replaced by the
	 * "CaptionState" value from a saved bundle.
	 */
	private boolean captionsVisible;
	private SettingsHelper settings = null;
	private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

	public Gallery113822_Content() {
		// Field initializers run before this body, so captionsEnabled already holds true here.
		this.captionsVisible = this.captionsEnabled;
	}

	/**
	 * Returns null when sharing is off, the position has no file or the copy fails. The copy gets
	 * a timestamp name that keeps the asset's extension, e.g. ".../sunset.jpg" copied at
	 * millisecond 12345 becomes "12345.jpg" in the files directory.
	 */
	private Intent createShareIntent(int position) {
		if(this.shareEnabled) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/*");
			String assetPath = this.getPhotoPath(position);
			if(assetPath != "") {
				// The extension keeps its leading dot, taken from the last dot in the whole asset
				// path.
				String extension = assetPath.substring(assetPath.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + extension;
				File file = new File(this.getFilesDir(), fileName);

				try {
					byte[] buffer = new byte[1024];
					int read;
					// Both streams close however the copy ends, also when the file can't be opened.
					try(InputStream input = this.getAssets().open(assetPath);
							FileOutputStream output = new FileOutputStream(file)) {
						// Copies in 1024-byte chunks until read reports no more bytes.
						while((read = input.read(buffer, 0, 1024)) > 0) {
							output.write(buffer, 0, read);
						}
					}
					// Turns the private file into a content URI under the package-name-based
					// authority, so the receiving app can open it without direct file access.
					Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
					// Lets the receiving app read the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("android.intent.extra.STREAM", uri);
				} catch (Exception e) {
					// Any copy or URI failure yields null, which createShareChooser passes on and
					// callers treat as nothing to share.
					return null;
				}

				return intent;
			}
		}

		return null;
	}

	private Intent createShareChooser(int position) {
		if(this.shareEnabled) {
			Intent intent = this.createShareIntent(position);
			if(intent != null) {
				// The null check keeps createChooser from wrapping a missing intent.
				return Intent.createChooser(intent, this.getString(R.string.share_using));
			}
		}

		return null;
	}

	private Uri copyToGallery(int position, boolean forWallpaper) {
		String assetPath = this.getPhotoPath(position);
		File targetFile = null;
		if(assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if(assetUri != null) {
				// The last path segment is the asset's file name, e.g. "sunset.jpg".
				String fileName = assetUri.getLastPathSegment();
				String extension = fileName.substring(fileName.lastIndexOf("."));
				if(forWallpaper) {
					if(fileName != null && !"".equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						extension = ".jpg";
					}
				} else if(fileName == null || "".equals(fileName)) {
					fileName = "image";
					extension = ".jpg";
				}

				File directory;
				// From API 8 the public pictures directory comes from the platform; earlier builds
				// assemble the same path from the external storage root.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Galaxy Wallpaper");
				} else {
					directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Galaxy Wallpaper");
				}

				if(!directory.exists()) {
					directory.mkdirs();
				}

				String targetPath = directory.getAbsolutePath();
				if(targetPath != null) {
					targetPath = uniqueFilePath(targetPath, fileName, extension);
				}

				Uri targetUri;
				if(targetPath != null) {
					targetUri = Uri.parse(targetPath);
					if(targetUri != null) {
						targetFile = new File(targetUri.getPath());
					}
				} else {
					targetUri = null;
				}

				if(targetFile != null) {
					try {
						// AssetManager.openFd only works for assets stored uncompressed in the
						// package; otherwise it throws and the IOException is only logged.
						copyAsset(this.getResources().getAssets().openFd(assetPath), targetFile);
						// The scan broadcast makes the new file visible to the gallery and
						// MediaStore.
						this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// The URI is returned whether or not the copy succeeded; setAsWallpaper checks
				// that the file exists before inserting a MediaStore row.
				return targetUri;
			}
		}

		return null;
	}

	/**
	 * From API 9, or when PermissionHelper asks for it, the photo goes through the gallery copy
	 * and a "Set as" chooser; on older builds the asset stream goes straight to WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if (this.wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.useSetAsChooser()) {
				if (this.wallpaperEnabled) {
					String assetPath = this.getPhotoPath(position);
					if (assetPath != "") {
						Uri fileUri = this.copyToGallery(position, this.wallpaperEnabled);
						File file = new File(fileUri.getPath());
						String absolutePath = file.getAbsolutePath();
						// Looks up the MediaStore row whose _data column equals the copy's
						// absolute path; the scanner may not have indexed it yet, which is why the
						// insert branch follows.
						Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
						Uri contentUri;
						if(cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex("_id"));
							// The row id is appended to the images URI, e.g. id 42 gives
							// ".../images/media/42".
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if(file.exists()) {
							ContentValues values = new ContentValues();
							values.put("_data", absolutePath);
							contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						} else {
							contentUri = null;
						}
						if(cursor != null) {
							cursor.close();
						}

						if(contentUri != null) {
							Intent intent = new Intent("android.intent.action.ATTACH_DATA");
							intent.setDataAndType(contentUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// Grants both read and write URI permission to the chosen app.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
							// Starting the chooser in a new task lets it run apart from this
							// activity's task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								this.startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// PermissionHelper may deal with a missing activity itself, in
								// which case the direct fallback is skipped.
								if(PermissionHelper.canHandleMissingActivity()) {
									PermissionHelper.handleMissingActivity(this);
									return;
								}

								// No activity can take the image, so set it directly.
								try {
									if(assetPath != "") {
										try {
											// Raised before setStream so the WALLPAPER_CHANGED
											// broadcast that follows is taken as this activity's
											// own set.
											this.wallpaperPending = true;
											InputStream input = this.getResources().getAssets().open(assetPath);
											try {
												WallpaperManager.getInstance(this).setStream(input);
											} finally {
												input.close();
											}
										} catch (IOException ioException) {
											this.wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException nullPointerException) {
								}
							}
						}
					}
				}
			} else {
				// Older builds skip the gallery copy and MediaStore lookup and set the asset
				// stream directly.
				String assetPath = this.getPhotoPath(position);
				if(assetPath != "") {
					try {
						this.wallpaperPending = true;
						InputStream input = this.getResources().getAssets().open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(input);
						} finally {
							input.close();
						}
						return;
					} catch (IOException e) {
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		}

	}

	/**
	 * With permission already granted, the current page is set as wallpaper at once; otherwise the
	 * request result arrives in onRequestPermissionsResult, which calls setAsWallpaper for the
	 * then-current page.
	 */
	private void requestStoragePermissionAndSet() {
		this.permissionRequestCode = 2;
		if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			// Shows the rationale dialog first when the platform says the user should see why the
			// permission is needed.
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				String message = this.getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Any button but OK dismisses without requesting.
						if(which != DialogInterface.BUTTON_POSITIVE) {
							return;
						}
						ActivityCompat.requestPermissions(Gallery113822_Content.this,
								new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery113822_Content.this.permissionRequestCode);
					}
				};
				new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
				return;
			}
			ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
			return;
		}
		this.setAsWallpaper(this.viewPager.getCurrentItem());
	}

	/**
	 * Maps a page index to its asset path; an index outside the array or an empty entry yields "".
	 * For example, files[0] = "a.jpg" gives the gallery folder path followed by "/a.jpg", the same
	 * prefix getItem uses.
	 */
	private String getPhotoPath(int position) {
		String[] files = this.getResources().getStringArray(R.array.Gallery113822_photo_files);
		String path;
		if(position >= 0 && position < files.length && files[position] != "") {
			path = "Gallery113822/gallery_703658_623845_113822/" + files[position];
		} else {
			path = "";
		}

		return path;
	}

	/**
	 * Buffered copy in 8 KB chunks until end of stream; errors are logged and rethrown, and both
	 * streams are closed in finally, where a failing close is rethrown as well.
	 */
	private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(descriptor.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(file));

			while(true) {
				int read = input.read(buffer);
				if(read == -1) {
					break;
				}

				output.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if(input != null) {
					input.close();
				}

				if(output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private static String uniqueFilePath(String directory, String baseName, String extension) {
		String fileName = baseName + extension;
		File file = new File(directory, fileName);

		// The update clause rebuilds the File after each body pass, so the exists check always
		// tests the newest name.
		for(int counter = 0; file.exists(); file = new File(directory, fileName)) {
			++counter;
			fileName = baseName + counter + extension;
		}

		return "file://" + directory + File.separator + fileName;
	}

	/**
	 * Positions outside 0 to count-1 are ignored, so passing position + 1 from the last page does
	 * nothing. The adapter's instantiateItem hands back the page's fragment and records it in
	 * pageFragments.
	 */
	private void applyCaptionState(int position, boolean visible, boolean animate) {
		if(position >= 0 && position < this.pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
			if(fragment != null) {
				fragment.setCaptionVisible(visible, animate);
			}
		}

	}

	@Override
	protected final boolean isDetailActivity() {
		return true;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		// Updates the page being left and its right neighbour without animation, so a page sliding
		// into view already shows the current caption state.
		this.applyCaptionState(position, this.captionsVisible, false);
		this.applyCaptionState(position + 1, this.captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		this.viewPager.activeView = null;
		// The selected page gets the current state without animation.
		this.applyCaptionState(position, this.captionsVisible, false);
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Gallery113822_activity_title);
	}

	@Override
	protected final boolean isActivityEnabled() {
		// The static helper decides with the key "none" whether this activity is enabled.
		return helper.isEnabled(this, "none");
	}

	@Override
	protected final void setupContentView() {
		this.setContentView(R.layout.photo_main);
	}

	// Detail screens use the pinned variants of the unpinned styles.
	@Override
	protected final int getThemeStyle() {
		int style = super.getThemeStyle();
		if(style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if(style == R.style.DetailOverrides_UnpinnedNoImage) {
			style = R.style.DetailOverrides_PinnedNoImage;
		}

		return style;
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		// Reloads the content ad into the same layout onCreate uses.
		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentItem = this.viewPager.getCurrentItem();
		if(currentItem != -1) {
			// Group ids match those added in onCreateContextMenu: 1 sets the wallpaper, 3 shares,
			// 2 is consumed with no action and any other group goes to the superclass.
			switch(item.getGroupId()) {
			case 1:
				if(this.wallpaperEnabled) {
					this.requestStoragePermissionAndSet();
				}
				break;
			case 2:
				break;
			case 3:
				if(this.shareEnabled) {
					Intent intent = this.createShareChooser(currentItem);
					if(intent != null) {
						this.startActivity(intent);
						break;
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}

			return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.initialize();
		boolean captionState = this.captionsEnabled;
		// A restored bundle without the key falls back to visible captions.
		if(bundle != null) {
			captionState = bundle.getBoolean("CaptionState", true);
		}

		this.captionsVisible = captionState;
		// Read before the adapter exists because getItem passes these settings to each new
		// fragment.
		this.settings = SettingsHelper.getInstance(this);
		IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		// Paired with unregisterReceiver in onDestroy; the receiver only reports success while a
		// direct wallpaper set is pending.
		this.registerReceiver(this.wallpaperReceiver, filter);
		this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
		this.viewPager = this.findViewById(R.id.pager);
		// A 16 dp margin, e.g. 32 px at density 2.0.
		this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
		this.viewPager.setAdapter(this.pagerAdapter);
		// The activity receives scroll and selection callbacks to keep captions in step across
		// pages.
		this.viewPager.setOnPageChangeListener(this);
		if(this.applyStartIndex) {
			Bundle extras = this.getIntent().getExtras();
			int startIndex = -1;
			if(extras != null) {
				startIndex = extras.getInt("index_position", -1);
			}

			// Without the extra the pager stays on its first page; the jump is immediate, with no
			// animation.
			if(startIndex != -1) {
				this.viewPager.setCurrentItem(startIndex, false);
			}
		}

		AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if(this.wallpaperEnabled) {
			// Group ids here are the ones onContextItemSelected switches on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if(this.shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Removes the captions and wallpaper items when those features are off, then adds the
		// share item in code so it always shows in the action bar.
		this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if(menu != null) {
			if(!this.captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if(!this.wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

        if(this.shareEnabled) {
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
        }

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch(itemId) {
		case R.id.captions:
			// Flips the flag; the current page animates, the other live pages change without
			// animation, and pages created later read the flag in getItem.
			this.captionsVisible ^= true;
			int currentItem = this.viewPager.getCurrentItem();
			this.applyCaptionState(currentItem, this.captionsVisible, true);

			for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
				Fragment fragment = null;
				// Entries may be missing or already cleared by destroyItem, leaving the fragment
				// null and the page skipped.
				WeakReference<Fragment> reference = this.pagerAdapter.pageFragments.get(i);
				if(reference != null) {
					fragment = reference.get();
				}

				PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
				if(i != currentItem && photoFragment != null) {
					photoFragment.setCaptionVisible(this.captionsVisible, false);
				}
			}

			return true;
		case R.id.set_as_wallpaper:
			this.requestStoragePermissionAndSet();
			break;
		case R.id.share:
			// A null chooser, from a copy failure or an empty path, just does nothing.
			Intent chooser = this.createShareChooser(this.viewPager.getCurrentItem());
			if(chooser != null) {
				this.startActivity(chooser);
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == 2) {
			// Only one permission is requested, so the first result decides.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				this.setAsWallpaper(this.viewPager.getCurrentItem());
			}

		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		if(bundle != null) {
			// Restores the saved caption state before the superclass restores the fragments.
			this.captionsVisible = bundle.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if(bundle != null) {
			// Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState
			// read.
			bundle.putBoolean("CaptionState", this.captionsVisible);
		}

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
	 * Shows the success toast only for a wallpaper set that this activity started directly, then
	 * clears the pending flag so later changes stay silent.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if(Gallery113822_Content.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery113822_Content.this.wallpaperPending = false;
			}

		}
	}

	/**
	 * Creates one PhotoViewerFragment per photo entry and keeps a weak map from position to live
	 * fragment, replaced on each instantiate and cleared on destroy.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> reference = this.pageFragments.get(position);
			if(reference != null) {
				reference.clear();
			}

		}

		@Override
		public final int getCount() {
			// The page count is the length of the photo file array; the title and caption arrays
			// are read at the same positions in getItem.
			return Gallery113822_Content.this.getResources().getStringArray(R.array.Gallery113822_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources resources = Gallery113822_Content.this.getResources();
			if(resources != null) {
				String[] files = resources.getStringArray(R.array.Gallery113822_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery113822_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery113822_photo_captions);
				if(files != null && titles != null && captions != null) {
					// Uses the same asset folder prefix as getPhotoPath and hands the current
					// caption flag to the new page.
					return PhotoViewerFragment.newInstance("Gallery113822/gallery_703658_623845_113822/" + files[position], titles[position], captions[position], Gallery113822_Content.this.captionsVisible, Gallery113822_Content.this.settings);
				}
			}

			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if(item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)item;
				WeakReference<Fragment> reference = this.pageFragments.get(position);
				if(reference != null) {
					reference.clear();
				}

				// Replaces any earlier reference for this position, so the map holds at most one
				// entry per page.
				this.pageFragments.put(position, new WeakReference<Fragment>(fragment));
			}

			return item;
		}
	}
}
