/*
 * Eager singleton handing out the theme's drawable resource ids. getImgNoData returns the id, not
 * a loaded image, so callers pass it to something such as setImageResource.
 */
package com.jh.themecomponent.uitls;

import com.jh.commonlib.precisecontrolcom.R;

/**
 * The theme's shared pictures.
 */
public class UniversalImageUtils {
    private static final UniversalImageUtils instance = new UniversalImageUtils();

    public static UniversalImageUtils getInstance() {
        return instance;
    }

    /** The "no data" picture. */
    public int getImgNoData() {
        return R.drawable.theme_img_no_data;
    }
}
