package com.belvoto.landawang.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Count-down on a TextView: disabled while it runs, the text set from remainTemplate and the
 * seconds left at every step; at the end it is enabled again and the finish listener is called.
 */
public class CountDownButton {

    private TextView view;
    private String remainTemplate;
    private int totalSeconds;
    private int stepSeconds;
    private int secondsLeft;
    private OnFinishListener onFinishListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                view.setText(String.format(remainTemplate, secondsLeft));
                secondsLeft -= stepSeconds;
                handler.postDelayed(this, stepSeconds * 1000L);
            } else {
                view.setEnabled(true);
                if (onFinishListener != null) {
                    onFinishListener.finish();
                }
            }
        }
    };

    public CountDownButton(TextView view, String remainTemplate, int totalSeconds, int stepSeconds) {
        this.view = view;
        this.remainTemplate = remainTemplate;
        this.totalSeconds = totalSeconds;
        this.stepSeconds = stepSeconds;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public void start() {
        view.setEnabled(false);
        secondsLeft = totalSeconds;
        tick.run();
    }

    public interface OnFinishListener {
        void finish();
    }
}
