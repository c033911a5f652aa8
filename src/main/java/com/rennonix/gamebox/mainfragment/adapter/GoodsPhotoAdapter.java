package com.rennonix.gamebox.mainfragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsPhotoBean;
import com.tortetra.gamebox.bean.ListViewAdapterData;

import java.util.ArrayList;

/**
 * Grid of goods photos with the title hidden. It extends BaseAdapter directly and has no load-more
 * listener.
 */
public final class GoodsPhotoAdapter extends BaseAdapter {
    private Activity activity;
    private ViewGroup parent;
    private ArrayList<ListViewAdapterData.ListViewAdapterBean> items =
            new ArrayList<ListViewAdapterData.ListViewAdapterBean>();
    private d_2 displayOptions;
    protected f_2 imageLoader = f_2.a();
    private int imageHeight;
    
    /**
     * An imageHeight of zero or less keeps the layout's own image height. The display options are
     * built once here and shared by every row.
     */
    public GoodsPhotoAdapter(Activity activity, ViewGroup parent, int imageHeight) {
        this.activity = activity;
        this.imageHeight = imageHeight;
        this.parent = parent;

        // 异步图片读取
        displayOptions =
                new e_2().b().a()
                        .c().e().f().g().a(com.a.a.b.a.e.EXACTLY_STRETCHED)
                        .h().a(Bitmap.Config.RGB_565)
                        .a(new com.a.a.b.c.b(200)).i();

    }

    private ListViewAdapterData.ListViewAdapterBean
            getEntry(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void
            addItems(ArrayList<ListViewAdapterData.ListViewAdapterBean> infoData) {
        items.addAll(infoData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsPhotoViewHolder viewHolder;
        if (convertView == null) {
            convertView = AppState.layoutInflater.inflate(R.layout.main_fragment_grid_item, null);
            viewHolder = new GoodsPhotoViewHolder();
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.img_icon);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.txt_title);
            // The title is hidden only when the row is first inflated, and recycled rows keep that
            // state.
            viewHolder.titleView.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsPhotoViewHolder) convertView.getTag();
        }

        // A null bean leaves a recycled row showing its previous image.
        GoodsPhotoBean bean = (GoodsPhotoBean) getEntry(position).mOriginalObj;
        if (bean != null) {
            imageLoader.a(bean.url, viewHolder.imageView, displayOptions);
            // The height is applied only when positive. The cast needs img_icon to sit directly in
            // a RelativeLayout, or it throws ClassCastException.
            if (imageHeight > 0) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                params.height = imageHeight;
                viewHolder.imageView.setLayoutParams(params);
            }
        }

        return convertView;
    }
}
