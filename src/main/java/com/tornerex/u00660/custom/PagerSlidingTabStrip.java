/*
 * Horizontally scrolling tab strip for a ViewPager. setViewPager builds one tab per page, each a
 * row of a title TextView (child 0) and a hidden badge TextView (child 1), and registers a
 * listener that follows paging: it moves the indicator, scrolls the strip to keep the tab in view,
 * restyles the selected tab and forwards each event to an optional delegate. onDraw paints
 * underline, indicator and dividers over the tabs.
 */
package com.tornerex.u00660.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornerex.u00660.listener.OnIndicatorClickListener;

/**
 * ViewPager 용 탭 줄. 탭마다 제목 TextView 와 개수 배지 TextView 를 가진다.
 * 선택된 탭 아래 인디케이터, 전체 밑줄, 탭 사이 구분선을 그린다.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** 어댑터가 구현하면 탭에 아이콘을 붙인다: [position][0] 기본, [position][1] 선택. null 이면 글자만 */
    public interface IconTextSelectedTabProvider {
        /**
         * Each row needs two drawable ids, default then selected, with one row per page.
         */
        int[][] getPageIconResId();
    }

    /**
     * Only child of the scroll view; holds the tabs in page order, so child index equals page
     * position.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set by setViewPager; tab clicks and idle snapping use it, so the strip must be bound before
     * it is used.
     */
    private ViewPager mPager;
    /**
     * Page events are forwarded here because the strip keeps its own listener on the pager.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private OnIndicatorClickListener mIndicatorClickListener;
    private int[][] mIconResId;

    private int mTabCount;
    /**
     * mCurrentPosition and mCurrentPositionOffset follow the drag for the indicator;
     * mSelectedPosition changes only in onPageSelected and drives text color and icons.
     */
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    private int mSelectedPosition;

    private boolean mShouldExpand;
    private int mIndicatorColor = 0xFF666666;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private int mTextColor = 0xFF666666;
    private int mSelectedTextColor = 0xFF666666;

    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mDividerPadding;
    private int mTabPadding;
    /**
     * A scrolled-to tab stops this far from the left edge so the tab before it stays partly
     * visible.
     */
    private int mScrollOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport makes the container at least as wide as the strip, so expanded tabs can
        // share the full width.
        setFillViewport(true);
        // A ScrollView skips onDraw by default; without this no indicator, underline or dividers
        // would appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorHeight = dp(3);
        mUnderlineHeight = dp(1);
        mDividerPadding = dp(12);
        mTabPadding = dp(12);
        mScrollOffset = dp(52);
        mDividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(float value) {
        // Converts dp to px for this display; the fraction is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // A new listener is added on each call; the strip's own state depends on it, not on the
        // delegate.
        pager.addOnPageChangeListener(new PageListener());

        PagerAdapter adapter = pager.getAdapter();
        // Icons only when the adapter implements the provider; otherwise tabs are text only.
        mIconResId = adapter instanceof IconTextSelectedTabProvider
                ? ((IconTextSelectedTabProvider) adapter).getPageIconResId() : null;
        mTabCount = adapter.getCount();
        // Both start at the pager's current page so the first draw and styles match it.
        mCurrentPosition = mSelectedPosition = pager.getCurrentItem();

        // Drops tabs from an earlier call before rebuilding.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabCount; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Title must stay child 0; updateTabStyles reads it by that index.
        tab.addView(tvTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 새 메세지 개수 배지 (setNewIcon)
        TextView tvBadge = new TextView(getContext());
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvBadge.setTextColor(Color.WHITE);
        tvBadge.setGravity(Gravity.CENTER);
        tvBadge.setMinWidth(dp(15));
        tvBadge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(0xFFE8392E);
        badgeBg.setCornerRadius(dp(8));
        tvBadge.setBackgroundDrawable(badgeBg);
        tvBadge.setVisibility(View.GONE);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(15));
        badgeParams.gravity = Gravity.TOP;
        badgeParams.topMargin = dp(4);
        badgeParams.leftMargin = dp(2);
        // Badge must stay child 1; setNewIcon reads it by that index.
        tab.addView(tvBadge, badgeParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 지금 탭을 다시 눌렀는지 알 수 있게 페이지를 바꾸기 전에 알린다
                if (mIndicatorClickListener != null) {
                    mIndicatorClickListener.OnIndicatorClick(position);
                }
                // Changing the page then triggers onPageSelected, which restyles the tabs.
                mPager.setCurrentItem(position);
            }
        });
        mTabsContainer.addView(tab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Expanded tabs split the width by equal weight; otherwise each wraps its content.
            tab.setLayoutParams(mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);

            boolean selected = i == mSelectedPosition;
            TextView tvTitle = (TextView) ((ViewGroup) tab).getChildAt(0);
            tvTitle.setTextColor(selected ? mSelectedTextColor : mTextColor);
            if (mIconResId != null) {
                // Icon drawn above the title, index 1 when selected and 0 otherwise.
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, mIconResId[i][selected ? 1 : 0], 0, 0);
            }
        }
    }

    /** position 탭의 배지를 보이거나 숨긴다 */
    public void setNewIcon(int position, boolean isNew, String cnt) {
        // position must be a built tab; before setViewPager getChildAt returns null and this
        // throws.
        TextView tvBadge = (TextView) ((ViewGroup) mTabsContainer.getChildAt(position)).getChildAt(1);
        // cnt is shown as given; isNew alone decides whether the badge is visible.
        tvBadge.setText(cnt);
        tvBadge.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    private void scrollToChild(int position, int offset) {
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at offset 0 stays flush at 0; otherwise scrolling stops mScrollOffset
        // short, e.g. tab left 400, offset 0, mScrollOffset 156 gives scroll 244.
        if (position > 0 || offset > 0) {
            newScrollX -= mScrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw before setViewPager or with an empty adapter.
        if (mTabCount == 0) {
            return;
        }
        int height = getHeight();

        // 밑줄
        mRectPaint.setColor(mUnderlineColor);
        // Spans all tabs, which can be wider than the visible strip.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

        // 인디케이터: 넘기는 중이면 다음 탭 쪽으로 옮겨 간다
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Blends toward the next tab while dragging; e.g. current 0..100, next 100..250, offset
        // 0.4 gives an indicator from 40 to 160.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        mRectPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mRectPaint);

        // 구분선
        mDividerPaint.setColor(mDividerColor);
        // A line at each tab's right edge except the last, so n tabs get n-1 dividers.
        for (int i = 0; i < mTabCount - 1; i++) {
            int x = mTabsContainer.getChildAt(i).getRight();
            canvas.drawLine(x, mDividerPadding, x, height - mDividerPadding, mDividerPaint);
        }
    }

    /**
     * Keeps the strip's position, offset and selection in step with the pager and forwards every
     * event.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            // The scroll target moves by the drag fraction of the current tab's width, so the
            // strip scrolls with the finger.
            scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once settled, snap to the page the pager actually chose.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            updateTabStyles();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        mIndicatorClickListener = listener;
    }

    /**
     * This and the next three setters change tab views, so they re-run updateTabStyles; the later
     * ones only affect onDraw and just invalidate.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * In px, applied to the left and right of each tab.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateTabStyles();
    }

    public void setTabSelectedTextColor(int textColor) {
        mSelectedTextColor = textColor;
        updateTabStyles();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        mUnderlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }
}
