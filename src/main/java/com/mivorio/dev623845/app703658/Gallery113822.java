/*
 * Shows a grid of photos bundled as app assets and lets the user open one, set it as wallpaper or
 * share it. The adapter builds one square thumbnail cell per entry of a string-array resource. A
 * tap hands the position to onItemClick, which opens a detail activity. A long-press builds a
 * context menu whose group id picks the action and whose item id carries the position. The
 * wallpaper route may pause for a storage permission request, then either streams the asset
 * straight into the WallpaperManager or copies it to public storage and offers an "attach data"
 * chooser. The wallpaperPending flag is shared with a broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, which shows a success toast when the system reports a wallpaper
 * change.
 */
package com.mivorio.dev623845.app703658;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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

public class Gallery113822 extends MivorioActivity implements ItemClickListener {
    /**
     * Static, so every view holder reads the same value when deciding which context menu entries
     * to add.
     */
    private static boolean shareEnabled = true;
    /**
     * Worked out once when the class loads; it gates the wallpaper menu entry, the permission step
     * and setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 just before a permission request so that onRequestPermissionsResult can match the
     * answer to the wallpaper action.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen position across the asynchronous permission request, because the grant
     * arrives in a separate callback.
     */
    private int pendingPosition;
    /**
     * -1 means not fetched yet; onCreate fills it only in that case.
     */
    int appId = -1;
    private int startIndex = -1;
    /**
     * Set to true just before a wallpaper stream is written and cleared on IOException, so
     * WallpaperReceiver only reports changes this activity started.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Computed in onCreate from the display size; it is the side of each square thumbnail.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; any other value gives a plain vertical list.
     */
    private int layoutMode = 1;

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected boolean isActivityEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityType() {
        return "Photo Index";
    }

    @Override
    public String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery113822_activity_title);
    }

    @Override
    public void refreshAds() {
        super.refreshAds();
        // Reloads the content ad into the same container that onCreate fills.
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must stay paired with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (this.appId == -1) {
            this.appId = AppIdProvider.getAppId(this);
        }

        this.initialize();
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = ((WindowManager) this.
                    getSystemService(Context.WINDOW_SERVICE));
            Display display = wm.getDefaultDisplay();
            // Square thumbnails: at least three per row, stretched to fill the screen width
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Worked example in portrait 1080x1920: the width is min(360, 640) = 360, so 1080 /
            // 360 gives 3 columns.
            this.columnCount = display.getWidth() / this.columnWidth;
            // Rounds the count up when the division leaves a remainder. In landscape 1920x1080 the
            // width is 360, 1920 / 360 = 5, and 5 < 5.33 raises it to 6.
            if (this.columnCount < (double) display.getWidth() / this.columnWidth) {
                this.columnCount++;
            }
            // Spreads the full width over the final count, so the landscape case gives 1920 / 6 =
            // 320 px per cell.
            this.columnWidth = display.getWidth() / this.columnCount;

            // The item count comes from a fixed resource array, so content changes never resize
            // the RecyclerView.
            this.recyclerView.setHasFixedSize(true);

            switch (this.layoutMode) {
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);

            // The adapter passes columnWidth to each holder so that every thumbnail is columnWidth
            // pixels on both sides.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                // The spacing decoration is added only in grid mode.
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(this.adapter);
        }

        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id selects the action, as set in
        // PhotoViewHolder.onCreateContextMenu. RecyclerView's NO_POSITION goes to the superclass.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        } else {
            Intent intent;
            switch (item.getGroupId()) {
                case 1:
                    // Group 1 is the wallpaper entry added by PhotoViewHolder.
                    if (wallpaperEnabled) {
                        // The request code and position are stored before any permission step so
                        // that either path, immediate or after a grant, uses the same position.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = position;
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Both dialog buttons share one listener, but only the positive button
                            // starts the request; cancelling leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String permissionRationaleMessage = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener okCallback = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery113822.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                AlertDialog alertDialog = builder.setMessage(permissionRationaleMessage).setPositiveButton(android.R.string.ok, okCallback).setNegativeButton(android.R.string.cancel, okCallback).create();
                                alertDialog.show();
                                // Returning here consumes the menu event; the wallpaper is applied
                                // later from onRequestPermissionsResult if the user grants access.
                                return true;
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
                                return true;
                            }
                        }
                        // Reached only when the permission is already held.
                        this.setAsWallpaper(this.pendingPosition);
                    }
                    break;
                case 2:
                    // The holder never adds group 2; it is consumed without action.
                    break;
                case 3:
                    // Group 3 shares the photo as a JPEG stream through a content URI built from
                    // its asset path, wrapped in a chooser.
                    if (shareEnabled) {
                        intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String path = this.getPhotoPath(position);
                            // An empty path gives no intent, so nothing starts and the method
                            // still returns true.
                            if (path != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app703658.provider.FileAssetProvider/" + path));
                                intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }

                        if (intent != null) {
                            this.startActivity(intent);
                            return true;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        }

        // Every handled group ends here, so the event counts as consumed even when no action ran.
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults array means the request was interrupted; only index 0 is
                // checked because only one permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Indexes a different array from the adapter's, with the same position, so both arrays must
     * list the photos in the same order; a position past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String path = this.getResources().getStringArray(R.array.Gallery113822_photo_files)[index];
        if (path != "") {
            path = "Gallery113822/gallery_703658_623845_113822/" + path;
        }

        return path;
    }

    /**
     * Chooses between writing the asset directly to WallpaperManager and handing a MediaStore
     * image to whatever app handles "set as".
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // The direct route is used only on builds older than Gingerbread when PermissionHelper
            // reports that the chooser should not be used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.useSetAsChooser()) {
                String path = this.getPhotoPath(position);
                if (path != "") {
                    try {
                        // The flag goes up before setStream so the wallpaper-changed broadcast
                        // produces the success toast; an IOException lowers it and shows a failure
                        // toast instead.
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String path = this.getPhotoPath(position);
                if (path != "") {
                    // Copies the asset into public Pictures storage first, because other apps
                    // cannot read the app's assets.
                    Uri uri = this.copyToGallery(position, wallpaperEnabled);
                    File toBeSetAsWallpaper = new File(uri.getPath());
                    String imagePath = toBeSetAsWallpaper.getAbsolutePath();
                    // Looks for an existing MediaStore row whose _data column equals the copied
                    // file's path; when one is found, its _id becomes the content URI.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{imagePath}, null);
                    Uri imageUri;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (toBeSetAsWallpaper.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", imagePath);
                        imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        imageUri = null;
                    }
                    // The cursor is closed whether or not a row was found.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (imageUri != null) {
                        // ATTACH_DATA is the "use as" action, letting the user pick a wallpaper or
                        // other image handler; the grant flags let that app read the MediaStore
                        // URI.
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            if (PermissionHelper.canHandleMissingActivity()) {
                                PermissionHelper.handleMissingActivity(this);
                            } else {
                                try {
                                    if (path != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream stream = this.getResources().getAssets().open(path);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            } finally {
                                                stream.close();
                                            }
                                        } catch (IOException ioe) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri copyToGallery(int position, boolean forWallpaper) {
        String path = this.getPhotoPath(position);
        Uri uri = null;
        File file = null;
        if (path != "") {
            uri = Uri.parse(path);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                String filePrefix = fileName;
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        filePrefix = "wallpaper";
                    } else {
                        filePrefix = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    filePrefix = "image";
                    fileExt = ".jpg";
                }

                File dir;
                // On Froyo and later the public Pictures directory comes from the platform API;
                // older builds build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Galaxy Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Galaxy Wallpaper");
                }

                // The folder is created on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String androidPath = dir.getAbsolutePath();
                if (androidPath != null) {
                    androidPath = uniqueFilePath(androidPath, filePrefix, fileExt);
                }

                if (androidPath != null) {
                    uri = Uri.parse(androidPath);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (file != null) {
                    try {
                        // AssetFileDescriptor access works only for assets stored uncompressed in
                        // the package; a compressed asset throws FileNotFoundException, which the
                        // IOException catch handles.
                        copyAsset(this.getResources().getAssets().openFd(path), file);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return uri;
    }

    // Appends an increasing number to the file name until no such file exists
    private static String uniqueFilePath(String parentPath, String fileName, String fileExt) {
        String incremental = "";
        int attempt = 0;
        File file = new File(parentPath, fileName + "" + fileExt);

        // The outer loop runs once: the inner loop bumps the counter until the name is free. If
        // "wallpaper.jpg" and "wallpaper1.jpg" both exist, attempt reaches 2 and the result ends
        // in "wallpaper2.jpg".
        while (true) {
            while (file.exists()) {
                ++attempt;
                incremental = "" + attempt;
                file = new File(parentPath, fileName + "" + incremental + fileExt);
            }

            return "file://" + parentPath + File.separator + fileName + "" + incremental + fileExt;
        }
    }

    /**
     * Streams the asset into dstFile through an 8 KB buffer; errors are logged and rethrown so the
     * caller decides what to do.
     */
    private static void copyAsset(AssetFileDescriptor srcFile, File dstFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] buff = new byte[8192];
            in = new BufferedInputStream(srcFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            int len;
            // read returns -1 at end of stream; each chunk writes only the len bytes actually
            // read.
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        } catch (IOException err) {
            err.printStackTrace();
            throw err;
        } finally {
            // Both streams are closed in finally; closing the buffered output also flushes its
            // last partial chunk to the file.
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException err) {
                err.printStackTrace();
                throw err;
            }
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(int position) {
        // Open new photo page
        Class<?> activityClass;

        try {
            // The detail activity is looked up by name at run time; if the class is missing, the
            // tap is silently ignored.
            activityClass = Class.forName("com.mivorio.dev623845.app703658.Gallery113822_Content");
            Intent intent = new Intent(this, activityClass);
            // CLEAR_TOP reuses an existing instance of the detail activity in the task instead of
            // stacking another one; the tapped position travels as the index_position extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.navigate(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; every instance registers exactly once, so it
        // unregisters once.
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Supplies one thumbnail cell for each entry of the photo index array, loading images through
     * the shared ImageCache under the gallery's asset folder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private int columnWidth;
        private final LayoutInflater inflater;
        int filesArrayId = R.array.Gallery113822_photo_index_files;
        Resources resources;
        String[] files;
        private ImageCache imageCache = null;

        private ItemClickListener listener;

        public PhotoAdapter(Context context, int columnWidth, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.files = this.resources.getStringArray(this.filesArrayId);
            this.columnWidth = columnWidth;
            this.listener = listener;
        }

        public int getItemCount() {
            return this.files.length;
        }

        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // Guards against entry layouts without a thumbnail view.
            if (photoHolder != null && photoHolder.thumbnail != null) {
                final String path = "Gallery113822/gallery_703658_623845_113822/" + this.files[position];
                final ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, path);
                // The view is tagged with the requested path. When the cache returns a drawable at
                // once, it is shown and the tag cleared; otherwise the tag stays and the view is
                // left to the ImageLoadTask created for it.
                photoHolder.thumbnail.setTag(path);
                final BitmapDrawable drawable = this.imageCache.loadDrawable(path, task);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Each holder receives the column width so its thumbnail is square.
            return new PhotoViewHolder(view, this.columnWidth, this.listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int width, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu listener is attached only when at least one of its two
                // actions is available.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // The params type assumes the thumbnail's parent in index_grid_entry is a
                    // LinearLayout; the cell is width by width pixels.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            public void onClick(View v) {
                if (this.listener != null) {
                    // The position can be RecyclerView.NO_POSITION while the adapter is updating;
                    // it is passed on unchanged.
                    int position = this.getAdapterPosition();
                    this.listener.onItemClick(position);
                }
            }

            /**
             * Each item uses the adapter position as its item id and the action as its group id (1
             * wallpaper, 3 share), which onContextItemSelected decodes.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Fires on every system wallpaper change but shows the toast only while wallpaperPending is
     * set, then clears it so later changes stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (Gallery113822.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery113822.this.wallpaperPending = false;
            }
        }
    }
}
