package com.belvoto.landawang.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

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

    /** Added at once, so that an answer that comes right after the request's start can dismiss it. */
    @Override
    public void show(FragmentManager manager, String tag) {
        showNow(manager, tag);
    }

    /**
     * An answer can come after its screen has closed, and this dialog with it: then nothing is left to dismiss.
     * It can also come while the screen is in the background, after its state was saved: the dialog goes all the same.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
