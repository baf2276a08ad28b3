package com.velrivex.customer.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The image of a dish or restaurant in a list row, cropped to fill its frame. */
public class RectCornerItemImageView extends AppCompatImageView {

    public RectCornerItemImageView(Context context) {
        this(context, null);
    }

    public RectCornerItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
