package com.rennonix.gamebox.image.drag;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

final class MatrixTouchListener implements View.OnTouchListener {
    final MyImageView imageView;

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Masking with 0xFF drops the pointer index. The values 0, 1, 2, 5 and 6 are ACTION_DOWN,
        // ACTION_UP, ACTION_MOVE, ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (paramMotionEvent.getAction() & 0xFF) {
        default:
            break;
        case 0:
            // The matrix at touch-down is the base that every move is applied to.
            imageView.savedMatrix.set(imageView.imageMatrix);
            imageView.lastPoint.set(paramMotionEvent.getX(), paramMotionEvent.getY());
            imageView.touchMode = 1;
            break;
        // This listener consumes every event, so a tap (up near the down point) clicks here.
        case 1:
            if (imageView.touchMode == 1 && Math.abs(paramMotionEvent.getX() - imageView.lastPoint.x) < 10f
                    && Math.abs(paramMotionEvent.getY() - imageView.lastPoint.y) < 10f) {
                imageView.performClick();
            }
            break;
        case 2:
            if (imageView.touchMode == 1) {
                // Each move restarts from savedMatrix, so the offset is the total distance from
                // the down point, not a single step.
                imageView.imageMatrix.set(imageView.savedMatrix);
                float x = paramMotionEvent.getX() - imageView.lastPoint.x;
                float y = paramMotionEvent.getY() - imageView.lastPoint.y;
                imageView.imageMatrix.postTranslate(x, y);
            } else if (imageView.touchMode == 2) {
            	float newDistance = FloatMath.sqrt(
                        (paramMotionEvent.getX(0) - paramMotionEvent.getX(1))
                                * (paramMotionEvent.getX(0) - paramMotionEvent.getX(1))
                                + (paramMotionEvent.getY(0) - paramMotionEvent.getY(1))
                                * (paramMotionEvent.getY(0) - paramMotionEvent.getY(1)));
                // A spread of 10 px or less is skipped, which avoids huge jumps in scale.
                if(newDistance > 10f){
                	imageView.imageMatrix.set(imageView.savedMatrix);
                    float scale = newDistance / imageView.startDistance;
                    imageView.imageMatrix.postScale(scale, scale, imageView.midPoint.x, imageView.midPoint.y);
                }
            }
            break;
        // Zoom mode starts only when the two fingers are more than 10 px apart.
        case 5:
        	imageView.startDistance = FloatMath.sqrt(
                    (paramMotionEvent.getX(0) - paramMotionEvent.getX(1))
                            * (paramMotionEvent.getX(0) - paramMotionEvent.getX(1))
                            + (paramMotionEvent.getY(0) - paramMotionEvent.getY(1))
                            * (paramMotionEvent.getY(0) - paramMotionEvent.getY(1)));
        	imageView.startDistance = FloatMath.sqrt(
                    (paramMotionEvent.getX(0) - paramMotionEvent.getX(1))
                            * (paramMotionEvent.getX(0) - paramMotionEvent.getX(1))
                            + (paramMotionEvent.getY(0) - paramMotionEvent.getY(1))
                            * (paramMotionEvent.getY(0) - paramMotionEvent.getY(1)));
            if (imageView.startDistance > 10f) {
                imageView.savedMatrix.set(imageView.imageMatrix);
                imageView.midPoint.set((paramMotionEvent.getX(0) + paramMotionEvent.getX(1)) / 2.0F,
                        (paramMotionEvent.getY(0) + paramMotionEvent.getY(1)) / 2.0F);
                imageView.touchMode = 2;
            }
            break;
        // Lifting a second finger ends zooming, and dragging does not resume until a new down
        // event.
        case 6:
            imageView.touchMode = 0;
        }
        imageView.setImageMatrix(imageView.imageMatrix);

        float[] arrayOfFloat = new float[9];
        imageView.imageMatrix.getValues(arrayOfFloat);

        if (imageView.touchMode == 2) {
            // arrayOfFloat[0] is the x scale. Below minScale, the matrix is reset to a plain scale
            // with no offset.
            if (arrayOfFloat[0] < imageView.minScale) {
            	imageView.imageMatrix.setScale(imageView.minScale, imageView.minScale);
            }
            // Above 15x, the matrix falls back to the one saved when the pinch began.
            if (arrayOfFloat[0] > 15.0F) {
                imageView.imageMatrix.set(imageView.savedMatrix);
            }
        }

        // Recentres imageMatrix after every event, in every touch mode.
        imageView.centerImage();
        return true;
    }

    MatrixTouchListener(MyImageView myImageView) {
    	imageView = myImageView;
    }
}
