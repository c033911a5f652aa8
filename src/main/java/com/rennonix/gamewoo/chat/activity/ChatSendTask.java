/*
 * Wraps one MessageBean in a MESSAGE TranObject, writes it through the app's SocketEngine off the
 * UI thread, and reports only failure, back on the main thread.
 */
package com.rennonix.gamewoo.chat.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.TranObject;
import com.tortetra.gamebox.bean.TranObjectType;
import com.tortetra.gamebox.util.ToastUtil;

import java.io.IOException;

/**
 * Sends one message through the chat socket; a failure is shown as a toast.
 */
final class ChatSendTask extends AsyncTask<Void, Void, Boolean>
{
	private final MessageBean message;
	
	ChatSendTask(MessageBean message)
	{
		this.message = message;
	}
	
	@Override
	protected Boolean doInBackground(Void... params)
	{
		TranObject<MessageBean> tran = new TranObject<MessageBean>(TranObjectType.MESSAGE);
		tran.setObject(message);
		try
		{
			// This may open the connection first; any IOException, including a failed connect,
			// becomes false.
			AppState.application.getChatClient().getSocketEngine().send(tran);
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	protected void onPostExecute(Boolean sent)
	{
		// Success stays silent because sendMessage has already stored and shown the message.
		if (!sent)
			ToastUtil.showToast("发送失败，请检查网络");
	}
}
