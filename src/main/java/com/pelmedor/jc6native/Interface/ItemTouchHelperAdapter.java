/*
 * Hooks for dragging a row between two positions and for removing one row.
 */
package com.pelmedor.jc6native.Interface;

/**
 * An adapter whose rows can be dragged to another place.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
