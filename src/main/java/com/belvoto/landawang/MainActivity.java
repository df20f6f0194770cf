/*
 * Builds a four-tab screen in which a RadioGroup of four RadioButtons picks which of four
 * fragments is visible in one container. On first creation the fragments are added hidden in a
 * single transaction; after recreation they are looked up by their "tab" + index tags instead. A
 * checked-change listener then shows one fragment and hides the rest. Index i ties radioButtons[i]
 * to fragments[i], so both arrays must stay in the same order.
 */
package com.belvoto.landawang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Main screen: four bottom tabs over one container. The four fragments are added once and then
 * shown or hidden, so each keeps its state; fragment results reach them through super.
 */
public class MainActivity extends AppCompatActivity {

    private RadioGroup radioGroup;
    private RadioButton[] radioButtons = new RadioButton[4];
    /**
     * Filled by initFragments; slot i is the page shown for radioButtons[i].
     */
    private Fragment[] fragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Fragments must exist before initView, because the listener it installs indexes into
        // fragments.
        initFragments(savedInstanceState);
        initView();
        // Checking the first button fires the listener, and that is what makes tab 0 visible,
        // since every fragment starts hidden.
        radioButtons[0].setChecked(true);
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Recreated: the fragment manager has restored the four tabs already.
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = fm.findFragmentByTag("tab" + i);
            }
            return;
        }
        fragments[0] = new JobFragment();
        fragments[1] = new NewsFragment();
        fragments[2] = new ThreeFragment();
        fragments[3] = new UserInfoFragment();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The tag "tab" + i is what the restore branch looks up, so its format must match the
            // lookup above.
            ft.add(R.id.main_activity_container, fragments[i], "tab" + i);
            ft.hide(fragments[i]);
        }
        ft.commit();
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.main_activity_radiogroup);
        radioButtons[0] = (RadioButton) findViewById(R.id.main_activity_radiobutton1);
        radioButtons[1] = (RadioButton) findViewById(R.id.main_activity_radiobutton2);
        radioButtons[2] = (RadioButton) findViewById(R.id.main_activity_radiobutton3);
        radioButtons[3] = (RadioButton) findViewById(R.id.main_activity_radiobutton4);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows the checked tab's fragment in red and hides the other three.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < radioButtons.length; i++) {
                    // Matching is by view id, so the listener works whatever order the buttons
                    // have inside the layout.
                    if (radioButtons[i].getId() == checkedId) {
                        ft.show(fragments[i]);
                        radioButtons[i].setTextColor(getResources().getColor(R.color.main_red));
                    } else {
                        ft.hide(fragments[i]);
                        radioButtons[i].setTextColor(getResources().getColor(R.color.text_black));
                    }
                }
                ft.commit();
            }
        });
    }
}
