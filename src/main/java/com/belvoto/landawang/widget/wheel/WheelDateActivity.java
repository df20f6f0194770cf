/*
 * Shows a bottom-anchored DatePicker panel and returns the chosen year and month, plus the day
 * when asked, as the "age" extra. onCreate reads "showDay" before initView, because initView uses
 * it to hide the day column. The confirm click then formats the result from the picker's current
 * values, sets RESULT_OK and closes with a close animation.
 */
package com.belvoto.landawang.widget.wheel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;

import com.belvoto.landawang.R;

/**
 * Date picker panel at the bottom of the screen. Returns "age" as "yyyy-MM-dd" when started with
 * "showDay" true, else as "yyyy-MM".
 */
public class WheelDateActivity extends Activity {

    private DatePicker datePicker;
    private View commit;
    private boolean showDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_date_main);
        // Full width and content height, pinned to the bottom, make the activity window sit like a
        // bottom panel.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // A missing extra means false, so the result is year and month only.
        showDay = getIntent().getBooleanExtra("showDay", false);
        initView();
    }

    private void initView() {
        datePicker = (DatePicker) findViewById(R.id.wheel_date_picker);
        commit = findViewById(R.id.wheel_date_confirm);
        if (!showDay) {
            // the day column of the spinner-mode DatePicker
            View day = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months start at 0, so index 0 becomes "01" and index 11 becomes "12";
                // the year is padded to four digits.
                String age = String.format("%04d-%02d", datePicker.getYear(), datePicker.getMonth() + 1);
                if (showDay) {
                    age = age + String.format("-%02d", datePicker.getDayOfMonth());
                }
                Intent intent = new Intent();
                intent.putExtra("age", age);
                // The caller gets RESULT_OK only through confirm; leaving any other way returns no
                // "age".
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish: no enter animation, and R.anim.activity_close for this
        // panel's exit.
        overridePendingTransition(0, R.anim.activity_close);
    }
}
