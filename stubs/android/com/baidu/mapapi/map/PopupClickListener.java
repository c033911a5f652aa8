// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): PopupClickListener.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	/** index: which of the popup's bitmaps was tapped */
	void onClickedPopup(int index);
}
