/*
 * Binds GameTypeBean rows into panel_gametype_item views, reusing rows through a
 * GameTypeViewHolder kept in each view's tag. Each row shows an icon from a URL, a built-in
 * drawable or none, then the type name and a separator styled by the style given at construction.
 */
package com.tortetra.gamebox.search.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameTypeBean;
import com.tortetra.gamebox.ui.adapter.BaseListAdapter;
import com.tortetra.gamebox.util.ImageUtils;

public final class GameTypeAdapter extends BaseListAdapter {
    /**
     * 1 gives a line colored list_hover; any other value uses the line_type drawable. Both use the
     * same expand icon.
     */
    private int style;

    public GameTypeAdapter(int style) {
        super(null);
        this.style  = style;
    }

    @Override
    public final View getItemView(int i, View view) {
        GameTypeViewHolder gameTypeViewHolder;
        // A recycled view already carries its holder, so inflation and view lookup happen once per
        // row view.
        if (view == null) {
            view = AppState.layoutInflater.inflate(R.layout.panel_gametype_item, null);
            gameTypeViewHolder = new GameTypeViewHolder();
            gameTypeViewHolder.icon = (ImageView) view.findViewById(R.id.img_icon);
            gameTypeViewHolder.lineView = (ImageView) view.findViewById(R.id.img_line);
            gameTypeViewHolder.pointView = (ImageView) view.findViewById(R.id.img_point);
            gameTypeViewHolder.title = (TextView) view.findViewById(R.id.txt_title);
            view.setTag(gameTypeViewHolder);
        } else {
            gameTypeViewHolder = (GameTypeViewHolder) view.getTag();
        }
        // A null wrapped object leaves the recycled row's previous content in place.
        GameTypeBean gameTypeBean = (GameTypeBean) getItemBean(i).mOriginalObj;
        if (gameTypeBean != null) {
            gameTypeViewHolder.icon.setVisibility(View.VISIBLE);
            // An icon URL wins over logo; with neither (empty icon, logo 0) the icon is hidden,
            // which is why visibility is restored first for recycled rows.
            if (!"".equals(gameTypeBean.icon)) {
                ImageUtils.displayListImage(gameTypeViewHolder.icon, gameTypeBean.icon, parentView, R.drawable.app, true);
            } else if (gameTypeBean.logo != 0) {
                gameTypeViewHolder.icon.setBackgroundResource(gameTypeBean.logo);
            } else {
                gameTypeViewHolder.icon.setVisibility(View.GONE);
            }
            gameTypeViewHolder.title.setText(gameTypeBean.typeName);
            switch (style) {
                case 1:
                    gameTypeViewHolder.lineView.setBackgroundColor(context.getResources().getColor(R.color.list_hover));
                    gameTypeViewHolder.pointView.setBackgroundResource(R.drawable.icon_expand);
                    break;
                default:
                    gameTypeViewHolder.lineView.setBackgroundResource(R.drawable.line_type);
                    gameTypeViewHolder.pointView.setBackgroundResource(R.drawable.icon_expand);
                    break;
            }
        }
        return view;
    }
}
