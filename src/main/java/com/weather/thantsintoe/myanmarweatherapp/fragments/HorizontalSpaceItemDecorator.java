package com.weather.thantsintoe.myanmarweatherapp.fragments;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space below each item, so items stand that far apart.
 */
public class HorizontalSpaceItemDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalSpaceItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
