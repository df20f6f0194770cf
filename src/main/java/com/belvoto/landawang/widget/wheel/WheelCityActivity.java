package com.belvoto.landawang.widget.wheel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.belvoto.landawang.R;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * City picker panel at the bottom of the screen, on the city dictionary ("2"). Returns the chosen
 * DictFirstBean as "valueBean".
 */
public class WheelCityActivity extends Activity {

    private WheelView wheelview;
    private View commit;
    private List<DictFirstBean> cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_city_main);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        cityList = DictUtil.getDictFirst("2");
        initView();
        wheelview.setViewAdapter(new ArrayWheelAdapter<DictFirstBean>(this, cityList));
        wheelview.setVisibleItems(7);
    }

    private void initView() {
        wheelview = (WheelView) findViewById(R.id.wheel_city_wheelview);
        commit = findViewById(R.id.wheel_city_confirm);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("valueBean", cityList.get(wheelview.getCurrentItem()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }
}
