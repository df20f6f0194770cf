/*
 * Lists AttentionCompanyBean rows in a pull-to-refresh recycler view, fetched page by page from
 * Config.MY_ATTENTION_LIST. onCreateView builds the views, seeds eight blank rows and starts a
 * load through the same listener the swipe gesture uses. A refresh asks for page 1 and replaces
 * the list; reaching the footer advances page and appends. Both paths share requestList and
 * parseResult, which keep page, needMore and the recycler's load-more switch in step. They also
 * swap the empty view between the loading, no-network and empty layouts. Tapping any row opens
 * InterviewNoticeActivity.
 */
package com.belvoto.landawang.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoto.landawang.R;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.AttentionCompanyBean;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.ImageLoaderUtils;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.NetworkReachabilityUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RefreshRecyclerView;
import com.belvoto.landawang.widget.SpaceItemDecoration;
import com.belvoto.landawang.widget.SupportRecyclerView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InterviewNoticeFragment extends Fragment {
    private View root;
    private SwipeRefreshLayout refresh;
    private SupportRecyclerView recyclerView;
    private String dataCache;

    private List<AttentionCompanyBean> list = new ArrayList<>();
    /**
     * One-based page number sent as "p". It is reset to 1 on refresh and advanced before each
     * load-more, and set back when that page does not arrive.
     */
    private int page = 1;
    /**
     * Cleared when a page returns fewer than Config.PAGESIZE items, and while false pulling up
     * sends no request; each successful refresh sets it back to true.
     */
    private boolean needMore = true;
    private RecordAdapter recordAdapter;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.base_refresh_recycler_view, container, false);
        initView(root);
        // Runs after the adapter already holds this list, so the eight placeholder rows show
        // without a notify until the first page arrives.
        initData();
        // Starts the first load through the swipe listener, so the offline check and the reset of
        // page to 1 apply to it as well.
        onRefresh();

        return root;
    }

    /**
     * Calls the listener directly; the spinner appears only once requestList's onStart sets it,
     * not from this call.
     */
    private void onRefresh() {
        listener.onRefresh();
    }
    private void initView(View root) {
        recyclerView = (SupportRecyclerView) root.findViewById(R.id.base_recyclerview);
        refresh = (SwipeRefreshLayout) root.findViewById(R.id.base_refresh);
        refresh.setOnRefreshListener(listener);
        refresh.setColorSchemeResources(R.color.main_red);

        // The adapter receives the same list object that parseResult clears and fills, so those
        // changes are what the rows show.
        recordAdapter = new RecordAdapter(getActivity(), list, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more starts enabled; parseResult turns it off after a short page and back on after
        // each successful refresh.
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setFooterResource(R.layout.base_item_footer);
        // Must run after recordAdapter is created, since it registers the click listener on that
        // adapter.
        initListener();
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(0.5f)));
    }

    private void initListener() {
        recordAdapter.setOnItemClickListener(new SupportRecyclerView.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int pos) {
                // Every row opens the same screen; the tapped position is not put into the intent.
                Intent i = new Intent();
                i.setClass(getActivity(), InterviewNoticeActivity.class);
                startActivity(i);
            }
        });

        recyclerView.setOnLoadDataListener(new RefreshRecyclerView.OnLoadDataListener() {
            @Override public void pullUpRefresh() {
                // Example: with page 1 loaded, pulling up sets page to 2 before the request, and
                // the callbacks return it to 1 if that request fails, is cancelled or reports
                // success other than 1.
                if (needMore) {
                    page++;
                    requestList(false, true);
                }
            }
        });
    }

    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // When offline, no request is sent and page and the list stay as they were; the
            // spinner is stopped in case the swipe gesture started it.
            if (!NetworkReachabilityUtil.isNetworkConnected(getActivity())) {
                ToastUtil.showMessage(
                        App.getInstance().getResources().getString(R.string.network_is_not_connected));
                refresh.setRefreshing(false);
                return;
            }
            page = 1;
            requestList(true, false);
        }
    };

    /**
     * Adds eight empty beans so rows render before data arrives; the first successful refresh
     * clears them.
     */
    private void initData() {
        for (int i = 0; i < 8; i++) {
            AttentionCompanyBean bean = new AttentionCompanyBean();
            list.add(bean);
        }
    }



    /**
     * isFresh marks a refresh that replaces the list and isGetMore a load-more that appends;
     * callers pass exactly one of them as true.
     */
    private void requestList(final boolean isFresh, final boolean isGetMore) {
        RequestParams params = new RequestParams();
        params.add("p", "" + page);
        params.add("offset", Config.PAGESIZE + "");
        params.add("default_data", "attention_company_list");
        API.get(Config.MY_ATTENTION_LIST, params, new APICallback() {
            @Override public void onStart() {
                super.onStart();
                // Shows the loading layout as the empty view while the request runs, and the
                // notify makes the recycler re-evaluate it.
                recyclerView.setEmptyView(root.findViewById(R.id.recycle_loading));
                recordAdapter.notifyDataSetChanged();
                // Only a refresh shows the swipe spinner; a load-more relies on the footer row
                // instead.
                if (isFresh) refresh.setRefreshing(true);
            }

            @Override public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                refresh.setRefreshing(false);
                // Any value other than 1 counts as an error, including a missing field, which
                // optInt reads as 0; the message is shown and a load-more gives back its page.
                if (response.optInt("success") != 1){
                    ToastUtil.showMessage(response.optString("msg"));
                    if (isGetMore) page--;
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                // A missing data object gives an empty string, which Gson parses to null and
                // parseResult turns into an empty list.
                String result = data == null ? "" : data.optString("fav_list");

                // Only refresh results are cached, keyed by the endpoint constant; appended pages
                // are not.
                if (isFresh && !isGetMore) {
                    ACache.getInstance().put(Config.MY_ATTENTION_LIST, result);
                }

                parseResult(result, isFresh);

            }

            @Override public void onFailure(String response) {
                // Undoes the page advance so the next pull-up asks for the same page again.
                if (isGetMore) page--;
                refresh.setRefreshing(false);
                recyclerView.setEmptyView(root.findViewById(R.id.recycle_no_network));
                recordAdapter.notifyDataSetChanged();
            }

            @Override public void onCancel() {
                // A cancel only restores page; the spinner and empty view are left as onStart set
                // them.
                if (isGetMore) page--;
            }
        });
    }



    /**
     * Parses one page of JSON and merges it into list, then decides whether more pages may be
     * requested.
     */
    private void parseResult(String result, boolean isFresh) {
        List<AttentionCompanyBean> listNew = new Gson().fromJson(result, new TypeToken<List<AttentionCompanyBean>>() {}.getType());
        if (listNew == null) {
            listNew = new ArrayList<>();
        }
        // A refresh drops the old rows, including the eight placeholders, and re-arms load-more
        // before the size check below can disarm it again.
        if (isFresh) {
            list.clear();
            needMore = true;
            recyclerView.setLoadMoreEnable(true);
        }
        // Only an empty first page switches to the empty layout; an empty load-more keeps the rows
        // already shown.
        if (isFresh && listNew.size() == 0) {
            recyclerView.setEmptyView(root.findViewById(R.id.recycle_empty));
        }

        // Example: for a page size of 10, a page of 7 stops further load-more, while a page of
        // exactly 10 keeps it on, so one more request follows that may return 0.
        if (listNew.size() < Config.PAGESIZE) {
            needMore = false;
            recyclerView.setLoadMoreEnable(false);
        }
        list.addAll(listNew);
        // list is the same object the adapter already holds, so this call keeps that reference and
        // schedules a full redraw.
        recordAdapter.setData(list);
        // A refresh and an append are reported to the recycler through separate calls.
        if (isFresh) {
            recyclerView.notifyNewData();
        } else {
            recyclerView.notifyMoreData();
        }
    }

    /**
     * Adapter over the fragment's list that binds only the image view, loading one fixed URL into
     * each row whatever its position.
     */
    class RecordAdapter extends SupportRecyclerView.SupportAdapter {
        private LayoutInflater mInflater;
        private List<AttentionCompanyBean> mDatas;

        public RecordAdapter(Context context, List<AttentionCompanyBean> datas, boolean isDelete) {
            super(context);
            mInflater = LayoutInflater.from(context);
            this.mDatas = datas;
        }

        @Override public SupportRecyclerView.SupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.news_interview_notice_item, parent, false));
            return holder;
        }

        @Override public void onBindViewHolder(SupportRecyclerView.SupportViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder)holder;
            AttentionCompanyBean bean = mDatas.get(position);

            ImageLoader.getInstance().displayImage(
                    "http://pic.baike.soso.com/p/20140507/20140507171329-553187721.jpg",
                    viewHolder.imageView, ImageLoaderUtils.getOptions());
        }

        /**
         * Counts placeholder beans too, so eight rows show before the first page arrives.
         */
        @Override public int getItemCount() {
            return mDatas.size();
        }

        public void setData(List<AttentionCompanyBean> dataList) {
            notifyDataSetChanged();
            this.mDatas = dataList;
        }

        /**
         * Holds the row's image view so binding does not search the layout each time.
         */
        class MyViewHolder extends SupportRecyclerView.SupportViewHolder {
            private ImageView imageView;
            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.userinfo_info_attention_company_image);
            }
        }
    }
}
