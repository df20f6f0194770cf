/*
 * Shows a paged list of job openings from the LIETOU_SPACE endpoint, with pull-to-refresh and
 * load-more on scroll. A swipe or the initial load resets the shared page counter to 1, and a
 * pull-up raises it; both then call requestList. Its callback either passes the returned JSON
 * array to parseResult or rolls the counter back when the page does not arrive. parseResult edits
 * the one list the inner adapter holds and decides from the page length whether more pages may
 * exist. Each row shows a job's name, salary range, update time and a formatted line of its
 * details.
 */
package com.belvoto.landawang.activity.job;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.JobBean;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.NetworkReachabilityUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RefreshRecyclerView;
import com.belvoto.landawang.widget.SpaceItemDecoration;
import com.belvoto.landawang.widget.SupportRecyclerView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SpaceJobListActivity extends TitleBaseActivity {
    private SupportRecyclerView recyclerView;
    private SwipeRefreshLayout refresh;
    private RecordAdapter recordAdapter;
    /**
     * Same list object the adapter reads; it is only changed in place, never replaced, so the
     * adapter's reference stays valid.
     */
    private List<JobBean> list = new ArrayList<JobBean>();
    private String dataCache;
    /**
     * Page numbers start at 1. A refresh resets the page to 1, and a load-more increments it
     * before requesting and sets it back when that page does not arrive.
     */
    private int page = 1;
    /**
     * Gates pull-up loading: false after a page shorter than Config.PAGESIZE, true again after
     * each successful refresh.
     */
    private boolean needMore = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.space_job_list);
        setTitleText(getString(R.string.job_head_hunter_space_job_list));
        // The views and adapter must exist before placeholder rows are added and before the first
        // refresh's callbacks use them.
        initView();
        initData();
        // The first load uses the swipe path, so it checks the network and starts from page 1 like
        // a manual refresh.
        onRefresh();
    }

    /**
     * 下拉刷新，全局刷新
     */
    private void onRefresh() {
        listener.onRefresh();
    }

    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a network, no request is sent and the spinner is turned off; existing rows
            // stay on screen.
            if (!NetworkReachabilityUtil.isNetworkConnected(SpaceJobListActivity.this)) {
                ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_not_connected));
                refresh.setRefreshing(false);
            } else {
                // Resetting to 1 makes parseResult replace the list instead of appending to it.
                page = 1;
                requestList(true, false);
            }
        }
    };

    private void initView() {
        recyclerView = (SupportRecyclerView) findViewById(R.id.base_recyclerview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.base_refresh);
        refresh.setOnRefreshListener(listener);
        refresh.setColorSchemeResources(R.color.main_red);
        // The adapter is given the activity's list itself, so appends in parseResult are visible
        // to it after a notify.
        recordAdapter = new RecordAdapter(this, list, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setFooterResource(R.layout.base_item_footer);
        initListener();
        recyclerView.setAdapter(recordAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(10.0F)));
    }

    private void initListener() {
        recordAdapter.setOnItemClickListener(new SupportRecyclerView.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int pos) {
            }
        });
        recyclerView.setOnLoadDataListener(new RefreshRecyclerView.OnLoadDataListener() {
            @Override
            public void pullUpRefresh() {
                // The page is raised before the request so requestList sends it; failure,
                // cancellation or a rejected response lowers it again. Example: on page 3, a
                // pull-up sends p=4, and if that fails page returns to 3.
                if (needMore) {
                    page += 1;
                    requestList(false, true);
                }
            }
        });
    }

    private void initData() {
        // Eight blank beans act as placeholder rows until the first successful refresh clears the
        // list.
        for (int i = 0; i < 8; i++) {
            list.add(new JobBean());
        }
    }

    private void requestList(final boolean isFresh, final boolean isGetMore) {
        RequestParams params = new RequestParams();
        // p is the page number and offset the page size, both sent as strings.
        params.add("p", page + "");
        params.add("offset", Config.PAGESIZE + "");
        params.add("default_data", "openings_list");
        params.put("lietou_member_id", "11786");

        API.get(Config.LIETOU_SPACE, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading view serves as the empty view while a request is pending; onFailure
                // and parseResult later replace it.
                recyclerView.setEmptyView(findViewById(R.id.recycle_loading));
                recordAdapter.notifyDataSetChanged();
                // Only a refresh shows the swipe spinner; a load-more uses the list footer
                // instead.
                if (isFresh) {
                    refresh.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                refresh.setRefreshing(false);
                // A response is parsed only when success equals 1; with no data object, an empty
                // string is passed and handled as an empty page.
                if (response.optInt("success") == 1) {
                    JSONObject data = response.optJSONObject("data");
                    String result = data == null ? "" : data.optString("openings_list");
                    parseResult(result, isFresh);
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                    // Undoes the earlier increment so the same page can be requested again.
                    if (isGetMore) page--;
                }

            }

            @Override
            public void onFailure(String response) {
                if (isGetMore) page--;
                refresh.setRefreshing(false);
                recyclerView.setEmptyView(findViewById(R.id.recycle_no_network));
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                // On cancellation only the page is restored; the spinner and empty view are not
                // touched.
                if (isGetMore) page--;
            }
        });
    }

    /**
     * 解析后台返回的数据
     */
    private void parseResult(String result, boolean isFresh) {
        Gson gson = new Gson();
        // Gson yields null for an empty string, so the null check below turns that case into an
        // empty page.
        List<JobBean> listNew = gson.fromJson(result, new TypeToken<List<JobBean>>() {
        }.getType());
        if (listNew == null) {
            listNew = new ArrayList<>();
        }
        // A fresh load removes all previous rows, placeholders included, and turns load-more back
        // on after an earlier short page.
        if (isFresh) {
            list.clear();
            needMore = true;
            recyclerView.setLoadMoreEnable(true);
        }
        if (isFresh && listNew.size() == 0) {
            recyclerView.setEmptyView(findViewById(R.id.recycle_empty));
        }
        // A page shorter than Config.PAGESIZE ends paging until the next refresh; with a page size
        // of 10, 4 new jobs disable load-more, while 10 leave it enabled.
        if (listNew.size() < Config.PAGESIZE) {
            needMore = false;
            recyclerView.setLoadMoreEnable(false);
        }
        list.addAll(listNew);
        // The adapter already holds this list object, so this mainly forces a full redraw.
        recordAdapter.setData(list);
        // A refresh reports replaced data to the recycler view, and a load-more reports appended
        // rows.
        if (isFresh) recyclerView.notifyNewData();
        else recyclerView.notifyMoreData();
    }

    /**
     * 内部adapter
     */
    class RecordAdapter extends SupportRecyclerView.SupportAdapter {
        private List<JobBean> mDatas;
        private LayoutInflater mInflater;

        public RecordAdapter(Context context, List<JobBean> datas, boolean isDelete) {
            super(context);
            mInflater = LayoutInflater.from(context);
            this.mDatas = datas;
        }

        @Override
        public SupportRecyclerView.SupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(
                    mInflater.inflate(R.layout.userinfo_collection_job_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final SupportRecyclerView.SupportViewHolder holder, int position) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            JobBean job = mDatas.get(position);
            viewHolder.name.setText(job.getTb_name());
            // INVISIBLE hides the source text but keeps its space in the row layout.
            viewHolder.source.setVisibility(View.INVISIBLE);
            viewHolder.feedback.setVisibility(View.VISIBLE);
            // Builds the range from the start and end values; a job with 10 and 15 shows
            // "10k-15k".
            viewHolder.money.setText(job.getTb_salary_start()+"k-"+ job.getTb_salary_end()+"k");
            viewHolder.time.setText(job.getTb_uptime_value());

            // The format string is a resource, so its placeholders must take the four values below
            // in this order: address, job type, degree, work years.
            String infoFormat = SpaceJobListActivity.this.getResources().getString(R.string.userinfo_info_collection_job_info);
            String infoText = String.format(infoFormat, job.getTb_address_value(), job.getTb_jobtype_value(), job.getTb_degree_value(), job.getTb_workyear_value());
            viewHolder.info.setText(infoText);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public void setData(List<JobBean> dataList) {
            // Callers pass the list the adapter already holds, so the redraw reflects its current
            // contents.
            notifyDataSetChanged();
            this.mDatas = dataList;
        }

        class MyViewHolder extends SupportRecyclerView.SupportViewHolder {
            public TextView name;
            public TextView source;
            public TextView info;
            public TextView money;
            public TextView time;
            public TextView feedback;

            public MyViewHolder(View view) {
                super(view);
                // Ids come from the inflated item layout, and the comment list screen's holder
                // uses the same ids.
                name = (TextView) view.findViewById(R.id.userinfo_info_collection_job_name);
                source = (TextView) view.findViewById(R.id.userinfo_info_collection_job_source);
                info = (TextView) view.findViewById(R.id.userinfo_info_collection_job_info);
                money = (TextView) view.findViewById(R.id.userinfo_info_collection_job_money);
                time = (TextView) view.findViewById(R.id.userinfo_info_collection_job_time);
                feedback = (TextView) view.findViewById(R.id.userinfo_info_collection_job_feedback);
            }
        }
    }
}
