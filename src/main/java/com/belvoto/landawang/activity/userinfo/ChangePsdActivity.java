/*
 * Lets the user change their password: a click on the commit button checks that both trimmed
 * fields are non-empty, then posts old_pwd and new_pwd to MODIFY_PWD behind a waiting dialog. The
 * checked strings are kept in fields, so checkCommit must run before requestSave reads them. A
 * response with success equal to 1 shows the server's msg and closes the screen, while any other
 * response or a failed call shows the message and leaves the screen open.
 */
package com.belvoto.landawang.activity.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ChangePsdActivity extends TitleBaseActivity implements View.OnClickListener{

	private EditText oldPsd;
	private EditText newPsd;
	private Button commit;

	
	/**
	 * Set by checkCommit from the trimmed field text and read by requestSave when it builds the
	 * request.
	 */
	private String oldPsdString;
	private String newPsdString;
	
	private RequestDialogFragment requestDialog;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.userinfo_change_psd);
		setTitleText(getString(R.string.userinfo_info_set_change_psd_title));
		
		initValue();
	}


	/**
	 * 初始化界面参数
	 */
	private void initValue() {
		oldPsd = (EditText) findViewById(R.id.userinfo_info_set_change_psd_old);
		newPsd = (EditText) findViewById(R.id.userinfo_info_set_change_psd_new);
		commit = (Button) findViewById(R.id.userinfo_info_set_change_psd_commit);
		commit.setOnClickListener(this);
	}
	
	/**
	 * 检查输入
	 * @return boolean
	 */
	private boolean checkCommit(){
		boolean result = false;
		
		// Trimming means input made only of spaces counts as empty and is rejected.
		oldPsdString = oldPsd.getText().toString().trim();
		newPsdString = newPsd.getText().toString().trim();
		
		// The old password is checked first, so when both fields are empty only the old-password
		// prompt is shown.
		if (StringUtil.isEmpty(oldPsdString)) {
			ToastUtil.showMessage(getString(R.string.userinfo_info_set_change_psd_old));
		}else if(StringUtil.isEmpty(newPsdString)){
			ToastUtil.showMessage(getString(R.string.userinfo_info_set_change_psd_new));
		}else {
			result = true;
		}
		return result;
	}
	
	/**
	 * 提交修改密码请求
	 */
	private void requestSave() {

		// A new dialog is made for each request, and the callbacks below show and dismiss this
		// same instance.
		requestDialog = new RequestDialogFragment();
		
		RequestParams requestParams = new RequestParams();
		requestParams.add("old_pwd", oldPsdString);
		requestParams.add("new_pwd", newPsdString);
		

		API.post(Config.MODIFY_PWD, requestParams, new APICallback() {

			@Override
			public void onStart() {
				super.onStart();
				// 等待框等待着~
				requestDialog.show(getSupportFragmentManager(), "dialog");
			}

			@Override
			public void onSuccess(JSONObject response) {
				Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
				// The dialog is dismissed before the result is checked, so it closes whether the
				// change succeeded or not.
				requestDialog.dismiss();
				// 接收成功~
				if (response.optInt("success") == 1) {
					ToastUtil.showMessage(response.optString("msg"));
					finish();
				}
				// 接受失败
				else {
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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userinfo_info_set_change_psd_commit:
			// A failed check has already shown a toast, so no request is sent.
			if (checkCommit()) {
				requestSave();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

}
