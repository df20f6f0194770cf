package com.belvoto.landawang.widget.wheel;

import android.os.Bundle;

import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.utils.DictUtil;

import java.io.Serializable;

/**
 * City wheel: the base wheel over the dictionary's cities (dictionary 2); confirm returns
 * "valueBean".
 */
public class WheelCityActivity extends WheelViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum.CITY.getIndex()));
        super.onCreate(savedInstanceState);
    }
}
