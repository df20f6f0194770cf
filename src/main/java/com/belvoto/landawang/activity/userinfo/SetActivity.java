/*
 * Settings screen with three rows: one opens ShieldCompanyActivity, one opens ChangePsdActivity,
 * and one sends a version check to Config.VER_URL with no parameters behind a waiting dialog. The
 * version response only gives visible output when success is not 1 or the call fails, and then the
 * server or failure message is shown as a toast.
 */
package com.belvoto.landawang.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 设置
 * 
 */
public class SetActivity extends TitleBaseActivity implements View.OnClickListener{

	private RequestDialogFragment requestDialog;
	
	private RelativeLayout psdRelativeLayout;
	private RelativeLayout ignoreRelativeLayout;
	private RelativeLayout updateRelativeLayout;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.userinfo_set);
		setTitleText(getString(R.string.userinfo_info_set_title));
		
		initView();
		
	}
	
	private void initView() {
		psdRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_set_change_psd_relativeLayout);
		ignoreRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_set_ignore_relativeLayout);
		updateRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_set_update_relativeLayout);
		
		psdRelativeLayout.setOnClickListener(this);
		ignoreRelativeLayout.setOnClickListener(this);
		updateRelativeLayout.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A single Intent serves both navigation rows, with its target class set per row; the
		// version row never starts it.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.userinfo_info_set_ignore_relativeLayout:
			i.setClass(this, ShieldCompanyActivity.class);
			startActivity(i);
			break;
		case R.id.userinfo_info_set_change_psd_relativeLayout:
			i.setClass(this, ChangePsdActivity.class);
			startActivity(i);
			break;
		case R.id.userinfo_info_set_update_relativeLayout:
			requestVersion();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 检查版本更新请求
	 */
	private void requestVersion() {

		// A new dialog is made per request; onStart shows it, and both onSuccess and onFailure
		// dismiss this same instance.
		requestDialog = new RequestDialogFragment();
		
		RequestParams requestParams = new RequestParams();
		

		API.get(Config.VER_URL, requestParams, new APICallback() {

			@Override
			public void onStart() {
				super.onStart();
				// 等待框等待着~
				requestDialog.show(getSupportFragmentManager(), "dialog");
			}

			@Override
			public void onSuccess(JSONObject response) {
				Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
				// When success equals 1, nothing more happens after the dialog closes.
				requestDialog.dismiss();
				// 接受失败
				if (response.optInt("success") != 1) {
					ToastUtil.showMessage(response.optString("msg"));
				}
			}

			@Override
			public void onFailure(String response) {
				// 回调失败~
				requestDialog.dismiss();
				ToastUtil.showMessage(response);
			}

		});
	}
}
