package com.evbera.hiddenobjects1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// The stage picture. The layout draws it stretched to the view (fitXY) from rlayout's top-left, so its
// drawable's bounds are the picture's drawn size.
public class TouchImage extends ImageView {

	public TouchImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
