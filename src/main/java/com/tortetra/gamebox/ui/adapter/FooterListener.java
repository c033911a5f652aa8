/*
 * EndlessAdapter calls showFooter when a load starts and hideFooter when it ends.
 */
package com.tortetra.gamebox.ui.adapter;

/**
 * The list that shows the loading footer of an EndlessAdapter.
 */
public interface FooterListener {
	void showFooter();

	void hideFooter();
}
