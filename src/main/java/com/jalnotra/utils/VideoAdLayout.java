/*
 * Hosts a video ad: a RelativeLayout holding one centered AdVideoView, an optional centered
 * spinner and any views callers add, with helpers to resize the video and remove children by id.
 * init must run first to store the size and the background color that createUiView parses.
 * createProgressBar must run before showing or hiding the bar does anything. Companion and icon
 * views are found by ids counted up from the two header constants, and onDestroy releases the
 * video view.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class VideoAdLayout extends RelativeLayout {
    public static final int X = 1;
    public static final int Y = 2;
    public static final String END_LABEL_TEXT = "跳过视频";
    public static final int CLOSE_VIEW_ID = 10001;
    public static final int ADLOGO_VIEW_ID = 10010;
    public static final int COUNTDOWN_VIEW_ID = 10003;
    public static final int SHOW_PROGRESSBAR = 1;
    public static final int HIDE_PROGRESSBAR = 0;
    public static final int VOLUME_VIEW_ID = 10004;
    private String backgroundColor;
    public static final int FINALPAGE_VIEW_ID = 10007;
    public static final int WEBVIEW_VIEW_ID = 10009;
    private int viewWidth;
    private int viewHeight;
    public static final int SKIP_POSITION = 5;
    public static final int SKIP_TEXT_ID = 10002;
    /**
     * Passed on to the AdVideoView built in createVideoView.
     */
    private AdVideoView.AdVideoListener listener;

    public static final int ADICON_VIEW_ID = 10011;
    public static final int ICON_TYPE = 2;
    /**
     * Companion n uses id 710001 + n and icon n uses 610001 + n, the ranges that removeCompanions
     * and removeIcons walk.
     */
    public static final int COMPANIONS_ID_HEADER = 710001;
    public static final int ICON_POSITION = 7;
    public static final int ICONS_ID_HEADER = 610001;
    public static final int ICONBANNER_VIEW_ID = 10006;
    public static final int WRAPPER_TYPE = 10;
    /**
     * The shorter side given to init, divided by 14.
     */
    private int cornerSize;
    private AdVideoView videoView;
    private ProgressBar progressBar;
    public static final int REPLAY_VIEW_ID = 10005;
    public static final int LOGO_POSITION = 6;
    public static final int COMPANION_TYPE = 1;
    public static final int LT_POSITION = 1;
    public static final int RT_POSITION = 2;
    public static final int LB_POSITION = 3;
    public static final int RB_POSITION = 4;

    public VideoAdLayout(Context context, AdVideoView.AdVideoListener listener) {
        super(context);

        this.listener = listener;

    }

    /**
     * T is inferred at the call site; a wrong type fails with ClassCastException where the result
     * is used.
     */
    public <T extends View> T getViewById(int id) {
        return findViewById(id);
    }

    private void releaseVideo() {
        AdViewUtils.logInfo("entered cleanUpMediaPlayer ");

        try {
            if (videoView != null) {
                // Nulled after release so repeat calls do nothing and updateLayoutSize stops
                // resizing it.
                videoView.destory();
                videoView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        try {
            releaseVideo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void addContentView(View view, LayoutParams layoutParams) {
        // Null views are logged and skipped instead of added.
        if (view == null) {
            AdViewUtils.logInfo("view is null");
            return;
        }

        addView(view, layoutParams);
    }

    public void createUiView() {

        // This sits outside the try, so a color string parseColor rejects is thrown to the caller;
        // init must run first to set it.
        this.setBackgroundColor(Color.parseColor(backgroundColor));
        try {
            // Full width, height taken from the video view's own content, centered.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView =  createVideoView();
            videoView.setLayoutParams(param);
            this.addView(videoView, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void init(int viewWidth, int viewHeight, float screenDensity,
            String backgroundColor) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.backgroundColor = backgroundColor;
        // e.g. 1080 x 1920 gives 1080 / 14 = 77 px.
        if (viewWidth > viewHeight)
            cornerSize = viewHeight / 14;
        else
            cornerSize = viewWidth / 14;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    private AdVideoView createVideoView() {
        AdVideoView videoView = new AdVideoView(this.getContext(), listener);
        videoView.setId(WEBVIEW_VIEW_ID);
        return videoView;

    }


    public void setProgressBarVisiblity(int visiblity) {
        // Any value other than HIDE_PROGRESSBAR shows the bar.
        if (visiblity == HIDE_PROGRESSBAR) {
            hideProgressBar();
        } else {
            showProgressBar();
        }
    }

    public void createProgressBar() {
        RelativeLayout.LayoutParams progressBarParam = new RelativeLayout.LayoutParams(

        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarParam.addRule(CENTER_IN_PARENT);
        progressBar = new ProgressBar(this.getContext());
        progressBar.setLayoutParams(progressBarParam);
        addView(progressBar);
        // Starts hidden and is shown only through setProgressBarVisiblity.
        progressBar.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        try {
            if (progressBar != null) {
                // isShown is also false when an ancestor is hidden, so the bar's own visibility
                // decides.
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showProgressBar() {
        try {
            if (progressBar != null) {
                // isShown is also false when an ancestor is hidden or the layout is detached;
                // setting VISIBLE again then changes nothing.
                if (!progressBar.isShown())
                    progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updateLayoutSize(int width, int height) {
        if (videoView == null) {
            AdViewUtils.logInfo("updateLayoutSize contentWebView is null");
            return;
        }
        // Reuses the params from createUiView; width and height are pixels or the MATCH_PARENT /
        // WRAP_CONTENT constants, and setLayoutParams requests a new layout.
        RelativeLayout.LayoutParams params = (LayoutParams) videoView
                .getLayoutParams();
        params.width = width;
        params.height = height;
        params.addRule(CENTER_IN_PARENT);
        videoView.setLayoutParams(params);
    }
    
    public void removeViewById(int id) {
        try {
            // Looked up twice; an id with no view is a no-op.
            if(findViewById(id)!=null){
                removeView(findViewById(id));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void removeCompanions(int count) {
        // e.g. count 3 tries 710001, 710002 and 710003; missing ids are skipped, and a count of 0
        // or less removes nothing.
        for (int i = 0; i < count; i++) {
            int id = COMPANIONS_ID_HEADER + i;
            try {
                View v =  findViewById(id);
                if (v != null) {

                    Log.i("removeIcons", "removeCompanions");
                    removeView(v);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // An error ends the loop, so later ids stay in place.
                break;
            }
        }
    }

    public void removeIcons(int count) {
        // Same scheme, counting from 610001.
        for (int i = 0; i < count; i++) {
            int id = ICONS_ID_HEADER + i;
            try {
                View v =  findViewById(id);
                if (v != null) {

                    Log.i("removeIcons", "removeIcons");
                    removeView(v);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                break;
            }
        }
    }


}
