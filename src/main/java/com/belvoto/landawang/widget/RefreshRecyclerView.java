package com.belvoto.landawang.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that can ask for more data when its end is reached (see SupportRecyclerView).
 */
public class RefreshRecyclerView extends RecyclerView {

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLoadDataListener {
        void pullUpRefresh();
    }
}
