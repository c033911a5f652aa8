/*
 * Builds the contact page: the view is inflated with its three info lines hidden, a
 * contact-service request is sent, and a loading dialog is shown until handleMessage runs.
 * handleMessage fills the QQ, email and phone lines from a '#'-separated reply, or from fixed
 * defaults when stats is missing or its state is not 0, then dismisses the dialog. contactInfo,
 * read by CallClickListener, keeps the split reply once parsing succeeds.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.view.LoadingDialog;

/**
 * 联系我们
 *
 */
public final class ContactPanel extends BasePage {
	
	/**
	 * Used for resources and strings here, and by CallClickListener to start the call intent.
	 */
	Activity hostActivity;
	private View view;
	
    private TextView qqText;
    private TextView emailText;
    private TextView phoneText;
    
    private Button callButton;
    
    View.OnClickListener callListener = new CallClickListener(this);
    
    /**
     * Null until a contact reply parses with all three parts; index 0 is QQ, 1 email and 2 phone.
     */
    String contactInfo[];
    
    public ContactPanel(Activity activity){
        this.hostActivity = activity;
        view = AppState.layoutInflater.inflate(R.layout.layout_contact, null);
        qqText = (TextView) view.findViewById(R.id.service_qq);
        emailText = (TextView) view.findViewById(R.id.service_email);
        phoneText = (TextView) view.findViewById(R.id.service_phone);
        callButton = (Button) view.findViewById(R.id.btn_call);
        
        // Hidden so nothing shows until handleMessage has filled the texts.
        setInfoVisibility(View.GONE);
        
        callButton.setOnClickListener(callListener);
        
        // 联系我们
        GameBoxApi.getCustomService(this, String.class);
        
        if (loadingDialog == null) {
        	loadingDialog = new LoadingDialog(hostActivity, hostActivity.getResources().getString(R.string.wating));
        } else {
        	loadingDialog.setMessage(hostActivity.getResources().getString(R.string.wating));
        }
        // Outside touches do not close the dialog; handleMessage dismisses it once a reply
        // arrives.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.showDialog();
    }

	private void setInfoVisibility(int visibility) {
		emailText.setVisibility(visibility);
		phoneText.setVisibility(visibility);
		qqText.setVisibility(visibility);
	}
    
    private LoadingDialog loadingDialog;
    
	public View getView() {
		return view;
	}
	
	@Override
	public boolean handleMessage(Message message) {
		try{
			TaskStats stats = (TaskStats) message.obj;
			// State 0 marks a successful task; null stats or any other state takes the
			// default-contact branch, while a success of another message type changes nothing.
			if (stats != null && stats.state == 0) {
				if(stats.messageType == MessageType.SERVICE_CONTACT){
					String info = (String) stats.data;
					if(info != null){
						// The reply is split on '#': index 0 is QQ, 1 is email and 2 is phone, as
						// in "q#e#p". With fewer than three parts an exception is thrown and
						// swallowed, so the fields stay hidden and the call keeps the fallback number.
						String[] parts = info.split("#");
						qqText.setText(String.format(hostActivity.getResources().getString(R.string.service_qq), parts[0]));
						emailText.setText(String.format(hostActivity.getResources().getString(R.string.service_email), parts[1]));
						phoneText.setText(String.format(hostActivity.getResources().getString(R.string.service_phone), parts[2]));
						contactInfo = parts;
						
						setInfoVisibility(View.VISIBLE);
					}
				}
			}else{
				qqText.setText(String.format(hostActivity.getResources().getString(R.string.service_qq), "100000000"));
				emailText.setText(String.format(hostActivity.getResources().getString(R.string.service_email), "service@mail.example"));
				phoneText.setText(String.format(hostActivity.getResources().getString(R.string.service_phone), "000-00000000"));
				setInfoVisibility(View.VISIBLE);
			}
        }catch (Exception e){
        }
        
        // Runs after the try block whatever happened, so a parse failure still closes the loading
        // dialog.
        if (loadingDialog != null) {
        	loadingDialog.dismiss();
        }
		// False reports the message as not consumed by this callback.
		return false;
	}
}
