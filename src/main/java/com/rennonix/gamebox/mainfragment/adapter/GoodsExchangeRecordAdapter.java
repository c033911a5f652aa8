/*
 * Backs a paged list of exchange records, with one row per record showing a running index, the
 * account number and the creation time. Rows are appended through addEntries and emptied through
 * clear, and both call notifyDataSetChanged. getView casts each entry's mOriginalObj to a
 * GoodsExchangeRecordBean. It binds that bean to a recycled or newly inflated row whose child
 * views are cached in a GoodsExchangeRecordViewHolder tag.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsExchangeRecordBean;
import com.tortetra.gamebox.bean.ListViewAdapterData;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

import java.util.ArrayList;

public final class GoodsExchangeRecordAdapter extends BaseListAdapter {
    private Activity activity;
    private View.OnClickListener clickListener;
    /**
     * Entries live here rather than in the base class. getEntry, getEntries, getCount and getItem
     * all read this one list, so it is the single source of row data.
     */
    private ArrayList<ListViewAdapterData.ListViewAdapterBean> items =
            new ArrayList<ListViewAdapterData.ListViewAdapterBean>();
    public GoodsExchangeRecordAdapter(Activity activity,
            OnLoadMoreListener onloadMoreListener) {
        super(onloadMoreListener);
        this.activity = activity;
        this.clickListener = null;
    }

    @Override
    public View getView(int position, View convertView) {
        GoodsExchangeRecordViewHolder viewHolder;
        // With no recycled row, the layout is inflated and its child views are looked up once and
        // stored as the tag. A recycled row reuses that tag and skips the lookups.
        if (convertView == null) {
            convertView = AppState.layoutInflater.inflate(R.layout.goods_exchange_record_item, null);
            viewHolder = new GoodsExchangeRecordViewHolder();
            viewHolder.indexView = (TextView) convertView.findViewById(R.id.txt_index);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsExchangeRecordViewHolder) convertView.getTag();
        }
        
        GoodsExchangeRecordBean goodsExchangeRecordBean =
                (GoodsExchangeRecordBean) (getEntry(position).mOriginalObj);
        // A null bean leaves a recycled row showing whatever it held before.
        if (goodsExchangeRecordBean != null) {
            viewHolder.nameView.setText(goodsExchangeRecordBean.accountNum);
            // The index is one-based, so position 0 shows "1" and position 9 shows "10".
            viewHolder.indexView.setText(position + 1 + "");
            viewHolder.timeView.setText(goodsExchangeRecordBean._createTime);
        }

        return convertView;
    }

    @Override
    public ListViewAdapterData.ListViewAdapterBean getEntry(int position) {
        return items.get(position);
    }

    @Override
    public ArrayList<ListViewAdapterData.ListViewAdapterBean> getEntries() {
        // Returns the live list itself, so a caller that changes it must call notifyDataSetChanged
        // afterwards.
        return items;
    }

    
    @Override
    public void addEntries(ArrayList<ListViewAdapterData.ListViewAdapterBean> infoData) {
        items.addAll(infoData);
        notifyDataSetChanged();
    }


    @Override
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListViewAdapterData.ListViewAdapterBean getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
