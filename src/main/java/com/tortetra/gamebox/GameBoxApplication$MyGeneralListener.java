package com.tortetra.gamebox;

import com.baidu.mapapi.MKGeneralListener;
import com.tortetra.gamebox.util.ToastUtil;

/**
 * Told by the map manager about network and key-check errors.
 */
public class GameBoxApplication$MyGeneralListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int error) {
		ToastUtil.showToast("网络出错啦！");
	}

	@Override
	public void onGetPermissionState(int error) {
		if (error != 0) {
			ToastUtil.showToast("地图授权失败");
		}
	}
}
