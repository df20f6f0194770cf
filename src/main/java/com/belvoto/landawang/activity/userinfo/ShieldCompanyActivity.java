/*
 * Shows the user's blocked companies and lets them add one by typed name or remove one by tapping
 * its row. initView fills the list with placeholder rows, binds the adapter, then fetches the real
 * list. Adding (requestSave) and deleting (requestDelete) each send one request and, on success,
 * call requestGet, which reloads the list and rebinds a new adapter through parseData. One
 * RequestDialogFragment field is shared by all three requests: save and delete create and show a
 * new one, and requestGet reuses it, showing it only if it is not already up and dismissing it
 * when its reply arrives. The fetched data is also stored in ACache.
 */
package com.belvoto.landawang.activity.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.ShieldCompanyBean;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.MyListView;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏蔽公司
 */
public class ShieldCompanyActivity extends TitleBaseActivity implements View.OnClickListener {
    private MyListView listview;
    private ListAdapter listAdapter;
    private RequestDialogFragment requestDialog;
    private RelativeLayout addRelativeLayout;
    private EditText name;
    private String nameString;
    private List<ShieldCompanyBean> shieldCompanyBeanList = new ArrayList<ShieldCompanyBean>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_shield_company);
        setTitleText(getString(R.string.news_shield_company_title));
        // Leaving the field null makes the first requestGet create its own progress dialog.
        requestDialog = null;
        initView();
        initData();
        initListener();

        // The adapter is first bound to the placeholder list, so the screen shows rows while the
        // fetch below is still running.
        listAdapter = new ListAdapter(shieldCompanyBeanList);
        listview.setAdapter(listAdapter);

        requestGet();
    }

    private void initView() {
        addRelativeLayout = (RelativeLayout) findViewById(R.id.news_shield_company_add_relativeLayout);
        listview = (MyListView) findViewById(R.id.set_shield_company_listview);
        name = (EditText) findViewById(R.id.news_shield_company_name);
        addRelativeLayout.setOnClickListener(this);
    }

    private void initData() {
        // Five empty beans serve as placeholder rows until the server reply arrives; parseData
        // then replaces the whole list.
        for (int i = 0; i < 5; i++) {
            ShieldCompanyBean shieldCompanyBean = new ShieldCompanyBean();
            shieldCompanyBeanList.add(shieldCompanyBean);
        }
    }

    private void initListener() {

        // The listener reads the shieldCompanyBeanList field at click time, and parseData
        // reassigns that field, so the position is looked up in the list the current adapter
        // shows.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The blank rows shown before the list arrives block no company.
                if (shieldCompanyBeanList.get(position).getMember_id() == null) {
                    return;
                }
                // 创建删除确认对话框
                AlertDialog alertDialog = new AlertDialog.Builder(ShieldCompanyActivity.this).setTitle("确定删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The bean is read when the user confirms, using the position
                                // captured when the row was tapped.
                                requestDelete(shieldCompanyBeanList.get(position));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            // Cancel only closes the dialog; no request is sent.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                alertDialog.show();// 显示对话框
            }
        });
    }

    public void onClick(View v) {
        // The base class receives the click first, so its own handling still runs before the add
        // button is checked.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.news_shield_company_add_relativeLayout:

                if (checkCommit()) {
                    requestSave();
                }
                break;
        }
    }

    // 表单数据校验
    private boolean checkCommit() {
        boolean check = true;

        // The trimmed text is kept in nameString, which requestSave sends, so this check must run
        // before each save. For example, "  Acme " becomes "Acme", while "   " becomes empty,
        // shows the hint toast and returns false.
        nameString = name.getText().toString().trim();

        if (StringUtil.isEmpty(nameString)) {
            ToastUtil.showMessage(getString(R.string.news_shield_company_name));
            check = false;
        }

        return check;
    }

    private void requestSave() {
        // A new dialog is created for each save; requestGet then reuses this same instance instead
        // of making another.
        requestDialog = new RequestDialogFragment();

        RequestParams params = new RequestParams();
        params.add("company_name", nameString);

        API.get(Config.SHIELD_COMPANY, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());

                // Only a success value of 1 counts as success; any other value, including a
                // missing field, falls to the else branch.
                if (response.optInt("success") == 1) {

                    ToastUtil.showMessage(response.optString("msg"));

                    // On success the dialog stays open. requestGet finds it already showing, does
                    // not show it again, and dismisses it when the reload finishes.
                    requestGet();
                } else {
                    // On failure no reload follows, so the dialog must be closed here.
                    requestDialog.dismiss();
                    ToastUtil.showMessage(response.optString("msg"));
                }

            }

            @Override
            public void onFailure(String response) {
                requestDialog.dismiss();
                ToastUtil.showMessage(response);
            }
        });
    }

    private void requestDelete(ShieldCompanyBean shieldCompanyBean) {
        requestDialog = new RequestDialogFragment();

        RequestParams params = new RequestParams();
        // The company id sent to the server is the bean's member_id, which placeholder rows lack.
        // The click handler filters those rows out before this call.
        params.add("company_id", shieldCompanyBean.getMember_id());

        API.get(Config.DELETE_SHIELD_COMPANY, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());

                if (response.optInt("success") == 1) {

                    ToastUtil.showMessage(response.optString("msg"));

                    requestGet();
                } else {
                    requestDialog.dismiss();
                    ToastUtil.showMessage(response.optString("msg"));
                }

            }

            @Override
            public void onFailure(String response) {
                requestDialog.dismiss();
                ToastUtil.showMessage(response);
            }
        });
    }

    private void requestGet() {
        // After a save or delete, the field already holds that request's dialog, which is reused
        // here.
        if (requestDialog == null) {
            requestDialog = new RequestDialogFragment();
        }

        RequestParams params = new RequestParams();

        API.get(Config.SHIELD_COMPANY_LIST, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                // getDialog() is null before the fragment has been shown, so both checks are
                // needed to avoid showing the dialog twice.
                if (requestDialog.getDialog() == null || !requestDialog.getDialog().isShowing()) {
                    requestDialog.show(getSupportFragmentManager(), "dialog");
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());

                // The dialog is dismissed before the result is checked, so it closes on both
                // success and error replies.
                requestDialog.dismiss();

                if (response.optInt("success") == 1) {
                    String content = response.optString("data");
                    // The raw data string is cached under the same constant that serves as the
                    // request URL.
                    ACache.getInstance().put(Config.SHIELD_COMPANY_LIST, content);
                    parseData(content);
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String response) {
                requestDialog.dismiss();
                // 请求失败
                ToastUtil.showMessage(response);
            }
        });
    }

    private void parseData(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // If the JSON is malformed, a JSONException is caught below and only printed; the list
            // and adapter then stay as they were.
            shieldCompanyBeanList = new Gson().fromJson(jsonObject.optString("shield_company_list"), new TypeToken<List<ShieldCompanyBean>>() {
            }.getType());
            // A reply without the list means no blocked company.
            if (shieldCompanyBeanList == null) {
                shieldCompanyBeanList = new ArrayList<>();
            }

            // A new adapter is bound because the field now points to a new list object, while the
            // old adapter still holds the old list.
            listAdapter = new ListAdapter(shieldCompanyBeanList);
            listview.setAdapter(listAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one row per bean, showing its truename. The rows come from the list passed to the
     * constructor, not from the activity field.
     */
    class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(ShieldCompanyActivity.this);
        private List<ShieldCompanyBean> list;
        private ShieldCompanyBean shieldCompanyBean;

        public ListAdapter(List<ShieldCompanyBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ShieldCompanyBean getItem(int position) {
            // getItem and getItemId give nothing useful; the click listener finds beans by
            // position in the activity's list instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are reused as they scroll. A new view is inflated only when none is
            // recycled, and its holder is stored as the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.userinfo_shield_company_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.news_shield_company_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // This field only holds the row bound most recently; nothing else reads it.
            shieldCompanyBean = list.get(position);
            viewHolder.name.setText(shieldCompanyBean.getTruename());

            return convertView;
        }

        class ViewHolder {
            public TextView name;
        }

    }
}
