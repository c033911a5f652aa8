/*
 * Adds no behaviour to Gallery; only the inflation constructor is provided.
 */
package com.tortetra.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The photo gallery of the goods detail page.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
