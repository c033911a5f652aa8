/*
 * Shows a history of goods redeemed with points, where each row gives the name, icon, points,
 * quantity, creation time and a shipping state. The entries and the count come from
 * BaseListAdapter. The status passed at construction picks one shipping label for every row.
 * Tapping a row opens the goods detail screen through ScoreHistoryClickListener.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GoodsBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.util.ImageUtils;

public final class ScoreHistoryAdapter extends BaseListAdapter {
    /**
     * Package-private so ScoreHistoryClickListener can start activities from it.
     */
    Activity activity;
    private View.OnClickListener clickListener;
    /**
     * A value of 1 labels every row as shipped, and any other value labels every row as awaiting
     * shipment.
     */
    private int status;

    public ScoreHistoryAdapter(Activity activity, OnLoadMoreListener onloadMoreListener,
            int status) {
        super(onloadMoreListener);
        this.activity = activity;
        this.clickListener = null;
        this.status = status;
    }

    @Override
    public int getCount() {
        // Delegates to the base class's entry count, since this adapter keeps no list of its own.
        return getEntryCount();
    }

    @Override
    public View getView(int position, View convertView) {
        ScoreHistoryViewHolder viewHolder;
        if (convertView == null) {
            convertView = AppState.layoutInflater.inflate(R.layout.score_history_item, null);
            viewHolder = new ScoreHistoryViewHolder();
            viewHolder.rootView = convertView;
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.txt_score);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.txt_count);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.txt_state);
            viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.txt_createtime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScoreHistoryViewHolder) convertView.getTag();
        }
        
        GoodsBean goodsBean = (GoodsBean) (getEntry(position).mOriginalObj);
        viewHolder.titleView.setText(goodsBean.name);
        // parentView is inherited from BaseListAdapter and is passed to the image helper together
        // with a placeholder drawable.
        ImageUtils.displayListImage(viewHolder.icon, goodsBean.imgUrl, parentView,  R.drawable.default_img, false);
        viewHolder.scoreView.setText(goodsBean.score + "");
        viewHolder.createTimeView.setText(goodsBean._createTime);

        // Quantity is points divided by unit price, with price truncated to an int first. For
        // example, score 300 with price 100 gives 3, and score 250 with price 100 gives 2 because
        // integer division drops the remainder.
        int count = goodsBean.score / (int)goodsBean.price;
        viewHolder.countView.setText(count + "");
        if (status == 1) {
            viewHolder.stateView.setText("已发货");
        } else {
            viewHolder.stateView.setText("等待发货");
        }
        // A new listener is attached on every bind, so a recycled row always opens the goods it
        // currently shows.
        viewHolder.rootView.setOnClickListener(new ScoreHistoryClickListener(this, goodsBean));
        return convertView;
    }
}
