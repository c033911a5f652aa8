/*
 * Builds a swipeable photo pager from a PhotoInfoListBean. Each photo gets one image_show_item
 * page holding a MyImageView, and there is a row of dot indicators, all inside a guide layout
 * whose root the caller adds to its own views. A cached drawable is shown at once; a missing one
 * starts an ImageLoadTask whose PhotoLoadCallback fills the view later. DragImagePagerAdapter and
 * DragImagePageChangeListener read pageViews and indicators straight from this object, so both are
 * completed before the adapter is set at the end of initViews.
 */
package com.rennonix.gamebox.image.drag;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.details.PhotoInfoBean;
import com.tortetra.gamebox.bean.details.PhotoInfoListBean;
import com.tortetra.gamebox.cache.image.DrawableCache;
import com.tortetra.gamebox.loader.ImageLoadTask;
import com.tortetra.gamebox.executor.TaskExecutors;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ImageUtils;

import java.util.ArrayList;

public final class DragImageGallery {
    private Activity activity;
    private PhotoInfoListBean photoInfo;
    /**
     * 存放各个图片页视图的集合
     */
    ArrayList<View> pageViews;
    private ViewPager pager;
    /**
     * 图片页根布局
     */
    private ViewGroup rootView;
    /**
     * 容纳所有小圆点的ViewGroup
     */
    private ViewGroup indicatorGroup;
    /**
     * 存放各个小圆点的集合
     */
    ImageView[] indicators;
    /**
     * 每个小圆点的所对应的LayoutParams
     */
    private LinearLayout.LayoutParams indicatorParams;
    /**
     * 每个小圆点的所对应的MyImageView
     */
    private MyImageView currentView;

    public DragImageGallery(Activity act, PhotoInfoListBean photoInfoListBean){
        this.activity = act;
        this.photoInfo = photoInfoListBean;
        initViews();
    }
    /**
     * 绑定View，绑定图片
     */
    private void initViews() {
        //获取当前activity实例下rootview可用区域
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        LayoutInflater inflater = AppState.layoutInflater;
        pageViews = new ArrayList<View>();
        // Returning here leaves pageViews empty and leaves rootView, pager and indicators unset.
        if(photoInfo == null || photoInfo.photos == null){
        	return;
        }
        int len = photoInfo.photos.size();

        for (int i = 0; i < len; i++) {
        	// 添加所有图片页
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.image_show_item, null);
            
            MyImageView imageView = (MyImageView) group.findViewById(R.id.div_photo);
            PhotoInfoBean photo = photoInfo.photos.get(i);
            // The cache key is the decimal string of the path's hashCode, for example "-12345".
            // The same string is set as the view's tag, so two paths with equal hashes share one
            // cache entry.
            String imgtag = String.valueOf(photo.photoPath.hashCode());

            imageView.setTag(imgtag);
            Drawable drawable = DrawableCache.getInstance().getDrawable(imgtag);
            //获取图片
            if (drawable == null) {//缓存中没有该图片，下载
                // The placeholder background stays until PhotoLoadCallback sets a bitmap on this
                // same view.
                imageView.setBackgroundResource(R.drawable.default_img);
                PhotoLoadCallback callback = new PhotoLoadCallback(this, imageView);
                ImageLoadTask imageLoadTask = new ImageLoadTask(callback, photo.photoPath);
                // The load runs on the shared executor, so its callback can arrive after the pager
                // is already showing.
                TaskExecutors.getExecutor().execute(imageLoadTask);
            } else {//缓存中有该图片，初始化该图片
            	imageView.setImageBitmap(ImageUtils.extractBitmap(drawable));
            	// initView runs again after the bitmap is set, so MyImageView's bitmap field and
            	// centring reflect the new image.
            	imageView.initView();
            }
            pageViews.add(group);
        }

        // 创建小圆点，并放到indicators中
        indicators = new ImageView[pageViews.size()];
        rootView = (ViewGroup) inflater.inflate(R.layout.guide, null);
        indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        pager = (ViewPager) rootView.findViewById(R.id.guidePages);

        // dpToPx converts 10 dp and 4 dp to pixels for the dot size and its side margins.
        int dotWidth = BroadcastUtil.dpToPx(10.0F);
        int dotHeight = BroadcastUtil.dpToPx(10.0F);
        int dotMargin = BroadcastUtil.dpToPx(4.0F);
        for (int i = 0; i < pageViews.size(); i++) {

            currentView = new MyImageView(activity);
            currentView.setLayoutParams(new LinearLayout.LayoutParams(dotWidth, dotHeight));
            // getLayoutParams returns the params object just set, so setting margins on it changes
            // this dot's layout.
            indicatorParams = (LinearLayout.LayoutParams)currentView.getLayoutParams();
            indicatorParams.setMargins(dotMargin, 0, dotMargin, 0);
            indicators[i] = currentView;

            // Only the first dot starts focused, which matches the pager's starting page 0.
            // DragImagePageChangeListener moves the focus after that.
            if(i == 0){
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            }else{
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }

            indicatorGroup.addView(indicators[i]);
        }

        pager.setAdapter(new DragImagePagerAdapter(this));
        pager.setOnPageChangeListener(new DragImagePageChangeListener(this));
    }

    public final View getRootView() {
        return rootView;
    }

    /**
     * 显示指定下标图片
     */
    public final void showPage(int index) {
        // Indexes outside 0 to (photo count − 1) are ignored, and the pager stays on page 0.
        if(index >= 0 && index < indicators.length){
            pager.setCurrentItem(index);
        }
    }
}
