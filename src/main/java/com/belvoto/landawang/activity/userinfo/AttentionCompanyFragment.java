/*
 * Shows a paged, pull-to-refresh list of followed companies, fetched from the attention-list
 * endpoint with the company data set selected. A swipe-down or the first display sets the page
 * back to 1 and replaces the list. Scrolling to the footer requests the next page and appends it.
 * The fragment, its adapter and parseResult all share one list instance, so parseResult changes
 * what the adapter shows in place. The fields page and needMore are kept together: page tracks the
 * last page received, and needMore stops further load-more requests once a short page arrives.
 */
package com.belvoto.landawang.activity.userinfo;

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
import com.belvoto.landawang.activity.job.CompanySpaceActivity;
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

public class AttentionCompanyFragment extends Fragment {
    private View root;
    private SupportRecyclerView recyclerView;
    private RecordAdapter recordAdapter;
    private String dataCache;
    private List<AttentionCompanyBean> list = new ArrayList<>();

    /**
     * 1-based page number, sent as "p". It is reset to 1 on refresh and advanced before each
     * load-more request, and set back when that page does not arrive.
     */
    private int page = 1;

    /**
     * Becomes false once a page shorter than Config.PAGESIZE arrives, and true again on each
     * successful refresh; pullUpRefresh reads it.
     */
    private boolean needMore = true;
    private SwipeRefreshLayout refresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.base_refresh_recycler_view, container, false);
        initView(root);

        // The placeholder rows are added before the first request, so the list is not empty while
        // that request runs. A successful refresh clears them.
        initData();
        // This starts the first load through the same listener a swipe uses, so it follows the
        // same network check and sets page back to 1.
        onRefresh();
        return root;
    }

    private void onRefresh() {
        listener.onRefresh();

    }

    private void initView(View root) {
        recyclerView = (SupportRecyclerView) root.findViewById(R.id.base_recyclerview);
        refresh = (SwipeRefreshLayout) root.findViewById(R.id.base_refresh);
        // listener is a field initialiser, so it is already set when onCreateView runs, even
        // though it is declared further down.
        refresh.setOnRefreshListener(listener);
        refresh.setColorSchemeResources(R.color.main_red);
        // The adapter keeps a reference to list itself, not a copy. Later clear and addAll calls
        // on list change the rows it shows.
        recordAdapter = new RecordAdapter(getActivity(), list, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setFooterResource(R.layout.base_item_footer);
        // This must come after the adapter is created, because initListener registers the
        // item-click handler on recordAdapter.
        initListener();
        recyclerView.setAdapter(recordAdapter);
        //设置item的增加和删除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(0.5f)));
    }

    private void initListener() {
        recordAdapter.setOnItemClickListener(new SupportRecyclerView.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int pos) {
                Intent i = new Intent();
                i.setClass(getActivity(), CompanySpaceActivity.class);
                startActivity(i);
            }
        });
        recyclerView.setOnLoadDataListener(new RefreshRecyclerView.OnLoadDataListener() {
            @Override
            public void pullUpRefresh() {
                // The page is advanced before the request so that "p" asks for the next page.
                // Every path that fails to deliver that page moves it back again.
                if (needMore) {
                    page++;
                    requestList(false, true);
                }
            }

        });
    }

    private void initData() {
        for (int i = 0; i < 8; i++){
            // These eight default-constructed beans are only placeholders for the first render.
            list.add(new AttentionCompanyBean());

        }
    }

    /**
     * 请求关注列表
     */
    private void requestList(final boolean isFresh, final boolean isGetMore) {
        RequestParams params = new RequestParams();
        // "p" is the page number and "offset" is the page size. The same PAGESIZE later decides
        // whether a page came back short.
        params.add("p", page + "");
        params.add("offset", Config.PAGESIZE + "");
        params.add("default_data", "attention_company_list");
        API.get(Config.MY_ATTENTION_LIST, params, new APICallback() {

            @Override
            public void onStart() {
                super.onStart();
                recyclerView.setEmptyView(root.findViewById(R.id.recycle_loading));
                recordAdapter.notifyDataSetChanged();
                // Only a refresh shows the swipe spinner. A load-more shows the list footer
                // instead.
                if (isFresh) refresh.setRefreshing(true);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                refresh.setRefreshing(false);
                if (response.optInt("success") == 1) {
                    JSONObject data = response.optJSONObject("data");
                    // A response without "data" becomes an empty string. Gson returns null for
                    // that, and parseResult turns the null into an empty list.
                    String result = data == null ? "" : data.optString("fav_list");
                    // Only the raw page-1 JSON from a refresh is cached. Appended pages never
                    // overwrite it.
                    if (isFresh && !isGetMore) {
                        ACache.getInstance().put(Config.MY_ATTENTION_LIST, result);
                    }
                    parseResult(result, isFresh);
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                    // A reply whose "success" is not 1 still counts as a lost page, so a load-more
                    // goes back one page; for example, page 3 goes back to 2, and the next scroll
                    // asks for 3 again.
                    if (isGetMore) page--;
                }
            }

            @Override
            public void onFailure(String response) {
                // After a transport failure the no-network view is swapped in as the empty view.
                // It only shows if the list has no rows.
                if (isGetMore) page--;
                refresh.setRefreshing(false);
                recyclerView.setEmptyView(root.findViewById(R.id.recycle_no_network));
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                // A cancelled load-more gives its page number back, just as a failure does, so the
                // page count only moves forward when a page actually arrives.
                if (isGetMore) page--;
            }
        });
    }

    /**
     * 解析关注列表
     *
     * @param result  result
     * @param isFresh 是否是刷新操作
     */
    private void parseResult(String result, boolean isFresh) {
        Gson gson = new Gson();
        List<AttentionCompanyBean> listNew = gson.fromJson(result, new TypeToken<List<AttentionCompanyBean>>() {
        }.getType());
        // This guard covers both an empty string and a JSON null for the list field.
        if (listNew == null) {
            listNew = new ArrayList<>();
        }
        // A refresh discards old rows and re-enables load-more before the new page is judged, so a
        // previous end-of-list state does not carry over.
        if (isFresh) {
            list.clear();
            needMore = true;
            recyclerView.setLoadMoreEnable(true);
        }
        if (isFresh) {
            // The empty-state view is swapped in only when a refresh returns nothing. An empty
            // load-more page simply ends paging.
            if (listNew.size() == 0) {
                recyclerView.setEmptyView(root.findViewById(R.id.recycle_empty));
            }
        }
        // A short page means the end of the data. If PAGESIZE were 10, a reply with 7 items would
        // set needMore to false and hide the footer; a reply with exactly 10 would allow another
        // request, which may then return 0.
        if (listNew.size() < Config.PAGESIZE) {
            needMore = false;
            recyclerView.setLoadMoreEnable(false);
        }
        list.addAll(listNew);

        // list is the adapter's own instance, so this call mainly triggers a redraw.
        recordAdapter.setData(list);
        // 刷新数据
        if (isFresh) {
            // A refresh redraws the whole list, while a load-more tells the view that rows were
            // appended.
            recyclerView.notifyNewData();
        }
        else {
            recyclerView.notifyMoreData();
        }
    }

    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (NetworkReachabilityUtil.isNetworkConnected(getActivity())) {
                // The page is set back to 1 before each refresh, so a later load-more continues
                // from page 2.
                page = 1;
                requestList(true, false);
            } else {
                ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_not_connected));
                // When offline, no request is made and the spinner started by the swipe is stopped
                // here.
                refresh.setRefreshing(false);
            }
        }
    };


    /**
     * Binds followed-company rows from the shared list, and its row count always follows that
     * list's current size.
     */
    class RecordAdapter extends SupportRecyclerView.SupportAdapter {

        private List<AttentionCompanyBean> mDatas;
        private LayoutInflater mInflater;

        public RecordAdapter(Context context, List<AttentionCompanyBean> datas, boolean isDelete) {
            super(context);
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        @Override
        public SupportRecyclerView.SupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.userinfo_attention_company_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(SupportRecyclerView.SupportViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            AttentionCompanyBean bean = mDatas.get(position);
            ImageLoader.getInstance().displayImage("http://pic.baike.soso.com/p/20140507/20140507171329-553187721.jpg", viewHolder.imageView, ImageLoaderUtils.getOptions());
        }

        @Override
        public int getItemCount() {
            // Because mDatas is the fragment's list, this size changes as soon as parseResult
            // clears or appends rows.
            return mDatas.size();
        }

        class MyViewHolder extends SupportRecyclerView.SupportViewHolder {
            private ImageView imageView;


            public MyViewHolder(View view) {
                super(view);
                // The row's logo view is looked up once here, so onBindViewHolder only loads an
                // image into it.
                imageView = (ImageView) view.findViewById(R.id.userinfo_info_attention_company_image);

            }
        }

        /**
         * parseResult passes the same list instance the adapter already holds.
         */
        public void setData(List<AttentionCompanyBean> dataList) {
            notifyDataSetChanged();
            this.mDatas = dataList;
        }
    }



}
