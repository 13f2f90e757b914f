package com.garlano.yallaasouq.ExtendedComponents;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image like FIT_CENTER, zooms it with a pinch up to the maximum zoom
 * and pans it while zoomed. A plain tap is passed on to the OnClickListener. While the image can
 * still pan in a direction it reports that it can scroll there, so an enclosing ViewPager pages
 * only once the image edge is reached.
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private float zoom = 1f;
    private float maxZoom = 3f;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                applyMatrix();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
        fitImage();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom.
     */
    private void fitImage() {
        // Also reached from ImageView's constructor, before the fields are initialized.
        if (matrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        float viewWidth = getContentWidth();
        float viewHeight = getContentHeight();
        zoom = 1f;
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - imageWidth * scale) / 2, (viewHeight - imageHeight * scale) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Keeps the image covering the view where it is larger than the view and centred where it is
     * smaller, then shows the matrix.
     */
    private void applyMatrix() {
        if (!mapBounds()) {
            return;
        }
        float viewWidth = getContentWidth();
        float viewHeight = getContentHeight();
        matrix.postTranslate(correction(bounds.left, bounds.right, viewWidth),
                correction(bounds.top, bounds.bottom, viewHeight));
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < viewSize ? viewSize - end : 0;
    }

    /**
     * Puts the displayed image's rectangle, in content coordinates, into bounds.
     */
    private boolean mapBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return true;
    }

    private float getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!isZoomed() || !mapBounds()) {
            return false;
        }
        return direction < 0 ? bounds.left < -1 : bounds.right > getContentWidth() + 1;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (!isZoomed() || !mapBounds()) {
            return false;
        }
        return direction < 0 ? bounds.top < -1 : bounds.bottom > getContentHeight() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);

        // Pans by the movement of the centre of the fingers still down.
        int action = event.getActionMasked();
        int liftedIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int pointers = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != liftedIndex) {
                x += event.getX(i);
                y += event.getY(i);
                pointers++;
            }
        }
        x /= pointers;
        y /= pointers;

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch: the enclosing pager and scroll must not take it.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isZoomed()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    applyMatrix();
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
