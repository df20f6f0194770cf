/*
 * Adapts JsonHttpResponseHandler's many result overloads into two abstract methods that subclasses
 * implement. onStart records a start time, and the success and failure overloads log the elapsed
 * time before delegating. A JSON object body passes through unchanged, while a JSON array or
 * plain-text body becomes an empty JSONObject. Each failure overload forwards text with null
 * replaced by "", then shows a generic network-failure toast.
 */
package com.belvoto.landawang.app;

import com.belvoto.landawang.R;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class APICallback extends JsonHttpResponseHandler{
    private static final String TAG=APICallback.class.getName();
    public abstract void onSuccess(JSONObject responseObject);
    /** responseString is "" when the failure brings no text, never null. */
    public abstract void onFailure(String responseString);
    /**
     * Stays 0 until onStart runs, so the elapsed times logged below are only meaningful after
     * onStart.
     */
    private long startTime = 0;


    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
        // Subclasses that override onStart must call super, as SplashActivity does, or startTime
        // stays 0.
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        long endTime = System.currentTimeMillis();
        Log.i("TAG1",App.getInstance().getResources().getString(R.string.response_time)+(endTime-startTime)+"ms");
        onSuccess(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        long endTime = System.currentTimeMillis();
        Log.i("TAG2",App.getInstance().getResources().getString(R.string.response_time)+(endTime-startTime));
       // The array content is discarded; subclasses see an empty object, where optInt("success")
       // reads 0.
       onSuccess(new JSONObject());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        long endTime = System.currentTimeMillis();
        Log.i("TAG3",App.getInstance().getResources().getString(R.string.response_time)+(endTime-startTime));
        // A plain-text body is also reduced to an empty object, so its content never reaches
        // subclasses.
        onSuccess(new JSONObject());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        long endTime = System.currentTimeMillis();
        Log.i("TAG3", App.getInstance().getResources().getString(R.string.response_time)+(endTime-startTime));
        // The throwable's message is forwarded, not the JSON error body; a null message becomes
        // "".
        onFailure(throwable.getMessage() == null ? "" : throwable.getMessage());
        // The toast is shown after the subclass's onFailure has run.
        ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_fail));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure(throwable.getMessage() == null ? "" : throwable.getMessage());
        ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_fail));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Here the server's response text is forwarded instead of the exception message.
        onFailure(responseString == null ? "" : responseString);
        ToastUtil.showMessage(App.getInstance().getResources().getString(R.string.network_is_fail));
    }
}
