/*
 * Smooth scroller that centres the target view in the list instead of aligning it to an edge.
 */
package com.velrivex.customer.view.fragments;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

class CenterSmoothScroller extends LinearSmoothScroller {

    CenterSmoothScroller(Context context)
    {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
    {
        // Scroll distance is box centre minus view centre, ignoring snapPreference; box 0..1000
        // and view 100..300 give 500 - 200 = 300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}
