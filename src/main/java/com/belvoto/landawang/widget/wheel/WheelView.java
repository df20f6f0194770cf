/*
 * Makes a framework NumberPicker act as a text wheel: setViewAdapter copies the adapter's item
 * texts into displayed values over the range 0 to count minus one, so the picker's value is the
 * item index. Typing and wrapping are turned off in both constructors.
 */
package com.belvoto.landawang.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.belvoto.landawang.widget.wheel.adapters.ArrayWheelAdapter;

/**
 * Wheel of text items, on the framework NumberPicker.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // wheel can only be scrolled.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        String[] texts = new String[adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItemText(i);
        }
        // Clearing the displayed values first lets the range change freely, since NumberPicker
        // rejects values arrays shorter than its range.
        setDisplayedValues(null);
        setMinValue(0);
        // NumberPicker needs at least one value
        setMaxValue(Math.max(texts.length - 1, 0));
        if (texts.length > 0) {
            setDisplayedValues(texts);
        }
        // Each new adapter starts on its first item; for an empty adapter that is the single
        // placeholder value 0.
        setValue(0);
    }

    /**
     * NumberPicker always shows three rows; kept for the callers.
     */
    public void setVisibleItems(int count) {
    }

    /**
     * The minimum is 0, so the value is the item index.
     */
    public int getCurrentItem() {
        return getValue();
    }
}
