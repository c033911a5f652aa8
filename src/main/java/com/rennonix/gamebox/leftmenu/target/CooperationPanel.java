/*
 * Builds the business-cooperation form and prefills its four fields from drafts stored in
 * preferences under the coo_ keys. CooperationSubmitListener copies the field texts into the name,
 * email, phone and content strings, then either sends them or, when no player is logged in, stores
 * them through saveDraft. EmailTextWatcher flags bad addresses while typing. handleMessage takes
 * the ADD_COOPERATION reply, treats the string "true" as success and then clears both the form and
 * the stored draft.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * 商业合作
 * 
 */
public final class CooperationPanel extends BasePage implements Handler.Callback {
	private View view;
	EditText nameEdit;
	EditText emailEdit;
	EditText phoneEdit;
	EditText contentEdit;
	private Button submitButton;

	/**
	 * Last values copied from the edits by the submit listener; saveDraft persists these strings,
	 * not the live field text.
	 */
	String name;
	String email;
	String phone;
	String content;
	
	/**
	 * Preference keys shared by the constructor, saveDraft and the success handler.
	 */
	static String nameKey = "coo_name";
	static String emailKey = "coo_email";
	static String phoneKey = "coo_phone";
	static String contentKey = "coo_content";
	
	TextWatcher emailWatcher = new EmailTextWatcher(this);
	
	View.OnClickListener submitListener = new CooperationSubmitListener(this);
	

	public CooperationPanel(Activity activity) {
		super(activity);
		view = AppState.layoutInflater.inflate(R.layout.layout_cooperation, null);
		nameEdit = (EditText) view.findViewById(R.id.cooperative_name);
		emailEdit = (EditText) view.findViewById(R.id.cooperative_email);
		phoneEdit = (EditText) view.findViewById(R.id.cooperative_phone);
		contentEdit = (EditText) view.findViewById(R.id.cooperative_content);
		submitButton = (Button) view.findViewById(R.id.cooperative_submit);
	
		// A missing key yields the empty string, so a first visit shows an empty form.
		name = PrefsUtil.getString(nameKey, "");
		email = PrefsUtil.getString(emailKey, "");
		phone = PrefsUtil.getString(phoneKey, "");
		content = PrefsUtil.getString(contentKey, "");
		
		contentEdit.setText(content);
		emailEdit.setText(email);
		nameEdit.setText(name);
		phoneEdit.setText(phone);
		
		emailEdit.addTextChangedListener(emailWatcher);
		
		submitButton.setOnClickListener(submitListener);
	}

	/**
	 * 在输入框上显示蓝色的错误提示
	 */
	static void showError(EditText edit, String error) {
		// setError takes a CharSequence, so the Spanned from Html.fromHtml carries the blue font
		// color into the error popup.
		edit.setError(Html.fromHtml("<font color='blue'>"+error+"</font>"));
	}

	/**
	 * 保存未提交的非空输入
	 */
	static void saveDraft(CooperationPanel panel) {
		// Empty strings are skipped, so a blank field keeps any earlier saved value; e.g. a stored
		// name "A" survives a later draft save with an empty name.
		if (!"".equals(panel.name)) {
			PrefsUtil.putString(nameKey, panel.name);
		}
		if (!"".equals(panel.email)) {
			PrefsUtil.putString(emailKey, panel.email);
		}
		if (!"".equals(panel.phone)) {
			PrefsUtil.putString(phoneKey, panel.phone);
		}
		if (!"".equals(panel.content)) {
			PrefsUtil.putString(contentKey, panel.content);
		}
	}

	public View getView() {
		return view;
	}

	@Override
	public boolean handleMessage(Message message) {
		TaskStats stats = (TaskStats) message.obj;
		// Replies without data are ignored; any string other than "true" counts as failure.
		if (stats != null && stats.data != null) {
			if (stats.messageType == MessageType.ADD_COOPERATION) {
				String success = (String) stats.data;
				if ("true".equals(success)) {
					Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
				
					// The form and any saved draft are cleared after success; the empty email field
					// is no format error.
					contentEdit.setText("");
					emailEdit.setText("");
					emailEdit.setError(null);
					nameEdit.setText("");
					phoneEdit.setText("");
					// Empty strings reset the drafts, matching the "" default the constructor
					// reads back.
					PrefsUtil.putString(nameKey, "");
					PrefsUtil.putString(emailKey, "");
					PrefsUtil.putString(phoneKey, "");
					PrefsUtil.putString(contentKey, "");
				}else{
					Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
				}
			}
		}
		return false;
	}
}
