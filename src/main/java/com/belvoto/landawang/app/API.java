/*
 * Static gateway through which screens send HTTP requests, all on one shared AsyncHttpClient with
 * a 20-second timeout. get and post check connectivity first. When offline they show a toast and
 * call the callback's onCancel without sending anything. When online they append the stored token
 * and member_id, log the URL and the caller's own parameters, and hand the request and callback to
 * the client. postUpdate sends a POST without adding credentials, and when offline it only shows
 * the toast.
 */
package com.belvoto.landawang.app;

import com.belvoto.landawang.R;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.NetworkReachabilityUtil;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class API {
    private static final String TAG = API.class.getName();
    /**
     * One client is shared by every call, so the timeout set in the static block applies to all
     * requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();


    static {
        // 20 * 1000 ms gives a 20-second timeout.
        client.setTimeout(20 * 1000);

    }

    /**
     * 获得基本的 Application
     */
    public static App getApplication() {
        return App.getInstance();
    }


    public static void get(String url, RequestParams requestParams, APICallback callBack) {
        if (!NetworkReachabilityUtil.isNetworkConnected(getApplication())) {
            ToastUtil.showMessage(API.getApplication().getResources().getString(R.string.network_is_not_connected));
            // No request is sent, so the callback's onStart, onSuccess and onFailure are not
            // reached; onCancel is the only signal the caller gets.
            callBack.onCancel();
        } else {
            // captured before the session credentials are added so they stay out of the log
            String params = requestParams.toString();
            String token = SharedPrefsUtil.getValue(Config.TOKEN, null);
            String member_id = SharedPrefsUtil.getValue(Config.MEMBER_ID, null);
            // Credentials are added only when stored; a missing one is left out rather than sent
            // empty.
            if (token != null) {
                requestParams.add("token", token);
            }
            if (member_id != null) {
                requestParams.add("member_id", member_id);
            }
            Log.i(TAG, App.getInstance().getResources().getString(R.string.api_ip)+url);
            Log.i(TAG, App.getInstance().getResources().getString(R.string.api_params)+params);
            client.get(url, requestParams, callBack);
        }

    }

    public static void post(String url, RequestParams requestParams, APICallback callBack) {
        if (!NetworkReachabilityUtil.isNetworkConnected(getApplication())) {
            ToastUtil.showMessage(API.getApplication().getResources().getString(R.string.network_is_not_connected));
            // Same offline path as get: toast, then onCancel, with no request.
            callBack.onCancel();
        } else {
            // captured before the session credentials are added so they stay out of the log
            String params = requestParams.toString();
            String token = SharedPrefsUtil.getValue(Config.TOKEN, null);
            String member_id = SharedPrefsUtil.getValue(Config.MEMBER_ID, null);
            if (token != null) {
                requestParams.add("token", token);
            }
            if (member_id != null) {
                requestParams.add("member_id", member_id);
            }
            Log.i(TAG, App.getInstance().getResources().getString(R.string.api_ip)+url);
            Log.i(TAG, App.getInstance().getResources().getString(R.string.api_params)+params);
            client.post(url, requestParams, callBack);
        }
    }

    /**
     * Unlike post, this adds no token or member_id. When offline it calls nothing on the callback,
     * so callers receive no response at all.
     */
    public static void postUpdate(String url, RequestParams requestParams, APICallback callBack) {
        if (!NetworkReachabilityUtil.isNetworkConnected(getApplication())) {
            ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_not_connected));
        } else {
            Log.i(TAG, App.getInstance().getResources().getString(R.string.api_ip)+url);
            // The full parameters can be logged here because no credentials are added to them.
            Log.i(TAG, App.getInstance().getResources().getString(R.string.api_params)+requestParams.toString());
            client.post(url, requestParams, callBack);
        }
    }


}
