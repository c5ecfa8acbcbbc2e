package com.ralronex.baselib.widget.grideviewpager;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;


/**
 * A grid of icon-and-title items split into pages of rowCount x columnCount cells that swipe
 * sideways, with a bar indicator under them. Sizes are in dp (text in sp). The caller sets it up
 * with the chained setters, hands the image and title of each cell to an ImageTextLoader, and
 * show() builds the pages.
 */
public class GridViewPager extends LinearLayout {

    public interface MoreImageLoader {
        void loadMoreImage(ImageView moreImageIcon);
    }

    public interface ImageTextLoader {
        void displayImageText(ImageView iconImageView, TextView titleTextView, int position);
    }

    public interface OnGridItemClickListener {
        void onItemClick(int position);
    }

    public interface OnGridItemLongClickListener {
        void onItemLongClick(int position);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;

    private int itemCount;
    private int rowCount = 2;
    private int columnCount = 4;
    private int verticalSpacing;
    private int horizontalSpacing;
    private int imageWidth = 40;
    private int imageHeight = 40;
    private boolean imageVisible = true;
    private int titleMaxLines = 1;
    private int textImageMargin;
    private int textColor = 0xFF333333;
    private int textSize = 12;
    private int itemPadding;
    private boolean textBold;
    private boolean indicatorVisible = true;
    private int indicatorGravity;
    private int indicatorWidth = 10;
    private int indicatorHeight = 3;
    private int indicatorMarginTop;
    private int indicatorMarginBottom;
    private boolean indicatorRounded = true;
    private int indicatorNormalColor = 0xFFF0F0F0;
    private int indicatorSelectedColor = 0xFF0FC1A7;
    // kept for the "more" cell; no caller asks for one, so none is drawn
    private MoreImageLoader moreImageLoader;
    private ImageTextLoader imageTextLoader;
    private OnGridItemClickListener clickListener;
    private OnGridItemLongClickListener longClickListener;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        indicator = new LinearLayout(context);
        indicator.setOrientation(HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public GridViewPager setItemCount(int itemCount) { this.itemCount = itemCount; return this; }
    public GridViewPager setRowCount(int rowCount) { this.rowCount = Math.max(1, rowCount); return this; }
    public GridViewPager setColumnCount(int columnCount) { this.columnCount = Math.max(1, columnCount); return this; }
    public GridViewPager setVerticalSpacing(int dp) { this.verticalSpacing = dp; return this; }
    public GridViewPager setHorizontalSpacing(int dp) { this.horizontalSpacing = dp; return this; }
    public GridViewPager setImageWidth(int dp) { this.imageWidth = dp; return this; }
    public GridViewPager setImageHeight(int dp) { this.imageHeight = dp; return this; }
    public GridViewPager setImageVisible(boolean visible) { this.imageVisible = visible; return this; }
    public GridViewPager setTitleMaxLines(int lines) { this.titleMaxLines = Math.max(1, lines); return this; }
    public GridViewPager setTextImageMargin(int dp) { this.textImageMargin = dp; return this; }
    public GridViewPager setTextColor(int color) { this.textColor = color; return this; }
    public GridViewPager setTextSize(int sp) { this.textSize = sp; return this; }
    public GridViewPager setItemPadding(int dp) { this.itemPadding = dp; return this; }
    public GridViewPager setTextBold(boolean bold) { this.textBold = bold; return this; }
    public GridViewPager setIndicatorVisible(boolean visible) { this.indicatorVisible = visible; return this; }
    /** 0 centres the indicator, anything else puts it at the start. */
    public GridViewPager setIndicatorGravity(int gravity) { this.indicatorGravity = gravity; return this; }
    public GridViewPager setIndicatorWidth(int dp) { this.indicatorWidth = dp; return this; }
    public GridViewPager setIndicatorHeight(int dp) { this.indicatorHeight = dp; return this; }
    public GridViewPager setIndicatorMarginTop(int dp) { this.indicatorMarginTop = dp; return this; }
    public GridViewPager setIndicatorMarginBottom(int dp) { this.indicatorMarginBottom = dp; return this; }
    public GridViewPager setIndicatorRounded(boolean rounded) { this.indicatorRounded = rounded; return this; }
    public GridViewPager setIndicatorNormalColor(int color) { this.indicatorNormalColor = color; return this; }
    public GridViewPager setIndicatorSelectedColor(int color) { this.indicatorSelectedColor = color; return this; }
    public GridViewPager setMoreImageLoader(MoreImageLoader loader) { this.moreImageLoader = loader; return this; }
    public GridViewPager setImageTextLoader(ImageTextLoader loader) { this.imageTextLoader = loader; return this; }
    public GridViewPager setOnGridItemClickListener(OnGridItemClickListener l) { this.clickListener = l; return this; }
    public GridViewPager setOnGridItemLongClickListener(OnGridItemLongClickListener l) { this.longClickListener = l; return this; }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int pageSize() {
        return rowCount * columnCount;
    }

    public int getPageCount() {
        return (itemCount + pageSize() - 1) / pageSize();
    }

    /** Builds the pages and the indicator from the settings; call again after a change. */
    public void show() {
        // a page is as tall as its rows actually used: one row when all items fit in it
        int rows = Math.min(rowCount, Math.max(1, (itemCount + columnCount - 1) / columnCount));
        float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) * 1.3f;
        int cellHeight = dp(itemPadding * 2 + (imageVisible ? imageHeight + textImageMargin : 0)) + (int) (lineHeight * titleMaxLines);
        LayoutParams pagerParams = (LayoutParams) pager.getLayoutParams();
        pagerParams.height = itemCount == 0 ? 0 : rows * cellHeight + (rows - 1) * dp(verticalSpacing);
        pager.setLayoutParams(pagerParams);
        pager.setAdapter(new GridPagerAdapter());

        indicator.removeAllViews();
        indicator.setGravity(indicatorGravity == 0 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        LayoutParams indicatorParams = (LayoutParams) indicator.getLayoutParams();
        indicatorParams.topMargin = dp(indicatorMarginTop);
        indicatorParams.bottomMargin = dp(indicatorMarginBottom);
        indicator.setLayoutParams(indicatorParams);
        int pages = getPageCount();
        indicator.setVisibility(indicatorVisible && pages > 1 ? VISIBLE : GONE);
        for (int i = 0; i < pages; i++) {
            View bar = new View(getContext());
            indicator.addView(bar, new LayoutParams(dp(indicatorWidth), dp(indicatorHeight)));
        }
        updateIndicator(0);
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable bar = new GradientDrawable();
            bar.setColor(i == selected ? indicatorSelectedColor : indicatorNormalColor);
            if (indicatorRounded) {
                bar.setCornerRadius(dp(indicatorHeight) / 2f);
            }
            indicator.getChildAt(i).setBackground(bar);
        }
    }

    private View createCell(int position) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(itemPadding);
        cell.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(icon, new LayoutParams(dp(imageWidth), dp(imageHeight)));
        icon.setVisibility(imageVisible ? VISIBLE : GONE);
        TextView title = new TextView(getContext());
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        title.setMaxLines(titleMaxLines);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, textBold ? Typeface.BOLD : Typeface.NORMAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = imageVisible ? dp(textImageMargin) : 0;
        cell.addView(title, titleParams);
        if (imageTextLoader != null) {
            imageTextLoader.displayImageText(icon, title, position);
        }
        cell.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
        cell.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(position);
                return true;
            }
            return false;
        });
        return cell;
    }

    private class GridPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            LinearLayout pageView = new LinearLayout(getContext());
            pageView.setOrientation(VERTICAL);
            int first = page * pageSize();
            for (int row = 0; row < rowCount && first + row * columnCount < itemCount; row++) {
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = row == 0 ? 0 : dp(verticalSpacing);
                pageView.addView(rowView, rowParams);
                for (int column = 0; column < columnCount; column++) {
                    int position = first + row * columnCount + column;
                    LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                    cellParams.leftMargin = column == 0 ? 0 : dp(horizontalSpacing) / 2;
                    cellParams.rightMargin = column == columnCount - 1 ? 0 : dp(horizontalSpacing) / 2;
                    // empty cells keep the columns of a short last row in place
                    rowView.addView(position < itemCount ? createCell(position) : new View(getContext()), cellParams);
                }
            }
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
