/*
 * Lays out TextView tags left to right and starts a new row when the next tag would pass the right
 * padding. Callers chain the setters for data, colors, size and spacing, then call commit(), which
 * reads those settings and rebuilds every child. Changing a setting later does not restyle
 * existing tags until commit() runs again. onMeasure and onLayout walk the children with the same
 * wrapping rule, so the measured height matches the rows placed. With allShow false only the first
 * row is measured and drawn.
 */
package com.belvoto.landawang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoto.landawang.bean.DictFirstBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows that wrap. Set up with the builder calls, then commit() makes one TextView
 * per tag; a click selects that tag and calls the listener.
 */
public class FlowTagView extends ViewGroup {

    /**
     * Tag titles in display order; the position a listener receives is an index into this list.
     */
    private List<String> texts = new ArrayList<String>();
    private int textColor;
    private int textColorSelected;
    private int textSize;
    private int backgroundColor;
    private int backgroundColorSelected;
    /**
     * Height passed to each tag's LayoutParams; WRAP_CONTENT unless itemHeight() sets a pixel
     * value.
     */
    private int itemHeight = LayoutParams.WRAP_CONTENT;
    private int textPadding;
    private int verticalSpacing;
    private int horizontalSpacing;
    private boolean allShow = true;
    private OnTagSelectedListener listener;
    /**
     * The tag currently highlighted, or null; only one is highlighted at a time, and commit()
     * clears it.
     */
    private TextView selected;

    public FlowTagView(Context context) {
        super(context);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagView datas(List<DictFirstBean> list) {
        texts = new ArrayList<String>();
        for (DictFirstBean bean : list) {
            texts.add(bean.getTb_tilte());
        }
        return this;
    }

    public FlowTagView datasArray(List<String> list) {
        // Copies the list, so later changes to the caller's list do not alter the tags.
        texts = new ArrayList<String>(list);
        return this;
    }

    public FlowTagView textColor(int normal, int selected) {
        textColor = normal;
        textColorSelected = selected;
        return this;
    }

    public FlowTagView textSize(int px) {
        textSize = px;
        return this;
    }

    public FlowTagView backgroundColor(int normal, int selected) {
        backgroundColor = normal;
        backgroundColorSelected = selected;
        return this;
    }

    public FlowTagView itemHeight(int px) {
        itemHeight = px;
        return this;
    }

    /**
     * @param textPadding       left and right padding inside a tag
     * @param verticalSpacing   space between rows
     * @param horizontalSpacing space between tags in a row
     */
    public FlowTagView padding(int textPadding, int verticalSpacing, int horizontalSpacing) {
        this.textPadding = textPadding;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        return this;
    }

    public FlowTagView listener(OnTagSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * true shows every row, false only the first one.
     */
    public FlowTagView setAllshow(boolean allShow) {
        this.allShow = allShow;
        // Only a relayout is needed; the children stay, since allShow affects only measuring and
        // placing.
        requestLayout();
        return this;
    }

    public FlowTagView commit() {
        removeAllViews();
        selected = null;
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            final TextView tag = new TextView(getContext());
            tag.setText(texts.get(i));
            tag.setTextColor(textColor);
            // Zero or a negative value leaves the TextView's default size.
            if (textSize > 0) {
                tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tag.setBackgroundColor(backgroundColor);
            tag.setGravity(Gravity.CENTER);
            tag.setSingleLine(true);
            tag.setPadding(textPadding, 0, textPadding, 0);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected != null) {
                        // Colors are read from the fields at click time, so a setter called after
                        // commit() does affect later clicks.
                        selected.setTextColor(textColor);
                        selected.setBackgroundColor(backgroundColor);
                    }
                    selected = tag;
                    tag.setTextColor(textColorSelected);
                    tag.setBackgroundColor(backgroundColorSelected);
                    if (listener != null) {
                        // Fires on every click, including a click on the tag already selected.
                        listener.onTagSelected(FlowTagView.this, position);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight));
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every tag fits on one row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x check lets a tag wider than the row take a row of its own instead of wrapping
            // before anything is placed. Example: width 300, no padding, spacing 10, tags 120, 120
            // and 100 wide. The first two end at 250; the third would reach 360, so it starts a
            // new row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                // next row
                if (!allShow) {
                    // Stops measuring at the first wrap, so the height covers one row only.
                    break;
                }
                x = getPaddingLeft();
                // With rows 40 high and verticalSpacing 8, the second row starts at y 48, giving a
                // height of 88.
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? usedWidth + getPaddingRight() : widthSize;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                // Once a row wraps with allShow false, hidden stays true, so every later tag is
                // hidden too.
                hidden = !allShow;
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            if (hidden) {
                // A zero-size layout keeps the child attached but draws nothing, rather than
                // removing it.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnTagSelectedListener {
        void onTagSelected(FlowTagView view, int position);
    }
}
