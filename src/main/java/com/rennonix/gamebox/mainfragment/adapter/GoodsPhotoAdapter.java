/*
 * Feeds a grid of goods photos in which each cell loads its bean's url asynchronously through
 * Universal Image Loader. The title view is hidden, so each cell shows only the image. Entries are
 * appended with addItems or removed with clear, and each call is followed by a redraw. A positive
 * imageHeight, fixed at construction, forces every image to that pixel height.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsPhotoBean;
import com.tortetra.gamebox.bean.ListViewAdapterData;

import java.util.ArrayList;

public final class GoodsPhotoAdapter extends BaseAdapter {
    private Activity activity;
    private ViewGroup parent;
    private ArrayList<ListViewAdapterData.ListViewAdapterBean> items =
            new ArrayList<ListViewAdapterData.ListViewAdapterBean>();
    /**
     * Built once in the constructor and shared by every cell, so all loads use the same cache and
     * fade settings.
     */
    private DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Pixel height applied to each image; zero or a negative value keeps the height given by the
     * layout.
     */
    private int imageHeight;
    
    /**
     * The display options clear the view before each load, so a recycled cell never flashes the
     * previous photo. Images are cached in memory and on disk, stretched to the view's exact size,
     * decoded as RGB_565 and faded in over 200 ms.
     */
    public GoodsPhotoAdapter(Activity activity, ViewGroup parent, int imageHeight) {
        this.activity = activity;
        this.imageHeight = imageHeight;
        this.parent = parent;

        // 异步图片读取
        displayOptions =
                new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                        .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(200)).build();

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
        // Every cell reports id 0.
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
            // Hidden once at inflation and never given text, so recycled cells stay image-only.
            viewHolder.titleView.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsPhotoViewHolder) convertView.getTag();
        }

        GoodsPhotoBean bean = (GoodsPhotoBean) getEntry(position).mOriginalObj;
        // A null bean skips both the load and the resize.
        if (bean != null) {
            imageLoader.displayImage(bean.url, viewHolder.imageView, displayOptions);
            // For example, an imageHeight of 300 makes each image 300 px tall, while 0 skips this
            // block. The cast requires the image view's layout params to be RelativeLayout params.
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
