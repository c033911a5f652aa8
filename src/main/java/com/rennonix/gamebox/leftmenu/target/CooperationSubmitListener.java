/*
 * Handles the cooperation submit tap: it first copies all four field texts into the panel, then
 * validates and sends them when a player is logged in, otherwise warns and saves the copied values
 * as a draft.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;
import android.widget.Toast;

import com.rennonix.gamebox.util.Validator;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.GameBoxApi;

final class CooperationSubmitListener implements View.OnClickListener {

	final CooperationPanel panel;
	CooperationSubmitListener(CooperationPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// Copying before the login check lets saveDraft below store what is currently typed.
		panel.name = panel.nameEdit.getText().toString();
		panel.email = panel.emailEdit.getText().toString();
		panel.phone = panel.phoneEdit.getText().toString();
		panel.content = panel.contentEdit.getText().toString();
		if (AppState.loggedIn && AppState.player != null) {
			// Checks run in field order and stop at the first failure, so one error shows per tap;
			// a failed check sends nothing and saves no draft.
			if ("".equals(panel.name)) {
				CooperationPanel.showError(panel.nameEdit, "请输入名字");
			} else if (!Validator.isEmail(panel.emailEdit.getText().toString())) {
				CooperationPanel.showError(panel.emailEdit, "邮箱格式错误");
			} else if ("".equals(panel.phone)) {
				CooperationPanel.showError(panel.phoneEdit, "请输入号码");
			} else if ("".equals(panel.content)) {
				CooperationPanel.showError(panel.contentEdit, "请输入内容");
			} else {
				// 商业合作
				GameBoxApi.addBusinessCooperation(panel, String.class, panel.name, panel.email, panel.phone, panel.content);
			}
		} else {
			Toast.makeText(panel.activity, "请登陆后再提交数据", Toast.LENGTH_LONG).show();
			CooperationPanel.saveDraft(panel);
		}
	}

}
