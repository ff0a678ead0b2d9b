/*
 * Tile that fills itself from the view_vertical layout when initView runs.
 */
package com.pelmedor.jc6native.View;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmedor.commonlib.jc6nativecomponent.R;

/**
 * Grid tile of the office page: round icon above the name and count (layout view_grid).
 */
public class VerticalView extends AbstractView {

    public VerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Attaching to this makes the inflated views its children.
        inflate(getContext(), R.layout.view_vertical, this);
    }
}
