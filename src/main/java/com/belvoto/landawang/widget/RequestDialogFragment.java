package com.belvoto.landawang.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.belvoto.landawang.R;

/**
 * Non-cancelable "loading" dialog shown while a request runs.
 */
public class RequestDialogFragment extends DialogFragment {

    public RequestDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.widget_request_loading));
        return dialog;
    }
}
