/*
 * ListView that accepts only an EndlessAdapter and lets that adapter show or hide one loading
 * footer through the FooterListener callbacks. setAdapter links the new adapter to the list and
 * unlinks the previous one. The footerAdded flag keeps showFooter from attaching the footer twice.
 */
package com.tortetra.gamebox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.ui.adapter.EndlessAdapter;
import com.tortetra.gamebox.ui.adapter.FooterListener;

public class EndlessListView extends ListView implements FooterListener {

    public static final String TAG = EndlessListView.class.getSimpleName();
    protected EndlessAdapter adapter;
    private boolean footerAdded = false;
    /**
     * Inflated once per list at construction and reused for every show and hide.
     */
    private View footerView = inflate(getContext(), R.layout.listview_foot, null);

    public EndlessListView(Context context) {
        super(context);
    }

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final EndlessAdapter getEndlessAdapter() {
        return adapter;
    }

    @Override
    public final void hideFooter() {
        if (footerView != null) {
            try {
                removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The flag is cleared even if removal threw, so the next showFooter tries to add the
        // footer again.
        footerAdded = false;
    }

    @Override
    public final void showFooter() {
        try {
            if (!footerAdded && footerView != null) {
                addFooterView(footerView);
                footerAdded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the EndlessAdapter itself, whereas getAdapter returns the list's header/footer
     * wrapper, because setAdapter installs a footer before the adapter is set.
     */
    public ListAdapter getListAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter also fails this check and throws.
        if (!(adapter instanceof EndlessAdapter)) {
            throw new IllegalArgumentException(EndlessListView.class.getSimpleName() + " must use adapter of type " + EndlessAdapter.class.getSimpleName());
        }
        // Clearing the old adapter's listener stops it from toggling this list's footer after it
        // has been replaced.
        if (this.adapter != null) {
            this.adapter.setFooterListener(null);
        }
        this.adapter = (EndlessAdapter) adapter;
        this.adapter.setFooterListener(this);
        // a temporary footer lets the list wrap the adapter so footers can be added later
        View footer = new View(getContext());
        super.addFooterView(footer);
        super.setAdapter(adapter);
        super.removeFooterView(footer);
    }
}
