/*
 * Lists the first-level entries of the city dictionary by title and returns the tapped one to the
 * caller as a result. The titles list is built in the same order as cityList, so a list position
 * indexes both.
 */
package com.belvoto.landawang.citylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cities of dictionary 2; a tap toasts the city and returns it as "valueBean".
 */
public class CityActivity extends TitleBaseActivity {

    private ListView listView;
    private List<DictFirstBean> cityList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.city_list);
        setTitleText(getString(R.string.city_list_title));
        // Read once per screen creation from the cached dictionary; when nothing is cached the
        // list is empty and so is the screen.
        cityList = DictUtil.getDictFirst(DictEnum.CITY.getIndex());
        List<String> names = new ArrayList<String>();
        for (DictFirstBean bean : cityList) {
            names.add(bean.getTb_tilte());
        }
        listView = (ListView) findViewById(R.id.city_list_listview);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictFirstBean city = cityList.get(position);
                ToastUtil.showMessage(city.getTb_tilte());
                Intent intent = new Intent();
                // The whole entry goes back, not only its title, so the caller can read its id as
                // well.
                intent.putExtra("valueBean", city);
                // Leaving with Back instead ends with RESULT_CANCELED and no data, the platform
                // default.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
