/*
 * Page builder: drawView makes the view for a module type, and refresh reloads its data.
 */
package com.pelmedor.jc6native.Interface;

import android.content.Context;
import android.view.View;

/**
 * Builds one page (T is the kind of layout it draws) and loads its data.
 */
public interface IPresenter<T> {
    /** The page for the module type (1 office, 3 personal). */
    View drawView(Context context, int type);

    void refresh();
}
