/*
 * Works out the screen coordinates at which a popup should be shown beside an anchor view,
 * choosing above or below by how much space is left under the anchor.
 */
package com.jh.organization.utils;

import android.view.View;

public class PopupWindowUtil {

    /**
     * 调整popWindow的位置，并且返回
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View popupView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 屏幕高度
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = popupView.getMeasuredHeight();
        final int windowWidth = popupView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

        // Example: on a screen 1920 px high, an anchor with its top at 1700 and a height of 100
        // leaves 120 px below. A popup 300 px high does not fit there, so it goes above at y =
        // 1700 - 300 = 1400. A smaller popup would start at y = 1800.
        if (isNeedShowUp) {
            // In both branches x aligns the popup's right edge with the right edge of the screen.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}
