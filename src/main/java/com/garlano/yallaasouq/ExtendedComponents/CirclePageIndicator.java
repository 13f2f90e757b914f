/*
 * Draws page dots sized from dp constants, which the constructor converts to pixels once.
 * setViewPager takes the pager's current page and re-measures. After that, onPageSelected updates
 * currentPage and redraws, and the other two page callbacks only forward events. onMeasure and
 * onDraw both read the dot count from the bound pager's adapter. When that count changes,
 * notifyDataSetChanged must be called so the view resizes. Until a pager is bound the count is 0,
 * so the view has no dots and only padding, stroke and one dot's height.
 */
package com.garlano.yallaasouq.ExtendedComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.garlano.yallaasouq.Interfaces.PageIndicator;

/**
 * A centred row of dots, one per page of the bound ViewPager's adapter, with the current page's
 * dot filled. It registers itself on the pager and passes every page event on to the listener
 * given in setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private static final float RADIUS_DP = 4f;
    private static final float GAP_DP = 8f;
    private static final float STROKE_DP = 1f;
    private static final int SELECTED_COLOR = 0xFF555555;
    private static final int PAGE_COLOR = 0x88FFFFFF;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes: at density 2 the 4dp radius becomes 8px and the 8dp gap becomes 16px.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        gap = GAP_DP * density;
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(SELECTED_COLOR);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(PAGE_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(SELECTED_COLOR);
        strokePaint.setStrokeWidth(STROKE_DP * density);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Unregisters from the previously bound pager so its page changes stop reaching this
        // indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // Added rather than set, so the pager's own setOnPageChangeListener does not replace it.
        viewPager.addOnPageChangeListener(this);
        // Taken from the pager because no onPageSelected arrives for the page already shown.
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            currentPage = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            // Without a bound pager there is nothing to move.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection moves the filled dot; scroll offsets are forwarded but never change
        // currentPage.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        float stroke = strokePaint.getStrokeWidth();
        // With no pages, Math.max keeps the gap term at 0. Example at density 2 with 3 pages and
        // no padding: width = 2 stroke + 3*16 + 2*16 = 82px, and height = 2 + 16 = 18px.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + stroke
                + count * 2 * radius + Math.max(0, count - 1) * gap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + stroke + 2 * radius);
        // resolveSize keeps the computed size unless the parent sets it exactly or caps it lower.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // Also keeps the (count - 1) gap term below from going negative.
        if (count == 0) {
            return;
        }
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // Centres the row in the content area, then adds one radius so x is the first dot's
        // centre.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        float y = getPaddingTop() + contentHeight / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? selectedPaint : pagePaint);
            // Drawn over the fill, so every dot, selected or not, has a rim in the selected
            // colour.
            canvas.drawCircle(x, y, radius, strokePaint);
            x += 2 * radius + gap;
        }
    }
}
