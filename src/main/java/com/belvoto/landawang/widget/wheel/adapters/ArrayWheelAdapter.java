/*
 * Holds the items of a WheelView and turns each into its text. A DictFirstBean shows its title,
 * any other item its toString(). WheelView reads the count and every text once, in setViewAdapter.
 */
package com.belvoto.landawang.widget.wheel.adapters;

import android.content.Context;

import com.belvoto.landawang.bean.DictFirstBean;

import java.util.Arrays;
import java.util.List;

/**
 * Items of a WheelView. A DictFirstBean shows its title, anything else its toString().
 */
public class ArrayWheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        // The list is kept as given, not copied; later changes only show after setViewAdapter is
        // called again.
        this.items = items;
    }

    public ArrayWheelAdapter(Context context, T[] items) {
        // Arrays.asList gives a fixed-size list backed by the array.
        this.items = Arrays.asList(items);
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItemText(int index) {
        T item = items.get(index);
        if (item instanceof DictFirstBean) {
            return ((DictFirstBean) item).getTb_tilte();
        }
        // A null item makes this call throw.
        return item.toString();
    }
}
