/*
 * Shows a paged list of job openings matched to the job intention in the saved résumé, under an ad
 * banner header and a job-intention header. The résumé JSON from shared preferences supplies the
 * position id sent with every request and the city passed to the search screen. A refresh resets
 * page to 1 and replaces the list. Scrolling to the footer requests the next page and appends it,
 * and page is rolled back when that request fails, is cancelled or is refused. Scrolling also
 * fades in the search bar's background over the ad header's height.
 */
package com.belvoto.landawang;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoto.landawang.activity.base.WebViewActivity;
import com.belvoto.landawang.activity.job.JobSearchActivity;
import com.belvoto.landawang.activity.userinfo.Resume.ResumeWantActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.JobBean;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.NetworkReachabilityUtil;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RefreshRecyclerView;
import com.belvoto.landawang.widget.SupportRecyclerView;
import com.belvoto.landawang.widget.job.HeaderAdViewView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JobFragment extends Fragment {

    /**
     * Inflated layout, kept so the request callbacks can look up the loading, empty and no-network
     * views to use as the list's empty view.
     */
    private View root;
    private SupportRecyclerView recyclerView;
    private RecordAdapter recordAdapter;
    /**
     * Shared with RecordAdapter, which is built with this same list object and gets it back
     * through setData, so clearing or adding here changes what the adapter shows.
     */
    private List<JobBean> list = new ArrayList<JobBean>();
    /**
     * 1-based page number sent as p; a load-more raises it before the request goes out.
     */
    private int page = 1;
    /**
     * Whether another page may exist, judged from the size of the last page against
     * Config.PAGESIZE.
     */
    private boolean needMore = true;
    private TextView jobName;
    private SwipeRefreshLayout refresh;
    private RelativeLayout searchRelativeLayout;
    private HeaderAdViewView listViewAdHeaderView;
    private List<String> adList = new ArrayList<String>();
    /**
     * Parsed from the saved résumé JSON; its position id filters every request and its city seeds
     * the search screen.
     */
    private ResumeUserInfoBean resumeUserInfoBean;
    private String dataCache;
    private View jobView;
    /**
     * Request code that marks the return from ResumeWantActivity in onActivityResult.
     */
    private static final int CHANGE_WITH_DATA = 1886;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.job_main, container, false);
        // Inflated without a parent because it becomes a header row of the recycler view; jobName
        // lives inside it, so it must exist before initJobView sets the title.
        jobView = inflater.inflate(R.layout.job_header_job_layout, null);
        jobName = (TextView) jobView.findViewById(R.id.job_main_search_name);
        ButterKnife.bind(this, root);
        initJobView();

        // The ad header must be built before initView, which adds it as the first header row.
        initAdView();
        initView(root);
        // The search bar starts fully transparent; the scroll listener raises its alpha as the
        // list moves.
        searchRelativeLayout.getBackground().setAlpha(0);
        initListener();
        // Loads page 1 last, once the résumé bean and all views are in place.
        onRefresh();
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the intention screen returned OK and reported a change: the header and
        // position id are re-read from preferences and the list restarts at page 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHANGE_WITH_DATA:
                    if (data.getBooleanExtra("isChange", false)) {
                        initJobView();
                        onRefresh();
                    }
                    break;
            }
        }
    }

    private void onRefresh() {
        // Goes through the same listener as the swipe gesture, so a reload from code gets the same
        // network check.
        listener.onRefresh();
    }

    private void initJobView() {
        // The résumé is stored as JSON under Config.RESUME_INFO; when the key is absent the bean
        // keeps whatever value it already had.
        String json = SharedPrefsUtil.getValue(Config.RESUME_INFO, null);
        if (json != null) {
            Gson gson = new Gson();
            resumeUserInfoBean = gson.fromJson(json, ResumeUserInfoBean.class);
        }
        jobName.setText(resumeUserInfoBean.getTb_positionid_value());
    }

    private void initView(View root) {
        recyclerView = (SupportRecyclerView) root.findViewById(R.id.job_main_recyclerview);
        searchRelativeLayout = (RelativeLayout) root.findViewById(R.id.job_search_relativeLayout);
        refresh = (SwipeRefreshLayout) root.findViewById(R.id.job_main_refresh);
        refresh.setOnRefreshListener(listener);
        refresh.setColorSchemeResources(R.color.main_red);
        // The adapter gets the fragment's own list, so later in-place changes need only a notify
        // call.
        recordAdapter = new RecordAdapter(getActivity(), list, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more starts on; parseResult turns it off after a short page and back on after each
        // fresh load.
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setFooterResource(R.layout.base_item_footer);
        initListener();
        recyclerView.setAdapter(recordAdapter);
        recyclerView.addHeaderView(listViewAdHeaderView);
        recyclerView.addHeaderView(jobView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Shared by the swipe gesture and onRefresh(). With no network it only shows a message and
     * stops the spinner, leaving the list and page as they were.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!NetworkReachabilityUtil.isNetworkConnected(getActivity())) {
                ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_not_connected));
                refresh.setRefreshing(false);
                return;
            }
            // A refresh always restarts at page 1; parseResult then replaces the list instead of
            // appending.
            page = 1;
            requestList(true, false);
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    private void initListener() {
        searchRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getActivity(), JobSearchActivity.class);
                // Passes the city from the saved résumé so the search screen opens on it.
                i.putExtra("place", resumeUserInfoBean.getTb_city());
                startActivity(i);
            }
        });
        recordAdapter.setOnItemClickListener(new SupportRecyclerView.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int pos) {
                // Opened for result so that a changed job intention reloads the list on return.
                // pos counts the two header rows: 0 is the ad header (opens nothing), 1 the job
                // header, from 2 on the jobs.
                if (pos == 1) {
                    Intent i1 = new Intent();
                    i1.setClass(getActivity(), ResumeWantActivity.class);
                    startActivityForResult(i1, CHANGE_WITH_DATA);
                } else if (pos > 1) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), WebViewActivity.class);
                    // Row pos maps to list index pos - 2, so row 2 opens the first job by its
                    // openings id.
                    i.putExtra("id", list.get(pos - 2).getOpenings_id());
                    startActivity(i);
                }
            }
        });
        recyclerView.setOnLoadDataListener(new RefreshRecyclerView.OnLoadDataListener() {
            @Override
            public void pullUpRefresh() {
                // needMore is false after a page shorter than 10; only a fresh load sets it back.
                // The page is set back when it does not arrive.
                if (needMore) {
                    page = page + 1;
                    requestList(false, true);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll since the listener was attached: scrolling down adds,
            // scrolling up subtracts.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                if (listViewAdHeaderView == null) {
                    return;
                }
                // The height is 0 before layout, so no alpha is set until the header has been
                // measured.
                if (listViewAdHeaderView.getHeight() > 0) {
                    int lHeight = listViewAdHeaderView.getHeight();
                    if (totalDy < lHeight) {
                        // Alpha grows linearly with scroll: for a 400 px header and totalDy 100,
                        // 100 / 400 * 255 = 63.75, cast to 63; from 400 on it stays 255.
                        int progress = (int) ((float) totalDy / lHeight * 255);
                        searchRelativeLayout.getBackground().setAlpha(progress);
                    } else {
                        searchRelativeLayout.getBackground().setAlpha(255);
                    }

                }
            }
        });
    }

    private void initAdView() {
        initAdData();
        // adList must be filled first, since the header view is built with it.
        listViewAdHeaderView = new HeaderAdViewView(getActivity(), adList);
    }

    private void initData() {
        for (int i = 0; i < 8; i++) {
            list.add(new JobBean());
        }
    }

    private void initAdData() {
        // Each entry is a drawable resource id written as a string; all three point at the same
        // image.
        adList.add(String.valueOf(R.mipmap.job_main_ad));
        adList.add(String.valueOf(R.mipmap.job_main_ad));
        adList.add(String.valueOf(R.mipmap.job_main_ad));
    }

    /**
     * isFresh replaces the list and shows the swipe spinner; isGetMore appends the next page.
     */
    private void requestList(final boolean isFresh, final boolean isGetMore) {
        RequestParams params = new RequestParams();
        params.add("p", page + "");
        params.add("offset", Config.PAGESIZE + "");
        // resumeUserInfoBean must already be set by initJobView, since every request carries its
        // position id.
        params.add("tb_positionid", resumeUserInfoBean.getTb_positionid());
        API.get(Config.JOB_SEARCH, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                // While a request runs, the loading view stands in as the empty view; onFailure
                // swaps in the no-network view and parseResult the empty-result view.
                recyclerView.setEmptyView(root.findViewById(R.id.recycle_loading));
                recordAdapter.notifyDataSetChanged();
                if (isFresh) refresh.setRefreshing(true);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                refresh.setRefreshing(false);
                // success must equal 1; any other value shows the server's msg and rolls back a
                // load-more page.
                if (response.optInt("success") == 1) {
                    JSONObject data = response.optJSONObject("data");
                    // A missing data object gives no list text; parseResult treats a null parse as
                    // an empty list.
                    String result = data == null ? "" : data.optString("openings_list");
                    if (isFresh && !isGetMore)
                        ACache.getInstance().put(Config.JOB_SEARCH, result);
                    parseResult(result, isFresh);
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                    if (isGetMore) page--;
                }
            }

            @Override
            public void onFailure(String response) {
                // Undoes the increment from pullUpRefresh so the next pull retries the same page;
                // a refresh leaves page at 1.
                if (isGetMore) page--;
                refresh.setRefreshing(false);
                //设置出错页面
                recyclerView.setEmptyView(root.findViewById(R.id.recycle_no_network));
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                // A cancelled load-more is rolled back the same way.
                if (isGetMore) page--;
            }
        });
    }

    private void parseResult(String result, final boolean isFresh) {
        // A TypeToken carries the generic List<JobBean> type, which plain Class arguments cannot
        // express.
        List<JobBean> listNew = new Gson().fromJson(result, new TypeToken<List<JobBean>>() {
        }.getType());
        if (listNew == null) {
            listNew = new ArrayList<>();
        }

        // A fresh load clears the list and re-enables load-more before the size check below
        // decides again.
        if (isFresh) {
            list.clear();
            needMore = true;
            recyclerView.setLoadMoreEnable(true);
        }
        if (isFresh && listNew.size() == 0) {
            recyclerView.setEmptyView(root.findViewById(R.id.recycle_empty));
        }
        // A short page ends paging. With a PAGESIZE of 10, a page of 7 adds 7 rows and turns
        // load-more off, while a full page of 10 leaves it on, so the next pull may return 0 rows.
        if (listNew.size() < Config.PAGESIZE) {
            needMore = false;
            recyclerView.setLoadMoreEnable(false);
        }
        list.addAll(listNew);
        recordAdapter.setData(list);
        // Fresh loads and appended pages use different recycler notifications.
        if (isFresh) recyclerView.notifyNewData();
        else {
            recyclerView.notifyMoreData();
        }
    }

    // 设置adapter

    class RecordAdapter extends SupportRecyclerView.SupportAdapter {

        private LayoutInflater mInflater;
        private List<JobBean> mDatas;

        public RecordAdapter(Context context, List<JobBean> datas, boolean isDelete) {
            super(context);
            mInflater = LayoutInflater.from(context);
            mDatas = datas;

        }


        @Override
        public SupportRecyclerView.SupportViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                    R.layout.userinfo_collection_job_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(SupportRecyclerView.SupportViewHolder holder, final int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            JobBean job = mDatas.get(position);
            viewHolder.name.setText(job.getTb_name());
            // Type "0" shows the company's short name; any other value hides it and shows the
            // feedback label instead.
            if (job.getTb_type().equals("0")) {
                viewHolder.source.setVisibility(View.VISIBLE);
                viewHolder.feedback.setVisibility(View.INVISIBLE);
                viewHolder.source.setText(job.getCompany_abbreviation());
            } else {
                viewHolder.source.setVisibility(View.INVISIBLE);
                viewHolder.feedback.setVisibility(View.VISIBLE);
            }
            // Salary range in thousands, e.g. start 8 and end 12 give "8k-12k".
            viewHolder.money.setText(job.getTb_salary_start() + "k-" + job.getTb_salary_end() + "k");
            viewHolder.time.setText(job.getTb_uptime_value());
            String infoFormat = JobFragment.this.getResources().getString(R.string.userinfo_info_collection_job_info);
            // Fills the format's placeholders in the order district, job type, degree, work years.
            String infoText = String.format(infoFormat, job.getDistrict(), job.getTb_jobtype_value(), job.getTb_degree_value(), job.getTb_workyear_value());
            viewHolder.info.setText(infoText);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public void setData(List<JobBean> dataList) {
            // It is called with the fragment's own list, the same object the adapter already
            // holds, so the data is current when the notify runs.
            this.notifyDataSetChanged();
            mDatas = dataList;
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
                name = (TextView) view
                        .findViewById(R.id.userinfo_info_collection_job_name);
                source = (TextView) view.findViewById(R.id.userinfo_info_collection_job_source);
                info = (TextView) view.findViewById(R.id.userinfo_info_collection_job_info);
                money = (TextView) view.findViewById(R.id.userinfo_info_collection_job_money);
                time = (TextView) view.findViewById(R.id.userinfo_info_collection_job_time);
                feedback = (TextView) view.findViewById(R.id.userinfo_info_collection_job_feedback);
            }
        }
    }
}
