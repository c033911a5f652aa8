/*
 * Bottom-anchored dialog for choosing a photo from the gallery or taking one with the camera. Each
 * choice starts an activity for result on the hosting Activity, with request code 3021 for the
 * gallery and 3023 for the camera. Before launching the camera it makes up a timestamp-named JPEG
 * path in external storage and keeps it, so the caller can read it through getPhotoPath when the
 * result comes back. The mode field decides in onCreate which controls appear. The dialog is
 * widened to the screen width stored in preferences.
 */
package com.tortetra.gamebox.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.util.PrefsUtil;

import java.io.File;

public final class UploadPhotoDialog extends AlertDialog implements View.OnClickListener
{
	private FrameLayout.LayoutParams rootParams;
	public UploadCallback callback = null;
	private Context context;
	/**
	 * Picks the control set in onCreate: -1 hides the preview, 1 hides both pick buttons, and 0 or
	 * any other value shows everything. Only the constructor assigns it, and it sets -1.
	 */
	private int mode = 0;
	/**
	 * Stays empty until the camera button is pressed; after that it holds the absolute path passed
	 * to the camera as its output file.
	 */
	private String photoPath = "";
	private View rootView;
	private Button albumButton;
	private Button cameraButton;
	private Button cancelButton;


	public UploadPhotoDialog(final Context context)
	{
		super(context);
		this.context = context;
		mode = -1;
	}


	public final String getPhotoPath()
	{
		return photoPath;
	}


	@Override
	public final void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.layout_preview:
				dismiss();
				return;

			// Cancel does nothing itself and reaches the shared dismiss after the switch.
			case R.id.bt_cancle:
				break;

			case R.id.bt_make_photo:
				final Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE", null);
				// The millisecond clock names the file, e.g. 1500000000000.jpg, so each shot gets
				// a new name unless two land in the same millisecond.
				final File photoFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
				photoPath = photoFile.getAbsolutePath();
				// Asks the camera to write the full image to this file. The context must be an
				// Activity, or the cast below throws.
				cameraIntent.putExtra("output", Uri.fromFile(photoFile));
				((Activity)context).startActivityForResult(cameraIntent, 3023);
				break;

			case R.id.bt_photo_album:
				final Intent albumIntent = new Intent("android.intent.action.GET_CONTENT", null);
				albumIntent.setType("image/*");
				((Activity)context).startActivityForResult(albumIntent, 3021);
				break;

			// Unknown ids return without dismissing the dialog.
			default:
				return;
		}
		dismiss();
	}


	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upload_photo);
		rootView = findViewById(R.id.starthingsinviteddialog);
		cancelButton = (Button)rootView.findViewById(R.id.bt_cancle);
		albumButton = (Button)rootView.findViewById(R.id.bt_photo_album);
		cameraButton = (Button)rootView.findViewById(R.id.bt_make_photo);
		final RelativeLayout preview = (RelativeLayout)findViewById(R.id.layout_preview);
		switch (mode)
		{
			case -1:
				preview.setVisibility(View.GONE);

				albumButton.setOnClickListener(this);
				cameraButton.setOnClickListener(this);
				break;

			case 0:
				preview.setOnClickListener(this);

				albumButton.setOnClickListener(this);
				cameraButton.setOnClickListener(this);
				break;

			case 1:
				preview.setOnClickListener(this);

				albumButton.setVisibility(View.GONE);
				cameraButton.setVisibility(View.GONE);
				break;

			default:
				preview.setOnClickListener(this);

				albumButton.setOnClickListener(this);
				cameraButton.setOnClickListener(this);
				break;
		}
		// Cancel is wired in every mode, so the dialog can always be closed.
		cancelButton.setOnClickListener(this);
		final Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		final android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width comes from the screen_width value saved in preferences.
		lp.width = PrefsUtil.getInt("screen_width");
		rootParams = (FrameLayout.LayoutParams)rootView.getLayoutParams();
		// Guarded because the root view may have no layout params. In that case only the window
		// width is set.
		if (rootParams != null)
		{
			rootParams.width = PrefsUtil.getInt("screen_width");
			rootView.setLayoutParams(rootParams);
		}
	}
}
