/*
 * Inflates R.layout.top_view into itself on the top-bar colour, and keeps its left button, title
 * and right button for the setters. The left button does nothing until setActivity gives it an
 * activity to finish. The right button's text, visibility and click listener are all left to the
 * caller.
 */
package com.tortetra.gamebox.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;

/**
 * Title bar of a screen: back button on the left, title, optional button on the right.
 */
public class TopView extends LinearLayout {

	private final Button leftButton;
	private final TextView titleText;
	private final Button rightButton;

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.core_top_bar);
		LayoutInflater.from(context).inflate(R.layout.top_view, this, true);
		leftButton = (Button) findViewById(R.id.bt_top_left);
		titleText = (TextView) findViewById(R.id.txt_top_title);
		rightButton = (Button) findViewById(R.id.bt_top_right);
	}

	/** The left button closes the activity. */
	public void setActivity(final Activity activity) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	public Button getLeftButton() {
		return leftButton;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}

	public void hideRightButton() {
		// INVISIBLE keeps the button's space, so the title does not shift when the button hides.
		rightButton.setVisibility(View.INVISIBLE);
	}

	public void refresh() {
		// Asks for a fresh measure and layout as well as a redraw, for changes that alter size.
		requestLayout();
		invalidate();
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
