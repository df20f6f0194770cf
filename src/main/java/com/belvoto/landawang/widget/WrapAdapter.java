/*
 * Turns a SupportAdapter into the row sequence of a SupportRecyclerView: headers, data rows,
 * footers, then the load-more row. Counts and positions are computed on each call from the
 * recycler view's lists and the wrapped adapter, so nothing is cached between changes. Data rows
 * are delegated with positions shifted back by the header count. Every other row is a FrameLayout
 * that takes its view at bind time. Changes of the wrapped adapter are passed on as
 * notifyDataSetChanged.
 */
package com.belvoto.landawang.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a SupportAdapter for SupportRecyclerView: header views, the data rows, footer views, then
 * the load-more footer. Header and footer views sit in a FrameLayout row each, so one view may be
 * moved between rows. Item clicks are reported with positions that count the headers.
 */
public class WrapAdapter extends RecyclerView.Adapter<SupportRecyclerView.SupportViewHolder> {

    /**
     * One view type serves all header, footer and load-more rows, since their holders are
     * interchangeable empty frames. The wrapped adapter must not use -100 as a type.
     */
    private static final int TYPE_EXTRA = -100;

    private SupportRecyclerView mRecyclerView;
    private SupportRecyclerView.SupportAdapter mAdapter;

    public WrapAdapter(SupportRecyclerView recyclerView, SupportRecyclerView.SupportAdapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        // The wrapped adapter only calls notifyDataSetChanged on itself: pass every change on.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh also re-runs the host's empty-view observer, which listens on
                // this adapter.
                notifyDataSetChanged();
            }
        });
    }

    boolean showLoadMore() {
        // The load-more row needs the flag, an inflated view and at least one data row, so an
        // empty list never asks for more.
        return mRecyclerView.mLoadMoreEnable && mRecyclerView.mLoadMoreView != null && mAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        // With 1 header, 5 rows, no footers and load-more shown, this gives 7 rows, the last at
        // position 6.
        return mRecyclerView.mHeaderViews.size() + mAdapter.getItemCount() + mRecyclerView.mFooterViews.size()
                + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mRecyclerView.mHeaderViews.size();
        // Data rows take the wrapped adapter's own type, looked up with the header offset removed.
        if (position >= headers && position < headers + mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(position - headers);
        }
        return TYPE_EXTRA;
    }

    @Override
    public SupportRecyclerView.SupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EXTRA) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SupportRecyclerView.SupportViewHolder(row);
        }
        // Holders for data rows come from the wrapped adapter, so its onBindViewHolder gets the
        // same kind of holder back.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SupportRecyclerView.SupportViewHolder holder, int position) {
        int headers = mRecyclerView.mHeaderViews.size();
        int count = mAdapter.getItemCount();
        if (position < headers) {
            View header = mRecyclerView.mHeaderViews.get(position);
            putInRow((FrameLayout) holder.itemView, header);
            // Header clicks use the raw position, so header n reports n and data rows start after
            // the headers.
            View.OnClickListener click = clickListener(position);
            holder.itemView.setOnClickListener(click);
            // The header view gets the listener too, because setOnClickListener makes it clickable
            // and it would otherwise take the tap from the frame.
            header.setOnClickListener(click);
        } else if (position < headers + count) {
            mAdapter.onBindViewHolder(holder, position - headers);
            // The reported position includes headers: with 2 headers, data row 0 is reported as 2.
            holder.itemView.setOnClickListener(clickListener(position));
        } else {
            int index = position - headers - count;
            // An index past the footer list can only be the load-more row, because getItemCount
            // adds it after the footers.
            View footer = index < mRecyclerView.mFooterViews.size()
                    ? mRecyclerView.mFooterViews.get(index) : mRecyclerView.mLoadMoreView;
            putInRow((FrameLayout) holder.itemView, footer);
            // The frame may be recycled from a header row, so its earlier listener is removed and
            // it is made non-clickable.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    /**
     * The position is fixed at bind time; a later change refreshes every row through
     * notifyDataSetChanged, so each row gets a new listener.
     */
    private View.OnClickListener clickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.mOnItemClickListener != null) {
                    mAdapter.mOnItemClickListener.onRecyclerViewItemClick(v, position);
                }
            }
        };
    }

    private void putInRow(FrameLayout row, View view) {
        // A view already in this frame is left alone, so rebinding the same row does not remove
        // and add it again.
        if (view.getParent() == row) {
            return;
        }
        row.removeAllViews();
        // A view can have only one parent, and addView throws if it still has one. A header moved
        // to another recycled frame is first taken out of its old frame.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        row.addView(view);
    }
}
