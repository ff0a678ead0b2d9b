/*
 * Centred vertical LinearLayout built in code, holding an ImageView above a TextView; every setter
 * changes only one of these two children. The fixed no-data and no-network texts overwrite any
 * hint set earlier through setPlaceHint. The picture stays whatever setPlaceImg last set.
 */
package com.jh.publicintelligentsupersion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder shown instead of a list: a picture over a line of text, for "no data" or
 * "no network".
 */
public class PbStateView extends LinearLayout {
    private final ImageView img;
    private final TextView hint;

    public PbStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        img = new ImageView(context);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        addView(img);
        addView(hint);
    }

    /** Shows the no-data text. The flag asks for a reload button, which this view does not have. */
    public void setNoDataShow(boolean isShowReload) {
        hint.setText("暂无数据");
    }

    /** Shows the no-network text. The flag asks for a reload button, which this view does not have. */
    public void setNoNetWorkShow(boolean isShowReload) {
        hint.setText("网络异常，请检查网络");
    }

    public void setPlaceHint(String text) {
        hint.setText(text);
    }

    /** The picture and its size in pixels. */
    public void setPlaceImg(int resId, int width, int height) {
        img.setImageResource(resId);
        // Replaces the image's layout params with this LinearLayout's own LayoutParams, so width
        // and height take pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        img.setLayoutParams(new LayoutParams(width, height));
    }
}
