/*
 * Shows a paged list of job search results filtered by keyword, city, salary, experience and
 * education, and hands the edited keyword back to its caller when closed. onCreate reads the
 * keyword and city from the starting intent, builds the list and triggers a refresh. Each refresh,
 * search or picker choice goes back to page 1 and calls requestList, whose callback passes the
 * JSON rows to parseResult. Reaching the end of the list asks for the next page while needMore
 * holds. The list field is the very object the adapter reads, so the clear and addAll in
 * parseResult change what the adapter shows.
 */
package com.belvoto.landawang.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.WebViewActivity;
import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.bean.JobBean;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.NetworkReachabilityUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RefreshRecyclerView;
import com.belvoto.landawang.widget.SpaceItemDecoration;
import com.belvoto.landawang.widget.SupportRecyclerView;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JobSearchListActivity extends AppCompatActivity {
    /**
     * Request codes that tell onActivityResult which picker has returned, so each must differ from
     * the others.
     */
    private static final int SALARY_WITH_DATA = 1882;
    private static final int EXPERIENCE_WITH_DATA = 1883;
    private static final int EDU_WITH_DATA = 1884;
    @Bind(R.id.job_search_mian_cnacle_relativeLayout)
    RelativeLayout cnacleRelativeLayout;
    @Bind(R.id.job_search_mian_concle_relativeLayout2)
    RelativeLayout searchRelativeLayout;
    @Bind(R.id.job_search_mian_list_salary_relativeLayout)
    RelativeLayout salaryRelativeLayout;
    @Bind(R.id.job_search_mian_list_experience_relativeLayout)
    RelativeLayout experienceRelativeLayout;
    @Bind(R.id.job_search_mian_list_edu_relativeLayout)
    RelativeLayout eduRelativeLayout;
    @Bind(R.id.job_search_mian_list_salary)
    TextView salary;
    @Bind(R.id.job_search_mian_list_experience)
    TextView experience;
    @Bind(R.id.job_search_mian_list_edu)
    TextView edu;
    @Bind(R.id.job_search_mian_content)
    EditText content;

    /**
     * Values sent as search parameters. The three picker strings stay null until a choice is made,
     * and then hold the chosen entry's title text rather than an id.
     */
    private String placeString;
    private String contentString;
    private String salaryString;
    private String experienceString;
    private String eduString;
    /**
     * Entries returned by the pickers. Only their titles feed into the request.
     */
    private DictFirstBean salaryDictFirstBean;
    private DictFirstBean experienceDictFirstBean;
    private DictFirstBean eduDictFirstBean;

    private SwipeRefreshLayout refresh;
    private SupportRecyclerView recyclerView;
    private RecordAdapter recordAdapter;
    private List<JobBean> list = new ArrayList<>();
    /**
     * page is the 1-based page requested last. needMore turns false once a page comes back short.
     */
    private int page = 1;
    private boolean needMore = true;
    private String dataCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_search_list);
        // Binding must come before setText, because content stays null until the binder fills it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        placeString = intent.getStringExtra("place");
        contentString = intent.getStringExtra("content");
        content.setText(contentString);
        Editable etext = content.getText();
        // Puts the cursor after the prefilled keyword so that typing carries on from it.
        Selection.setSelection(etext, etext.length());
        // initView must run before onRefresh, because the refresh listener and the request
        // callbacks use refresh, recyclerView and recordAdapter.
        initView();
        onRefresh();
    }


    private void onRefresh() {
        // Calls the same listener that the swipe gesture uses, so a refresh started in code gets
        // the same network check and page reset.
        listener.onRefresh();
    }

    private void initView() {
        recyclerView = (SupportRecyclerView) findViewById(R.id.base_recyclerview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.base_refresh);
        refresh.setOnRefreshListener(listener);
        refresh.setColorSchemeResources(R.color.main_red);
        // The adapter is given the activity's own list object, not a copy of its rows.
        recordAdapter = new RecordAdapter(this, list, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setFooterResource(R.layout.base_item_footer);
        initListener();
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds half a dip of space between rows, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(0.5f)));
    }

    @OnClick(R.id.job_search_mian_cnacle_relativeLayout)
    public void concleRelativeLayout() {
        // Hands the trimmed keyword back under "content" with RESULT_OK, then closes with no
        // animation through the finish override below.
        contentString = content.getText().toString().trim();
        Intent i = new Intent();
        i.putExtra("content", contentString);
        setResult(RESULT_OK, i);
        finish();
    }

    @OnClick(R.id.job_search_mian_concle_relativeLayout2)
    public void searchRelativeLayout() {
        // The keyword is trimmed, so "  cook " becomes "cook". The refresh then starts again from
        // page 1 with it.
        contentString = content.getText().toString().trim();
        onRefresh();
    }

    @OnClick(R.id.job_search_mian_list_salary_relativeLayout)
    public void salaryRelativeLayoutClick() {
        Intent i = new Intent();
        i.setClass(this, WheelViewActivity.class);
        // The picker gets the salary dictionary entries under "listBean" and sends the chosen
        // entry back under "valueBean". The two pickers below follow the same pattern.
        i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum.SALARY.getIndex()));
        startActivityForResult(i, SALARY_WITH_DATA);
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    @OnClick(R.id.job_search_mian_list_experience_relativeLayout)
    public void experienceRelativeLayoutClick() {
        Intent i = new Intent();
        i.setClass(this, WheelViewActivity.class);
        i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum.WORKYEAR.getIndex()));
        startActivityForResult(i, EXPERIENCE_WITH_DATA);
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);

    }

    @OnClick(R.id.job_search_mian_list_edu_relativeLayout)
    public void eduRelativeLayoutClick() {
        Intent i = new Intent();
        i.setClass(this, WheelViewActivity.class);
        i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum.EDUCATION.getIndex()));
        startActivityForResult(i, EDU_WITH_DATA);
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that was cancelled, or any other result code, changes nothing and sends no
        // request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SALARY_WITH_DATA:
                    salaryDictFirstBean = (DictFirstBean) data.getSerializableExtra("valueBean");
                    // The chosen entry's title becomes both the label text and the tb_salary
                    // parameter, and then a fresh search runs from page 1.
                    salaryString = salaryDictFirstBean.getTb_tilte();
                    salary.setText(salaryString);
                    onRefresh();
                    break;
                case EXPERIENCE_WITH_DATA:
                    experienceDictFirstBean = (DictFirstBean) data.getSerializableExtra("valueBean");
                    experienceString = experienceDictFirstBean.getTb_tilte();
                    experience.setText(experienceString);
                    onRefresh();
                    break;
                case EDU_WITH_DATA:
                    eduDictFirstBean = (DictFirstBean) data.getSerializableExtra("valueBean");
                    eduString = eduDictFirstBean.getTb_tilte();
                    edu.setText(eduString);
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    private void initListener() {
        recordAdapter.setOnItemClickListener(new SupportRecyclerView.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int pos) {
                // Opens the job's page, as JobFragment does; this list has no header rows.
                Intent intent = new Intent();
                intent.setClass(JobSearchListActivity.this, WebViewActivity.class);
                // The job's openings id is passed under "id" to the web page screen.
                intent.putExtra("id", list.get(pos).getOpenings_id());
                startActivity(intent);
            }
        });
        recyclerView.setOnLoadDataListener(new RefreshRecyclerView.OnLoadDataListener() {
            @Override
            public void pullUpRefresh() {
                // After a short page, needMore stays false until the next fresh load resets it, so
                // reaching the list end sends no further requests. The page is set back when it
                // does not arrive.
                if (needMore) {
                    // page is raised before the request, so requestList sends the next number:
                    // after page 1 is shown, p=2 is asked for.
                    page++;
                    requestList(false, true);
                }
            }
        });
    }


    private void initData() {
        for (int i = 0; i < 8; i++) {
            list.add(new JobBean());
        }
    }

    private void requestList(final boolean isFresh, final boolean isGetMore) {
        RequestParams params = new RequestParams();
        // keyword comes from the intent or the search box and city from the intent. The three tb_
        // filters carry the picker titles.
        params.add("keyword", contentString);
        params.add("tb_city", placeString);
        params.add("tb_workyear", experienceString);
        params.add("tb_salary", salaryString);
        params.add("tb_degree", eduString);
        params.add("p", "" + page);
        // p is 1-based.
        params.add("offset", Config.PAGESIZE + "");
        // A fresh load (true, false) replaces the rows. A page load (false, true) appends them and
        // undoes the page increment on any failed outcome.
        API.get(Config.JOB_SEARCH, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                // While loading, the loading view stands in for an empty list.
                // notifyDataSetChanged lets the view pick up that change.
                recyclerView.setEmptyView(findViewById(R.id.recycle_loading));
                recordAdapter.notifyDataSetChanged();
                if (isFresh) {
                    // Only a fresh load shows the swipe spinner. A page load relies on the list
                    // footer.
                    refresh.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                refresh.setRefreshing(false);
                // success == 1 means the rows are under data.openings_list. A missing data object
                // gives "", which Gson parses to null, and parseResult then turns that into an
                // empty list.
                if (response.optInt("success") == 1) {
                    JSONObject data = response.optJSONObject("data");
                    String result = data == null ? "" : data.optString("openings_list");
                    parseResult(result, isFresh);
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                    // Any other answer shows the server's message. For a page load the counter
                    // goes back, so the next pull at the end asks for that same page again.
                    if (isGetMore) page--;
                }
            }

            @Override
            public void onFailure(String response) {
                // If page 3 fails, page returns to 2, so the next pull asks for 3 again. The rows
                // already loaded are kept, and only the empty view changes to the no-network one.
                if (isGetMore) page--;
                refresh.setRefreshing(false);
                recyclerView.setEmptyView(findViewById(R.id.recycle_no_network));
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                // Cancelling also undoes the page increment, but leaves the spinner as it is.
                if (isGetMore) page--;
            }
        });
    }

    private void parseResult(String result, boolean isFresh) {
        Gson gson = new Gson();
        // result is expected to be a JSON array of job objects.
        List<JobBean> listNew = gson.fromJson(result, new TypeToken<List<JobBean>>() {
        }.getType());
        if (listNew == null) {
            listNew = new ArrayList<>();
        }
        // A fresh load replaces the rows and reopens paging before the short-page check below,
        // which may close it again.
        if (isFresh) {
            list.clear();
            needMore = true;
            recyclerView.setLoadMoreEnable(true);
        }
        if (isFresh && listNew.size() == 0) {
            // Set only when a fresh load returns no rows. An empty page load keeps the rows
            // already shown.
            recyclerView.setEmptyView(findViewById(R.id.recycle_empty));
        }

        // a page shorter than the requested offset means there is nothing more to load
        if (listNew.size() < Config.PAGESIZE) {
            // Zero rows or any count below PAGESIZE ends paging. A full page keeps needMore, so
            // when the total is an exact multiple of PAGESIZE one more request returns an empty
            // page and only then stops.
            needMore = false;
            recyclerView.setLoadMoreEnable(false);
        }

        // Appends to the shared list, which a fresh load has just cleared.
        list.addAll(listNew);
        recordAdapter.setData(list);
        if (isFresh) {
            // A fresh load tells the view the whole data set is new. A page load tells it rows
            // were added at the end.
            recyclerView.notifyNewData();
        } else {
            recyclerView.notifyMoreData();
        }
    }

    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With no connection it shows a message and stops the spinner, and leaves page and
            // rows untouched.
            if (!NetworkReachabilityUtil.isNetworkConnected(JobSearchListActivity.this)) {
                ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_not_connected));
                refresh.setRefreshing(false);
            } else {
                // page goes back to 1 before every fresh request, using whatever keyword and
                // filters are held now.
                page = 1;
                requestList(true, false);
            }
        }
    };


    @Override
    public void finish() {
        super.finish();
        // Zero for both animations closes the screen with no transition. This applies to every
        // finish, the close button included.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds one row per JobBean in mDatas, which starts out as the activity's list.
     */
    class RecordAdapter extends SupportRecyclerView.SupportAdapter {
        private LayoutInflater mInflater;
        private List<JobBean> mDatas;

        public RecordAdapter(Context context, List<JobBean> datas, boolean isDelete) {
            super(context);
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        @Override
        public SupportRecyclerView.SupportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same job item layout and a single view type.
            MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.userinfo_collection_job_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final SupportRecyclerView.SupportViewHolder holder, int position) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            JobBean jobBean = mDatas.get(position);
            viewHolder.name.setText(jobBean.getTb_name());
            // A tb_type of "0" shows the company's short name in source. Any other value hides
            // source and shows feedback in its place.
            if (jobBean.getTb_type().equals("0")) {
                // A reused row may come from another type: both views are set again.
                viewHolder.source.setVisibility(View.VISIBLE);
                viewHolder.feedback.setVisibility(View.INVISIBLE);
                viewHolder.source.setText(jobBean.getCompany_abbreviation());
            } else {
                viewHolder.source.setVisibility(View.INVISIBLE);
                viewHolder.feedback.setVisibility(View.VISIBLE);
            }
            // A start of "8" and an end of "12" display as "8k-12k".
            viewHolder.money.setText(jobBean.getTb_salary_start() + "k-" + jobBean.getTb_salary_end() + "k");
            viewHolder.time.setText(jobBean.getTb_uptime_value());
            String infoFormat = getResources().getString(R.string.userinfo_info_collection_job_info);
            // The string resource is a format with four slots, filled in order with district, job
            // type, degree and work year.
            String infoText = String.format(infoFormat, jobBean.getDistrict(), jobBean.getTb_jobtype_value(),
                    jobBean.getTb_degree_value(), jobBean.getTb_workyear_value());
            viewHolder.info.setText(infoText);
        }

        @Override
        public int getItemCount() {
            // The count follows the list object held now, so rows added to the activity's list
            // show up on the next notify.
            return mDatas.size();
        }

        public void setData(List<JobBean> dataList) {
            notifyDataSetChanged();
            this.mDatas = dataList;
        }

        /**
         * Holds the six text views of one row, looked up once when the row is created so that
         * binding does not search the view tree again.
         */
        class MyViewHolder extends SupportRecyclerView.SupportViewHolder {
            public TextView name;
            public TextView source;
            public TextView info;
            public TextView money;
            public TextView time;
            public TextView feedback;

            public MyViewHolder(View view) {
                super(view);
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
