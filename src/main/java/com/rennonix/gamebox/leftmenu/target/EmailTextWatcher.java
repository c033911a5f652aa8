/*
 * Validates the cooperation form's email field on every edit and shows the blue format error
 * whenever the current text is not an email.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.gamebox.util.Validator;

final class EmailTextWatcher implements TextWatcher {

	final CooperationPanel panel;

	EmailTextWatcher(CooperationPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The panel's edit text is read instead of the Editable argument, and the same check also
		// runs from onTextChanged.
		if (!Validator.isEmail(panel.emailEdit.getText().toString())) {
			CooperationPanel.showError(panel.emailEdit, "邮箱格式错误");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (!Validator.isEmail(panel.emailEdit.getText().toString())) {
			CooperationPanel.showError(panel.emailEdit, "邮箱格式错误");
		}
	}

}
