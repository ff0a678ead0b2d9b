/*
 * Queries the device's image media store through a CursorLoader run by the activity's
 * LoaderManager. Rows whose file path no longer exists on disk are dropped, and the rest are
 * grouped into folders by parent directory. The folders are sorted by name and handed to a
 * listener. loadAllImage starts the loader and onCreateLoader builds the query. onLoadFinished
 * walks the cursor and calls getImageFolder for each file, and FileNameComparator orders the
 * result. The type given to the constructor doubles as the loader id, so only TYPE_IMAGE produces
 * a query.
 */
package com.pelmedor.filemanagernewcomponent.utils;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.pelmedor.filemanagernewcomponent.bean.FileInfo;
import com.pelmedor.filemanagernewcomponent.bean.FolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalMediaLoader2 {
    /**
     * 图片
     */
    public static final int TYPE_IMAGE = 1;
    private FragmentActivity activity;
    /**
     * Used as the loader id; onCreateLoader builds a query only when this equals TYPE_IMAGE, and
     * any other value gives a null loader.
     */
    private int type = 1;

    public LocalMediaLoader2(FragmentActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    public void loadAllImage(final LocalMediaLoadListener imageLoadListener) {
        // initLoader reuses an existing loader with the same id for this activity, so a second
        // call with the same type reattaches these callbacks instead of building a new loader.
        activity.getSupportLoaderManager().initLoader(type, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                CursorLoader cursorLoader = null;
                if (id == TYPE_IMAGE) {
                    cursorLoader = new CursorLoader(
                            activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION, null, null, null);

                }
                return cursorLoader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                try {
                    List<FolderInfo> folders = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                // IMAGE_PROJECTION[0] is the DATA column, read here as the file
                                // path; a missing column throws and ends the whole walk in the
                                // catch below.
                                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                                if (!TextUtils.isEmpty(path)) {
                                    // The continue inside this do-while jumps to the moveToNext
                                    // condition, so a missing file is skipped without ending the
                                    // walk.
                                    if (!new File(path).exists()) {//判断文件是否存在,如果不存在,忽略
                                        continue;
                                    }
                                    FileInfo info = FileUtil.getFileInfoFromFile(new File(path));
                                    // folders is filled across the whole loop; getImageFolder
                                    // either returns the entry already made for this directory or
                                    // appends a new one.
                                    FolderInfo folder = getImageFolder(path, folders);
                                    List<FileInfo> images = folder.getImages();
                                    images.add(info);
                                }

                            } while (data.moveToNext());
                            // Sorting happens once, after every row has been grouped, so the
                            // listener always receives folders in name order.
                            Collections.sort(folders, new FileNameComparator());
                            imageLoadListener.loadComplete(folders);
                            // Build.VERSION.SDK is a string and is parsed to an int; on SDK 14 and
                            // above the cursor is not closed here.
                            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                                data.close();
                            }
                        } else {
                            // An empty cursor still calls the listener with an empty list, while a
                            // null cursor or an exception thrown above never calls it.
                            imageLoadListener.loadComplete(folders);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Linear search by absolute parent path: /sdcard/DCIM/a.jpg and /sdcard/DCIM/b.jpg both map to
     * one FolderInfo with path /sdcard/DCIM and name DCIM. The cost grows with the number of
     * folders already found.
     */
    private FolderInfo getImageFolder(String path, List<FolderInfo> folders) {
        File imageFile = new File(path);
        File folderFile = imageFile.getParentFile();

        for (FolderInfo folder : folders) {
            if (folder.getPath().equals(folderFile.getAbsolutePath())) {
                return folder;
            }
        }
        FolderInfo newFolder = new FolderInfo();
        newFolder.setName(folderFile.getName());
        newFolder.setPath(folderFile.getAbsolutePath());
        folders.add(newFolder);
        return newFolder;
    }

    /**
     * 回调监听
     */
    public interface LocalMediaLoadListener {
        void loadComplete(List<FolderInfo> folders);
    }

    /**
     * 按名称排序
     */
    public static class FileNameComparator implements Comparator<FolderInfo> {

        @Override
        public int compare(FolderInfo lhs, FolderInfo rhs) {
            String name1 = lhs.getName();
            String name2 = rhs.getName();
            // Case-insensitive, so a folder named "camera" sorts before one named "DCIM".
            return name1.compareToIgnoreCase(name2);
        }
    }
}
