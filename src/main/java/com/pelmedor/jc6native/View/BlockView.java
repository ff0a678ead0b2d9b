/*
 * Tile that fills itself from the view_block layout when initView runs.
 */
package com.pelmedor.jc6native.View;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmedor.commonlib.jc6nativecomponent.R;

/**
 * Tile of the personal page: rounded icon above the name and count (layout view_grid2).
 */
public class BlockView extends AbstractView {

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Attaching to this makes the inflated views its children.
        inflate(getContext(), R.layout.view_block, this);
    }
}
