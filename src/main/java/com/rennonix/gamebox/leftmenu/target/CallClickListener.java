/*
 * Places a phone call on tap using ACTION_CALL, which dials at once instead of only opening the
 * dialer.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallClickListener implements View.OnClickListener {

	final ContactPanel panel;

	CallClickListener(ContactPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// 直接拨号
		Intent callIntent = new Intent();
		callIntent.setAction(Intent.ACTION_CALL);
		// contactInfo is set only after a reply splits into at least three parts, so index 2 is
		// the phone; until then the fixed fallback number is dialed.
		if(panel.contactInfo != null){
            callIntent.setData(Uri.parse("tel:"+panel.contactInfo[2]));
		}else{
            callIntent.setData(Uri.parse("tel:000-00000000"));
		}
        panel.hostActivity.startActivity(callIntent);
	}

}
