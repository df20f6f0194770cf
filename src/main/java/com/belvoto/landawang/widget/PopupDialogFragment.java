/*
 * Shows a plain list dialog built from string arguments and reports the index of the tapped row to
 * a listener set from outside. newInstance stores the rows in the fragment's arguments, so they
 * survive re-creation. onCreateDialog reads them back and builds an AlertDialog whose item clicks
 * go to the listener. setOnItemClickListener may be called before or after the dialog is shown,
 * because the listener is read at click time.
 */
package com.belvoto.landawang.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.belvoto.landawang.R;

/**
 * Dialog with a list of items; a click is passed to the OnItemClickListener.
 */
public class PopupDialogFragment extends DialogFragment {

    /**
     * Kept only on this instance, not in the arguments. A fragment the framework re-creates has
     * none until it is set again, and its clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * @param items the rows; null shows R.array.widget_popup_default
     */
    public static PopupDialogFragment newInstance(String[] items) {
        PopupDialogFragment fragment = new PopupDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("items", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rows come from the arguments written by newInstance, so a fragment made with new and no
        // arguments has none to read.
        String[] items = getArguments().getStringArray("items");
        if (items == null) {
            items = getResources().getStringArray(R.array.widget_popup_default);
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemClickListener != null) {
                            // which is the index into items, so with the default array it counts
                            // rows of R.array.widget_popup_default.
                            onItemClickListener.onItemClick(which);
                        }
                    }
                })
                .create();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
