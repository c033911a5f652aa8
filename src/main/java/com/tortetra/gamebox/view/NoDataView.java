/*
 * Inflates R.layout.no_data_view straight into this vertical, centred LinearLayout and keeps its
 * image and text views, so setHintText and setHintImage change them in place. The layout must
 * contain img_no_data and txt_no_data, or the setters fail on a null view.
 */
package com.tortetra.gamebox.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;

/**
 * Shown in place of an empty list: a picture and a hint.
 */
public class NoDataView extends LinearLayout {

	private final ImageView hintImage;
	private final TextView hintText;

	public NoDataView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.no_data_view, this, true);
		hintImage = (ImageView) findViewById(R.id.img_no_data);
		hintText = (TextView) findViewById(R.id.txt_no_data);
	}

	public void setHintText(String text) {
		hintText.setText(text);
	}

	public void setHintImage(int resId) {
		hintImage.setImageResource(resId);
	}
}
