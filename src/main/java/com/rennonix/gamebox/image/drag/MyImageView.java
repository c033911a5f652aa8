/*
 * An ImageView that draws its bitmap through imageMatrix (ScaleType MATRIX) and keeps it centred
 * or edge-aligned against the screen size from DisplayMetrics. MatrixTouchListener edits the
 * package-visible matrix, mode and point fields and calls centerImage. ImageCloseClickListener
 * closes the host Activity on a click. initView has to run again after a new bitmap is set so that
 * the stored bitmap field is updated.
 */
package com.rennonix.gamebox.image.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 可以拖拽、可以双指缩放的图片，点击后关闭所在的Activity
 */
public class MyImageView extends ImageView {

    private DisplayMetrics displayMetrics;
    // These matrices will be used to scale points of the image
    Matrix imageMatrix = new Matrix();
    /**
     * Holds the matrix as it was when the current gesture started.
     */
    Matrix savedMatrix = new Matrix();

    private Bitmap bitmap = null;

    float minScale = 1f;
    int touchMode = 0;
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    float startDistance = 1f;

    Context context;

    public MyImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Maps the bitmap's bounds through imageMatrix, then handles each axis. If the image is
     * smaller than the screen, it is centred; otherwise a gap at the top or left, or else at the
     * bottom or right, is closed. Example: with screen height 1920, mapped height 600 and top 100,
     * deltaY = (1920-600)/2 - 100 = 560.
     */
    final void centerImage() {
        if (this.bitmap != null) {

            Matrix matrix = new Matrix();
            matrix.set(this.imageMatrix);

            RectF bounds = new RectF(0.0F, 0.0F, this.bitmap.getWidth(),
                    this.bitmap.getHeight());
            matrix.mapRect(bounds);

            float height = bounds.height();
            float width = bounds.width();

            int screenHeight = this.displayMetrics.heightPixels;
            int screenWidth = this.displayMetrics.widthPixels;

            float deltaY = 0;

            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2.0f - bounds.top;
            } else if (bounds.top > 0.0F) {
                deltaY = -bounds.top;
            } else if (bounds.bottom < screenHeight) {
                deltaY = screenHeight - bounds.bottom;
            }

            float deltaX = 0;
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2.0f - bounds.left;
            } else if (bounds.left > 0.0F) {
                deltaX = -bounds.left;
            } else if (bounds.right < screenWidth) {
                deltaX = screenWidth - bounds.right;
            }

            this.imageMatrix.postTranslate(deltaX, deltaY);
        }
    }

    public final void initView() {
        setBackgroundColor(Color.BLACK);
        displayMetrics = this.getContext().getResources().getDisplayMetrics();

        // The cast expects any current drawable to be a BitmapDrawable. With no drawable, bitmap
        // keeps its earlier value.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable != null) {
            this.bitmap = drawable.getBitmap();
        }

        setScaleType(ScaleType.MATRIX);
        setImageBitmap(this.bitmap);
        if (this.bitmap != null)
            centerImage();
        setImageMatrix(this.imageMatrix);

        // Both listeners are replaced on each call, so repeated initView calls still leave one of
        // each.
        setOnTouchListener(new MatrixTouchListener(this));
        setOnClickListener(new ImageCloseClickListener(this));
    }
}
