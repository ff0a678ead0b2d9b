/*
 * Downloads the remote icon images of map data beans into a hidden folder under the app cache
 * directory and writes each local path back into its bean. downloadThreadMapIcon runs that work on
 * an AsyncTask, first cancelling the task this instance started before, and passes a success flag
 * to the registered listener. Each URL maps to a fixed local file name, so a file already on disk
 * is reused instead of fetched again.
 */
package com.jh.amapcomponent.supermap.presenter.domian;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadService;

import java.io.File;
import java.util.List;

/**
 *  下载地图的所有图标
 *
 */
public class DownloadMapIcon {
    private String perantloacalUrl = AppSystem.getInstance().getContext().getCacheDir() + "/" + ".jhDownloadMap/";

    /**
     * Returns a new object on every call, so a later call cannot cancel a task started through an
     * earlier one, and the listener must be set on the same object that starts the task.
     */
    public static DownloadMapIcon getInstance() {
        return new DownloadMapIcon();
    }

    public DownloadMapIcon() {
        File file = new File(perantloacalUrl);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    MyTask myTask;

    public void downloadThreadMapIcon(List<MapDataSourceBean> mapInfoList) {
        // Cancelling makes AsyncTask call the empty onCancelled instead of onPostExecute, so only
        // the newest task reports to the listener.
        if (myTask != null) {
            myTask.cancel(true);
        }
        myTask = new MyTask(mapInfoList);
        myTask.execute();
    }

    /**
     * Runs on the calling thread and changes the beans in place; a null list does nothing.
     */
    public void downloadMapIcon(List<MapDataSourceBean> mapInfoList) {
        if (mapInfoList != null) {
            for (MapDataSourceBean mapDataSourceBean : mapInfoList) {
                updateMapBodyInfoListBean(mapDataSourceBean);
            }
        }
    }

    private MapDataSourceBean updateMapBodyInfoListBean(MapDataSourceBean mapInfoListBean) {
        mapInfoListBean.setLocalBigIcon(startMapIcon(mapInfoListBean.getBigIcon(), mapInfoListBean));
        mapInfoListBean.setLocalSmallIcon(startMapIcon(mapInfoListBean.getSmallIcon(), mapInfoListBean));
        mapInfoListBean.setLocalSelectIcon(startMapIcon(mapInfoListBean.getSelectIcon(), mapInfoListBean));
        mapInfoListBean.setLocalShuZiIcon(startMapIcon(mapInfoListBean.getShuZiIcon(), mapInfoListBean));
        mapInfoListBean.setLocalLogoBackImage(startMapIcon(mapInfoListBean.getLogoBackImage(), mapInfoListBean));
        return mapInfoListBean;
    }

    /**
     * Any source that is empty or does not begin with "http" (https included) yields ""; otherwise
     * the local path is returned after the download call, without checking that the file now
     * exists.
     */
    public String startMapIcon(String srcPath, MapDataSourceBean mapInfoListBean) {
        if (TextUtils.isEmpty(srcPath) || !srcPath.startsWith("http"))
            return "";
        String loacalPath = getLoacalPath(srcPath);
        File file = new File(loacalPath);
        if (file.exists()) {
            return loacalPath;
        }
        DownloadService.getInstance().syncAdvanceTask(srcPath, loacalPath);
        return loacalPath;
    }


    /**
     * The file name is the URL's hash and the text after its last "/", so two URLs ending in the
     * same file name keep their own local files: /a/icon.png maps to the cache folder plus
     * "<hash of the URL>_icon.png".
     */
    private String getLoacalPath(String srcPath) {
        String[] arr = srcPath.split("/");
        return perantloacalUrl + Integer.toHexString(srcPath.hashCode()) + "_" + arr[arr.length - 1];
    }

    private class MyTask extends AsyncTask<String, Integer, Boolean> {
        final List<MapDataSourceBean> mMapInfoListBean;

        public MyTask(List<MapDataSourceBean> mMapInfoListBean) {
            this.mMapInfoListBean = mMapInfoListBean;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Any exception while walking the list, such as one from a null bean, leaves result
            // false for the listener.
            boolean result = false;
            try {
                downloadMapIcon(mMapInfoListBean);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mOnDownloadMapIcon != null) {
                mOnDownloadMapIcon.onDownloadMap(result);
            }
        }

        @Override
        protected void onCancelled(Boolean result) {
        }

    }

    private OnDownloadMapIcon mOnDownloadMapIcon;

    public void setOnDownloadMapIcon(OnDownloadMapIcon mOnDownloadMapIcon) {
        this.mOnDownloadMapIcon = mOnDownloadMapIcon;
    }

    public interface OnDownloadMapIcon {
        void onDownloadMap(boolean isSuceesss);
    }
}
