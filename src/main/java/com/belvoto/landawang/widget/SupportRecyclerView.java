/*
 * Extends a RecyclerView with header rows, footer rows, a load-more footer, an empty view and a
 * load-more callback. setAdapter wraps the given SupportAdapter in a WrapAdapter, which reads the
 * header, footer and load-more fields here to build its rows. Every setter refreshes the wrapper
 * once it exists. Each change to the wrapper shows or hides the empty view. onScrolled calls
 * pullUpRefresh when the last row comes into view, then blocks further calls until notifyNewData
 * or notifyMoreData is called.
 */
package com.belvoto.landawang.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, footer views, a load-more footer and an empty view. The adapter
 * given to setAdapter is wrapped in a WrapAdapter: headers, data rows, footers, load-more footer.
 */
public class SupportRecyclerView extends RefreshRecyclerView {

    /**
     * Header and footer views are read by WrapAdapter in list order; adding one redraws the list.
     */
    List<View> mHeaderViews = new ArrayList<View>();
    List<View> mFooterViews = new ArrayList<View>();
    View mLoadMoreView;
    boolean mLoadMoreEnable;
    SupportAdapter mAdapter;
    WrapAdapter mWrapAdapter;
    private View mEmptyView;
    private OnLoadDataListener mOnLoadDataListener;
    // true from pullUpRefresh until notifyNewData / notifyMoreData
    private boolean mLoading;

    /**
     * Only onChanged is handled, which is enough because WrapAdapter passes on changes as
     * notifyDataSetChanged.
     */
    private AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }
    };

    public SupportRecyclerView(Context context) {
        super(context);
    }

    public SupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter must be a non-null SupportAdapter: the cast fails on any other type, and
        // WrapAdapter's constructor uses it at once.
        mAdapter = (SupportAdapter) adapter;
        mWrapAdapter = new WrapAdapter(this, mAdapter);
        // The empty-view check listens on the wrapper, which forwards every change of the data
        // adapter.
        mWrapAdapter.registerAdapterDataObserver(mEmptyObserver);
        super.setAdapter(mWrapAdapter);
        // The first check runs here because no change has been reported yet.
        checkEmpty();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyWrapAdapter();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyWrapAdapter();
    }

    /**
     * The load-more footer, shown at the end while load-more is enabled and there are data rows.
     */
    public void setFooterResource(int layoutRes) {
        // The throwaway FrameLayout only lets the layout's own layout_ attributes turn into layout
        // params; the view is not attached to it.
        mLoadMoreView = LayoutInflater.from(getContext()).inflate(layoutRes, new FrameLayout(getContext()), false);
        notifyWrapAdapter();
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        notifyWrapAdapter();
    }

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        mOnLoadDataListener = listener;
    }

    /**
     * Shown while the adapter has no data rows, hidden otherwise. Hides the previous empty view.
     */
    public void setEmptyView(View emptyView) {
        // Hiding the old view keeps a replaced empty view from staying on screen.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
        mEmptyView = emptyView;
        checkEmpty();
    }

    /**
     * notifyNewData and notifyMoreData do the same thing: they clear the loading flag so that the
     * next time the end is reached, another request is made.
     */
    public void notifyNewData() {
        mLoading = false;
        notifyWrapAdapter();
    }

    public void notifyMoreData() {
        mLoading = false;
        notifyWrapAdapter();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Also called after a layout that changed the visible rows.
        if (mOnLoadDataListener != null && !mLoading && mWrapAdapter != null && mWrapAdapter.showLoadMore()
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
                == mWrapAdapter.getItemCount() - 1) {
            // The flag is set before the callback so that further scroll events cannot ask again
            // while the request runs.
            mLoading = true;
            // The check needs a LinearLayoutManager and fires only when the load-more row exists
            // and is the last visible row. With 2 headers, 10 rows, 1 footer and load-more, the
            // count is 14, so position 13 must show.
            mOnLoadDataListener.pullUpRefresh();
        }
    }

    /**
     * Before setAdapter there is no wrapper, and the setters only store their values.
     */
    private void notifyWrapAdapter() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    private void checkEmpty() {
        if (mEmptyView != null) {
            // Only data rows count, so a list with headers and no data still shows the empty view.
            boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    public static abstract class SupportAdapter extends RecyclerView.Adapter<SupportViewHolder> {

        protected Context mContext;
        OnRecyclerViewItemClickListener mOnItemClickListener;

        public SupportAdapter(Context context) {
            mContext = context;
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            mOnItemClickListener = listener;
        }
    }

    public static class SupportViewHolder extends RecyclerView.ViewHolder {

        public SupportViewHolder(View view) {
            super(view);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onRecyclerViewItemClick(View view, int pos);
    }
}
