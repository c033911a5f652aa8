/*
 * Turns touches on a MyImageView into panning and pinch-zoom by editing its imageMatrix, using
 * savedMatrix as the baseline each gesture is measured from. touchMode tracks the gesture: 1 after
 * the first finger goes down (drag), 2 once a second finger lands more than 10 px away (zoom), and
 * 0 after a second finger lifts. After each event the matrix is applied, the zoom is limited and
 * centerImage realigns the image.
 */
package com.rennonix.gamebox.image.drag;

import android.graphics.Matrix;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

final class MatrixTouchListener implements View.OnTouchListener {
    final MyImageView imageView;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        default:
            break;
        case MotionEvent.ACTION_DOWN:
            // Saving the matrix and the touch point lets each move rebuild the drag from this
            // baseline instead of adding up deltas.
            imageView.savedMatrix.set(imageView.imageMatrix);
            imageView.lastPoint.set(event.getX(), event.getY());
            imageView.touchMode = 1;
            break;
        // This listener consumes every event, so a tap (up near the down point) clicks here.
        case MotionEvent.ACTION_UP:
            if (imageView.touchMode == 1 && Math.abs(event.getX() - imageView.lastPoint.x) < 10f
                    && Math.abs(event.getY() - imageView.lastPoint.y) < 10f) {
                imageView.performClick();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (imageView.touchMode == 1) {
                imageView.imageMatrix.set(imageView.savedMatrix);
                // Example: a touch down at (100,200) that moves to (130,180) gives a translation
                // of (30,-20) from the saved matrix.
                float x = event.getX() - imageView.lastPoint.x;
                float y = event.getY() - imageView.lastPoint.y;
                imageView.imageMatrix.postTranslate(x, y);
            } else if (imageView.touchMode == 2) {
            	float newDistance = FloatMath.sqrt(
                        (event.getX(0) - event.getX(1))
                                * (event.getX(0) - event.getX(1))
                                + (event.getY(0) - event.getY(1))
                                * (event.getY(0) - event.getY(1)));
                // A finger span of 10 px or less leaves the matrix unchanged.
                if(newDistance > 10f){
                	imageView.imageMatrix.set(imageView.savedMatrix);
                    // The scale is the current span divided by the span at the second finger's
                    // down event, for example 300/200 = 1.5. It is applied around the midpoint
                    // saved then.
                    float scale = newDistance / imageView.startDistance;
                    imageView.imageMatrix.postScale(scale, scale, imageView.midPoint.x, imageView.midPoint.y);
                }
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        	imageView.startDistance = FloatMath.sqrt(
                    (event.getX(0) - event.getX(1))
                            * (event.getX(0) - event.getX(1))
                            + (event.getY(0) - event.getY(1))
                            * (event.getY(0) - event.getY(1)));
            // Only a second finger more than 10 px from the first enters zoom mode, so
            // startDistance is above 10 whenever it is used as a divisor.
            if (imageView.startDistance > 10f) {
                imageView.savedMatrix.set(imageView.imageMatrix);
                imageView.midPoint.set((event.getX(0) + event.getX(1)) / 2.0F,
                        (event.getY(0) + event.getY(1)) / 2.0F);
                imageView.touchMode = 2;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // After a finger lifts, moves are ignored until a new first-finger down.
            imageView.touchMode = 0;
        }
        imageView.setImageMatrix(imageView.imageMatrix);

        float[] values = new float[9];
        imageView.imageMatrix.getValues(values);

        if (imageView.touchMode == 2) {
            // Below minScale, the matrix is reset to a plain scale with no offset.
            if (values[Matrix.MSCALE_X] < imageView.minScale) {
            	imageView.imageMatrix.setScale(imageView.minScale, imageView.minScale);
            }
            // Above 15x the matrix goes back to the state it had when the pinch began.
            if (values[Matrix.MSCALE_X] > 15.0F) {
                imageView.imageMatrix.set(imageView.savedMatrix);
            }
        }

        imageView.centerImage();
        return true;
    }

    MatrixTouchListener(MyImageView myImageView) {
    	imageView = myImageView;
    }
}
