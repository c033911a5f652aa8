/*
 * Caches the child views of a download row so DownloadListAdapter looks them up once per inflated
 * view and reads them back from the view's tag afterwards.
 */
package com.tortetra.gamebox.download.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one 'fragment_download_item' row.
 *
 */
public final class ViewHolder {
    public ImageView imgIcon;
    public TextView txtTitle;
    public TextView txtVersion;
    public TextView txtContent;
    public TextView txtScore;
    public Button btnOpen;
    public TextView txtState;
    public RelativeLayout layoutProgress;
    /**
     * Container for the row's operation buttons, shown only on the selected row.
     */
    public LinearLayout llOperation;
    public Button btnDeletePackage;
    public Button btnDeleteTask;
    public Button btnDetail;
    public Button btnUnload;
    public ProgressBar progress;
}
