package com.cydefen.oupinhui.wedget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (in pixels) on every side of each cell.
 */
public class GridDecorator extends RecyclerView.ItemDecoration {
    private int space;

    public GridDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
