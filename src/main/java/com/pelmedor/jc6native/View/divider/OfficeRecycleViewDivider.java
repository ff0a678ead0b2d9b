/*
 * Declares an item decoration that overrides nothing, so RecyclerView's default behaviour applies.
 */
package com.pelmedor.jc6native.View.divider;

import androidx.recyclerview.widget.RecyclerView;

public class OfficeRecycleViewDivider extends RecyclerView.ItemDecoration {
}
