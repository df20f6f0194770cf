/*
 * A picker anchored to the bottom of the screen that shows strings (the "list" extra) or
 * DictFirstBean objects (the "listBean" extra) on a wheel and returns the chosen entry. When both
 * extras are given, the bean list wins. On confirm it returns RESULT_OK with "valueBean" for
 * beans, or with "pos" and "value" for strings. finish then plays a closing animation.
 */
package com.belvoto.landawang.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.belvoto.landawang.R;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.widget.wheel.WheelView;
import com.belvoto.landawang.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/****************************************************
 * @description  滚轮选择
 *****************************************************/
public class WheelViewActivity extends Activity {

    private WheelView wheelview;
    private ImageView commit;   // 确定
    /**
     * Being static, an array from an earlier launch stays in place when a later intent carries no
     * "list" extra.
     */
    private static String[] stringArray;    // 默认选项 Intent类型
    private List<DictFirstBean> dictFirstBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_wheel_main);
        // Full width, wrapped height and bottom gravity make the window show as a panel at the
        // bottom of the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        if (getIntent().hasExtra("list")) {
            stringArray = getIntent().getStringArrayExtra("list");
        }
        if (getIntent().hasExtra("listBean")) {
            dictFirstBeanList = (List<DictFirstBean>) getIntent().getSerializableExtra("listBean");
        }
        initView();
        if (dictFirstBeanList != null) {
            wheelview.setViewAdapter(new ArrayWheelAdapter<DictFirstBean>(this, dictFirstBeanList));
        } else {
            wheelview.setViewAdapter(new ArrayWheelAdapter<String>(this, stringArray));
        }
        // Seven rows of the wheel are visible at once.
        wheelview.setVisibleItems(7);
    }

    private void initView() {
        wheelview = (WheelView) findViewById(R.id.base_wheelview);
        commit = (ImageView) findViewById(R.id.btn_confirm);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (dictFirstBeanList != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("valueBean", dictFirstBeanList.get(wheelview.getCurrentItem()));
                    intent.putExtras(bundle);
                } else {
                    // The current item indexes the same array that backs the adapter. For example,
                    // with {"h","o","fd","fe"} and the wheel on item 2, the result holds pos 2 and
                    // value "fd".
                    intent.putExtra("pos", wheelview.getCurrentItem());
                    intent.putExtra("value", stringArray[wheelview.getCurrentItem()]);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so it applies to this close. 0 gives no enter animation, and
        // activity_close animates the exit.
        overridePendingTransition(0, R.anim.activity_close);
    }


}
