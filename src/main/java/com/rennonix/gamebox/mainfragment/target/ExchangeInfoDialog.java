/*
 * Dialog that collects a name and up to two more text fields for a goods exchange, checks them,
 * and hands one labelled text block to an ExchangeInfoCallback. onCreate builds the layout and,
 * depending on goods.isVisual, hides the middle field and passes a smaller height to the window
 * layout. onClick repeats the same isVisual split when deciding which fields are required and what
 * goes into the text. The dialog does not dismiss itself after a submit; the owner does that once
 * the request succeeds.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.DialogUtil;
import com.tortetra.gamebox.util.ToastUtil;

/**
 * 兑换信息输入对话框
 */
public final class ExchangeInfoDialog extends Dialog implements View.OnClickListener {

	/**
	 * Passed with gravity, unchanged, to DialogUtil.applyWindowLayout in onCreate.
	 */
	private int offset = -1;
	private int gravity = Gravity.CENTER;
	
	private Activity activity;
	private GoodsBean goods;
	private TextView titleText;
	private Button cancelButton, submitButton;
	private EditText nameInput, contactInput, addressInput;
	
	private ExchangeInfoCallback callback;
	/**
	 * Rejected anywhere inside any of the three fields before submitting.
	 */
	private String splitString = "#||&";
	
	public ExchangeInfoDialog(Activity activity, ExchangeInfoCallback callback, GoodsBean goods) {
		super(activity, R.style.myDialogTheme);
		this.activity = activity;
		this.goods = goods;
		
		// A null goods becomes an empty bean so the isVisual reads in onCreate and onClick need no
		// null checks.
		if (goods == null) {
			this.goods = new GoodsBean();
		}
		
		this.callback = callback;
        setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancle:
			this.dismiss();
			break;
			
		case R.id.bt_submit:
			String name, contact, address;
			name = nameInput.getText().toString().trim();
			contact = contactInput.getText().toString().trim();
			address = addressInput.getText().toString().trim();

			// Name and the third field are required in both modes; the middle field only when
			// goods is not visual, since it is hidden otherwise.
			if ("".equals(name) || "".equals(address)) {
				//提示错误
				ToastUtil.showToast("请输入资料信息");
				
			} else {
				if (!goods.isVisual && "".equals(contact)) {
					ToastUtil.showToast("请输入资料信息");
				} else {
					if (name.indexOf(splitString) >= 0 || contact.indexOf(splitString) >= 0 || address.indexOf(splitString) >= 0) {
						ToastUtil.showToast("不能输入特殊字符！");
					} else {
						BroadcastUtil.hideKeyboard(activity, nameInput);
						BroadcastUtil.hideKeyboard(activity, contactInput);
						BroadcastUtil.hideKeyboard(activity, addressInput);

						// The second label carries the third field's text, and the non-visual form
						// appends the middle field's text last; name "A" and third field "123"
						// give "姓名:A\nQQ:123".
						StringBuilder stringBuilder = new StringBuilder();
						if (goods.isVisual) {
							stringBuilder.append("姓名:").append(name).append("\nQQ:").append(address);
						} else {
							stringBuilder.append("姓名:").append(name).append("\nQQ:").append(address).append("\n地址:").append(contact);
						}

						// With a null callback a valid submit only hides the keyboard.
						if (callback != null) {
							callback.onSubmit(stringBuilder.toString());
						}
						
					}
				}

			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
        RelativeLayout layout = (RelativeLayout) AppState.layoutInflater.inflate(R.layout.goods_exchange_userinfo, null);

        titleText = (TextView) layout.findViewById(R.id.txt_title);
		cancelButton = (Button) layout.findViewById(R.id.bt_cancle);
		submitButton = (Button) layout.findViewById(R.id.bt_submit);
		nameInput = (EditText) layout.findViewById(R.id.edt_content);
		contactInput = (EditText) layout.findViewById(R.id.edt_content_sencond);
		addressInput = (EditText) layout.findViewById(R.id.edt_content_third);
		//加监听
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
        setContentView(layout);
    	
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(BroadcastUtil.dip2px(activity, 20.0F), 0, BroadcastUtil.dip2px(activity, 20.0F), 0);
        layout.setLayoutParams(layoutParams);

        // Visual goods hide the middle field and pass 210dp; other goods show it and pass 260dp.
        if (goods.isVisual) {
			contactInput.setHint(AppState.appContext.getString(R.string.exchange_code));
			contactInput.setVisibility(View.GONE);
            DialogUtil.applyWindowLayout(this, gravity, offset, BroadcastUtil.dip2px(activity, 210.0F), 0, 0);
		} else {
			contactInput.setVisibility(View.VISIBLE);
			addressInput.setHint(AppState.appContext.getString(R.string.exchange_third_edt_hint));
			DialogUtil.applyWindowLayout(this, gravity, offset, BroadcastUtil.dip2px(activity, 260.0F), 0, 0);
		}
	}
}
