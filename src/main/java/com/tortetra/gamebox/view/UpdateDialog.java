/*
 * Shows an update prompt whose HTML text and forced flag come from the constructor. Both buttons
 * share one ButtonClickListener, which reports back through the listener field. When forced is
 * true the cancel button is hidden and left unwired, so download is the only choice. onCreate
 * inflates the layout, renders the text, wires the buttons and adds 20dp side margins.
 */
package com.tortetra.gamebox.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.BroadcastUtil;

public final class UpdateDialog extends AlertDialog
{
	private LinearLayout contentLayout;
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	private String content;
	private boolean forced = false;
	private TextView contentText;
	/**
	 * Package-private so ButtonClickListener can read it at click time; it may be null, and then
	 * clicks do nothing.
	 */
	UpdateListener listener;


	public UpdateDialog(final Context context, final UpdateListener listener, final String content, final boolean forced)
	{
		super(context);
		this.content = content;
		this.listener = listener;
		this.forced = forced;
	}


	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}


	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentLayout = (LinearLayout)AppState.layoutInflater.inflate(R.layout.update, null);
		setContentView(contentLayout);
		contentText = (TextView)contentLayout.findViewById(R.id.txt_content);
		contentText.setText(Html.fromHtml(content));
		contentLayout.findViewById(R.id.bt_download).setOnClickListener(clickListener);
		if(forced)
		{
			contentLayout.findViewById(R.id.bt_cancle).setVisibility(View.GONE);
		}
		else
		{
			contentLayout.findViewById(R.id.bt_cancle).setOnClickListener(clickListener);
		}
		// Read after setContentView has placed the view in its parent, which is what supplies
		// these params. If they are not FrameLayout params, the cast throws.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
		params.setMargins(BroadcastUtil.dipToPx(20.0F), 0, BroadcastUtil.dipToPx(20.0F), 0);
		contentLayout.setLayoutParams(params);
	}
}
