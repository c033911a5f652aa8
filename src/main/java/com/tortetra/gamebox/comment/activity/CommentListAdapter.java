/*
 * Binds comment beans to list rows for CommentListPanel. Rows are inflated once and reused through
 * a CommentViewHolder stored as the view tag. Each bind sets the name-and-text line and the
 * time-and-device line as HTML, picks a divider background by row position and applies the
 * configured avatar margin. It also shows or hides the reply count, loads the avatar and attaches
 * an AvatarClickListener.
 */
package com.tortetra.gamebox.comment.activity;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.comment.CommentInfoBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;
import com.tortetra.gamebox.util.DrawableLoader;
import com.tortetra.gamebox.util.ImageUtils;

/**
 * 评论列表的适配器
 */
public final class CommentListAdapter extends BaseListAdapter {
    
    /**
     * Created once per adapter from the activity and shared by every row's avatar load.
     */
    private DrawableLoader imageLoader;
    private boolean showReplyCount;
    Activity activity;
    /**
     * Applied to each avatar's left margin on every bind; it stays 0 until setLeftMargin is
     * called.
     */
    private int leftMargin = 0;
    
    /**
     * @param activity
     * @param l 加载更多回调
     */
    public CommentListAdapter(Activity activity, OnLoadMoreListener l) {
        super(l);
        
        this.activity = activity;
        imageLoader = new DrawableLoader(activity);
    }
    
    /** 是否显示回复数 */
    public void setShowReplyCount(boolean showReplyCount) {
        this.showReplyCount = showReplyCount;
    }

    @Override
    public View getItemView(int i, View v) {
        // A recycled view already carries its holder, so the child lookups happen only for newly
        // inflated rows.
        if (v == null) {
            v = AppState.layoutInflater.inflate(R.layout.comment_item, null);
            final CommentViewHolder holder = new CommentViewHolder();
            holder.icon = (ImageView) v.findViewById(R.id.img_icon);
            holder.title = (TextView) v.findViewById(R.id.txt_title);
            holder.content = (TextView) v.findViewById(R.id.txt_content);
            holder.time = (TextView) v.findViewById(R.id.txt_time);
            holder.line = v.findViewById(R.id.view_line);
            holder.countView = (TextView) v.findViewById(R.id.txt_count);
            holder.countLayout = (LinearLayout) v.findViewById(R.id.layout_count);
            v.setTag(holder);
        }
        // A null original object skips binding, and the view is returned as it is.
        final CommentInfoBean comment = (CommentInfoBean) getAdapterBean(i).mOriginalObj;
        if (comment != null) {
            final CommentViewHolder holder = (CommentViewHolder) v.getTag();
            // The title view holds the nickname and comment text; the content view holds the time
            // and device, both rendered through Html.fromHtml.
            holder.title.setText(Html.fromHtml(comment.nickName+":"+comment.content));
            holder.content.setText(Html.fromHtml(comment.tempTime+"  "+comment.machine));
            
            //按在列表中的位置选择背景
            if(getCount() == 1){
                // Example: with 3 rows, row 0 gets the first style, row 2 the last and row 1 the
                // center; a list of one row gets the one style.
                holder.line.setBackgroundResource(R.drawable.comment_list_item_one);
            }else if(i == 0){
                holder.line.setBackgroundResource(R.drawable.comment_list_item_first);
            }else if(i == getCount() - 1){
                holder.line.setBackgroundResource(R.drawable.comment_list_item_last);
            }else{
                holder.line.setBackgroundResource(R.drawable.comment_list_item_center);
            }
            
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            lp.setMargins(leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            
            if(showReplyCount){
                holder.countLayout.setVisibility(View.VISIBLE);
                holder.countView.setText(comment.replyCount+"");
            }else{
                holder.countLayout.setVisibility(View.GONE);
            }
            
            ImageUtils.displayAccountIcon(holder.icon, comment.logo, "accountIcon/", imageLoader);
            // A new listener is made on each bind, so a reused avatar always opens the comment now
            // shown in that row.
            holder.icon.setOnClickListener(new AvatarClickListener(this, comment));
        }
        return v;
    }

    public void setLeftMargin(int leftMargin) {

        this.leftMargin = leftMargin;
    }

}
