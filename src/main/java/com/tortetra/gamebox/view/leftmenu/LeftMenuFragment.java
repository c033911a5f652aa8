/*
 * Fragment whose view is a LeftPanelLayout. Callers can refresh the panel's user info through it;
 * before onCreateView has built the panel, refresh does nothing.
 */
package com.tortetra.gamebox.view.leftmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LeftMenuFragment extends Fragment
{
	private LeftPanelLayout panel;


	public final void refresh()
	{
		if (panel != null)
		{
			panel.refreshUserInfo();
		}
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		panel = new LeftPanelLayout(getActivity());
		return panel;
	}
}
