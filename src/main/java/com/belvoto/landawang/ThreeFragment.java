/*
 * A screen of seven buttons, each of which opens another screen, shows a dialog or sends a
 * request. After the view exists, onActivityCreated binds the buttons from the inflated layout and
 * then attaches their click handlers. Buttons 7, 6, 5 and 3 start activities, and button 6 passes
 * presidentsStrings along as the "list" extra. Button 2 shows a popup dialog fragment. Button 4
 * sends a GET request and keeps a progress dialog up until a callback arrives. initView must run
 * before initListener, because the listeners are set on the fields that initView fills.
 */
package com.belvoto.landawang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.activity.userinfo.PhotoActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.citylist.CityActivity;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.PopupDialogFragment;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.belvoto.landawang.widget.wheel.WheelCityActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ThreeFragment extends Fragment{

    RequestDialogFragment requestDialog;//请求dialog
    Button logoutButton;
    Button button2,button3,button4,button5,button6,button7;
    /**
     * These strings become the wheel options in WheelViewActivity. That activity is started
     * without requesting a result, so the chosen value is not read back here.
     */
    String[] presidentsStrings={"h","o","fd","fe"};
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view from onCreateView only after that method has returned, which
        // is why the lookups are made here and not earlier.
        initView();
        initListener();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_three, container, false);	
		return view;
	}

    private void showArrayListView(){
    }

    private void initView(){
        logoutButton=(Button)getView().findViewById(R.id.btn_logout);
        button2=(Button)getView().findViewById(R.id.btn_2);
        button3=(Button)getView().findViewById(R.id.btn_3);
        button4=(Button)getView().findViewById(R.id.btn_4);
        button5=(Button)getView().findViewById(R.id.btn_5);
        button6=(Button)getView().findViewById(R.id.btn_6);
        button7=(Button)getView().findViewById(R.id.btn_7);
    }

    private void initListener(){
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WheelCityActivity.class));
                // Called right after startActivity, so these animations apply to this transition.
                getActivity().overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "listBean" extra is sent, so WheelViewActivity builds its adapter from this
                // string array.
                startActivity(new Intent(getActivity(), WheelViewActivity.class).putExtra("list", presidentsStrings));
                getActivity().overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), PhotoActivity.class));
                    }
                }
        );

        button4.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is made on each click. It is final so the anonymous
                        // callback can reach it. onStart shows it, and both onSuccess and
                        // onFailure dismiss it, so either outcome closes it.
                        final RequestDialogFragment requestDialog=new RequestDialogFragment();
                        // The params are empty, so the request carries nothing beyond
                        // Config.VER_URL.
                        RequestParams requestParams=new RequestParams();
                        API.get(Config.VER_URL, requestParams, new APICallback() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                requestDialog.show(getFragmentManager(), "dialog");
                            }
                            @Override
                            public void onSuccess(JSONObject object) {
                                requestDialog.dismiss();
                                // The whole JSON response is shown as the toast text.
                                ToastUtil.showMessage(object.toString());
                            }
                            @Override
                            public void onFailure(String err) {
                                requestDialog.dismiss();
                                ToastUtil.showMessage(err);
                            }
                        });
                    }
                }

        );

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupDialogFragment pop = PopupDialogFragment.newInstance(null);
                pop.show(getFragmentManager(), "pop");
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CityActivity.class));
            }
        });

    }

}
