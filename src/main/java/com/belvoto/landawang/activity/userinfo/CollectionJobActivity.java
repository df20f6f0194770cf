/*
 * Shows the user's saved job openings in a paged list with pull-to-refresh and
 * scroll-to-load-more. A refresh resets page to 1 and requests with clearData set. A load-more
 * raises page first and requests with isGetMore set, and each failure path of that request lowers
 * page again. Successful responses pass the fav_list JSON to parseResult, which replaces or
 * extends the shared list. A page shorter than Config.PAGESIZE turns load-more off until the next
 * refresh, and the first page of a refresh is also cached in ACache under the endpoint key.
 */
package com.belvoto.landawang.activity.userinfo;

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
import com.belvoto.landawang.bean.CollectionJobBean;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.NetworkReachabilityUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RefreshRecyclerView;
import com.belvoto.landawang.widget.SpaceItemDecoration;
import com.belvoto.landawang.widget.SupportRecyclerView;
import com.belvoto.landawang.widget.WrapAdapter;
import com.belvoto.landawang.widget.job.HeaderAdViewView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收藏岗位
 */
public class CollectionJobActivity extends TitleBaseActivity {

	private SupportRecyclerView recyclerView;
	private RecordAdapter recordAdapter;
	WrapAdapter mWrapAdapter;
	/**
	 * Shared with RecordAdapter, which gets this same list at construction and again through
	 * setData after each parse.
	 */
	private List<CollectionJobBean> list = new ArrayList<CollectionJobBean>();
	
	private SwipeRefreshLayout refresh;
	private String dataCache;
	
	private LinearLayoutManager manager;
	private HeaderAdViewView listViewAdHeaderView;
	/**
	 * Page number sent as p, starting at 1; every refresh resets it to 1.
	 */
	private int page = 1; //页数
	
	/**
	 * Cleared when a page returns fewer than Config.PAGESIZE items and set again only by a
	 * refresh.
	 */
	private boolean needMore = true;
	
	/**
	 * Used both by the swipe gesture and by the direct call in onRefresh, so the first load runs
	 * the same checks as a pull-down.
	 */
	SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// 做网络判断
			if (!NetworkReachabilityUtil.isNetworkConnected(CollectionJobActivity.this)) {
				ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_not_connected));
				refresh.setRefreshing(false);
			} else {
				page = 1;
				requestList(true,false);
			}
		}
	};
	private List<String> adList = new ArrayList<String>(); // 广告数据
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.userinfo_collection_job);
		
		setTitleText(getString(R.string.userinfo_info_collection_job_title));

		
		// The ad list must be filled before the header view is built from it.
		initAdData();
		listViewAdHeaderView = new HeaderAdViewView(this,adList);
		
		initView();
		initData();
		// The first load also goes through the network check and the page reset.
		onRefresh();
	}
	
	private void initAdData() {
		// Three entries, each the same drawable resource id stored as a string.
		adList.add(String.valueOf(R.mipmap.job_main_ad));
		adList.add(String.valueOf(R.mipmap.job_main_ad));
		adList.add(String.valueOf(R.mipmap.job_main_ad));
	}
	
	private void onRefresh() {
		listener.onRefresh();
	}
	
	private void initView() {
		recyclerView = (SupportRecyclerView) findViewById(R.id.collection_iob_recyclerview);

		refresh = (SwipeRefreshLayout) findViewById(R.id.collection_iob_refresh);
		refresh.setOnRefreshListener(listener);
		refresh.setColorSchemeResources(R.color.main_red);
		
		recordAdapter = new RecordAdapter(this, list, false);

		recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLoadMoreEnable(true);//加载更多功能
		recyclerView.setFooterResource(R.layout.base_item_footer);

		initListener();
		recyclerView.setAdapter(recordAdapter);
		recyclerView.addHeaderView(listViewAdHeaderView);
		recyclerView.addItemDecoration(new SpaceItemDecoration(
				DisplayUtil.dip2px(10)));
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
					ToastUtil.showMessage("more......");//判断是否加载更多的回调接口(更多)
					// page is raised before the request so that the request asks for the next
					// page. A non-1 success, onFailure and onCancel each lower it again, e.g. page
					// 2 becomes 3 and goes back to 2 if that load fails.
					if (needMore) {
						// set back when the page does not arrive
						page++;
						requestList(false,true);
					}
				
			}
		});
	}
	
	/**
	 * 初始化集合
	 */
	private void initData() {
		// Seeds eight empty beans so the list has rows before the first response, and a successful
		// refresh clears them in parseResult.
		for (int i = 0; i < 8; i++) {
			list.add(new CollectionJobBean());
		}
	}
	

	/**
	 * 请求收藏岗位列表
	 * 网络请求
	 * @param clearData 判断是新增 还是刷新（刷新之后是否需要清空数据）
	 * @param isGetMore 是否获取更多 点底部上拉刷新
	 */
	private void requestList(final boolean clearData, final boolean isGetMore) {

		RequestParams requestParams = new RequestParams();
		// offset carries the page size, not a row index.
		requestParams.add("p", "" + page);
		requestParams.add("offset", Config.PAGESIZE + "");

		API.get(Config.FAV_OPENINGS_LIST, requestParams, new APICallback() {

			@Override
			public void onStart() {
				super.onStart();

				// Shows the loading view as the empty view while the request runs.
				recyclerView.setEmptyView(findViewById(R.id.recycle_loading));
				recordAdapter.notifyDataSetChanged();
				
				// Only a refresh turns on the swipe spinner.
				if (clearData) {
					refresh.setRefreshing(true);
				}
			}

			@Override
			public void onSuccess(JSONObject response) {
				Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
				refresh.setRefreshing(false);
				// 接收成功~
				if (response.optInt("success") == 1) {
					JSONObject data = response.optJSONObject("data");
					// A missing data object yields an empty string, which Gson parses to null and
					// parseResult turns into an empty list.
					String result = data == null ? "" : data.optString("fav_list");//返回的收藏列表
					// 缓存当期查询的第一页数据
					if (clearData && !isGetMore) {
						// Only a first-page refresh is cached, so load-more pages never overwrite
						// the stored page.
						ACache.getInstance().put(Config.FAV_OPENINGS_LIST, result);
					}
					parseResult(result,clearData);
				}
				// 接受失败
				else {
					ToastUtil.showMessage(response.optString("msg"));
					if (isGetMore) page--;
				}
			}

			@Override
			public void onFailure(String response) {
				if (isGetMore) page--;
				// 回调失败~
				refresh.setRefreshing(false);
				// A failed call swaps in the no-network view as the empty view and leaves the list
				// contents as they were.
				recyclerView.setEmptyView(findViewById(R.id.recycle_no_network));
				recordAdapter.notifyDataSetChanged();
			}

			@Override
			public void onCancel() {
				if (isGetMore) page--;
			}
		});
	}
	
	/**
	 * 解析返回结果并显示数据
	 * @param result
	 */
	private void parseResult(String result,boolean isFirst) {
		// 解析字符串
		Gson gson = new Gson();
		List<CollectionJobBean> listNew = gson.fromJson(result,
				new TypeToken<List<CollectionJobBean>>() {}.getType());
		// Covers an empty JSON string, which Gson parses to null.
		if (listNew == null) {
			listNew = new ArrayList<>();
		}

		if (isFirst) {//刷新 清空数据
			list.clear();
			needMore = true;
			recyclerView.setLoadMoreEnable(true);
		}
		
		// Only a refresh that returns nothing shows the empty view; an empty load-more page only
		// stops further loading.
		if(isFirst&&(listNew.size() == 0)){
			recyclerView.setEmptyView(findViewById(R.id.recycle_empty));
		}
		
		// A page of exactly Config.PAGESIZE items keeps load-more on, while any shorter page,
		// including zero, turns it off.
		if(listNew.size() < Config.PAGESIZE){
			needMore = false;
			recyclerView.setLoadMoreEnable(false);
		}
		
		list.addAll(listNew);

		recordAdapter.setData(list);
		// A refresh redraws the whole list, while a load-more reports only the appended rows.
		if (isFirst) {//刷新数据
			recyclerView.notifyNewData();
		} else {
			recyclerView.notifyMoreData();
		}
	}
	
	
	/**
	 * Binds each saved opening to one item view; its list reference is replaced whenever setData
	 * is called.
	 */
	class RecordAdapter extends SupportRecyclerView.SupportAdapter {

		private List<CollectionJobBean> mDatas;
		private LayoutInflater mInflater;

		public RecordAdapter(Context context, List<CollectionJobBean> datas,boolean isDelete) {
			super(context);
			mInflater = LayoutInflater.from(context);
			mDatas = datas;
		}

		@Override
		public SupportRecyclerView.SupportViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.userinfo_collection_job_item,
					parent, false));
			return holder;
		}
		@Override
		public void onBindViewHolder(SupportRecyclerView.SupportViewHolder holder, int position) {
			MyViewHolder viewHolder = (MyViewHolder) holder;
			CollectionJobBean bean = mDatas.get(position);
			viewHolder.name.setText(bean.getOpenings_name());
			// The format string receives city, job type, degree and work years in that order.
			viewHolder.info.setText(String.format(getString(R.string.userinfo_info_collection_job_info), bean.getTb_city(),
					bean.getTb_jobtype_value(), bean.getTb_degree_value(), bean.getTb_workyear_value()));
			// Salary is shown as the start and end values, each followed by k, e.g. 10 and 15 give
			// 10k-15k.
			viewHolder.money.setText(bean.getTb_salary_start_value() + "k-" + bean.getTb_salary_end_value() + "k");
			viewHolder.time.setText(bean.getAdd_time());
		}
		@Override
		public int getItemCount() {
			return mDatas.size();
		}

		public void setData(List<CollectionJobBean> dataList) {
			this.notifyDataSetChanged();
			mDatas = dataList;
		}

		
		class MyViewHolder extends SupportRecyclerView.SupportViewHolder {
			public TextView name;
			public TextView source;
			public TextView info;
			public TextView money;
			public TextView time;
			
			public MyViewHolder(View view) {
				super(view);
				name = (TextView) view.findViewById(R.id.userinfo_info_collection_job_name);
				source = (TextView) view.findViewById(R.id.userinfo_info_collection_job_source);
				info = (TextView) view.findViewById(R.id.userinfo_info_collection_job_info);
				money = (TextView) view.findViewById(R.id.userinfo_info_collection_job_money);
				time = (TextView) view.findViewById(R.id.userinfo_info_collection_job_time);
				
			}
		}
	}
}
