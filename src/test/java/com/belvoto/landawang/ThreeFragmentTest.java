/*
 * Logs in, switches to the third tab and taps each of its buttons in turn. Each tap must lead to
 * one of four outcomes: a screen that back leaves again for MainActivity, a dialog that shows, a
 * toast holding the server's version reply, or a wheel whose confirm returns the picked item as
 * its result.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.activity.userinfo.PhotoActivity;
import com.belvoto.landawang.citylist.CityActivity;
import com.belvoto.landawang.widget.wheel.WheelCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The test tab's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ThreeFragmentTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    /**
     * current(screen) throws unless the tap opened that screen. The idle after back lets the
     * driver close the finished screen and resume the one below, which must be MainActivity.
     */
    private void opens(String button, Class<? extends Activity> screen) {
        driver.click(button);
        driver.current(screen).onBackPressed();
        driver.idle();
        driver.current(MainActivity.class);
    }

    @Test
    public void eachButtonOpensItsScreenOrDialog() {
        driver.login("13800000001", "123456");
        driver.click("main_activity_radiobutton3");
        opens("btn_7", WheelCityActivity.class);
        opens("btn_5", PhotoActivity.class);
        opens("btn_3", CityActivity.class);

        driver.click("btn_2");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.dismiss();

        driver.click("btn_4");
        driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("\"version_name\":\"1.0.1\""));

        driver.click("btn_6");
        WheelViewActivity wheel = driver.current(WheelViewActivity.class);
        driver.pick("base_wheelview", "fd");
        driver.click("btn_confirm");
        // Reads the result from the wheel instance kept before confirm, because the driver has
        // already closed that screen.
        assertEquals(Activity.RESULT_OK, shadowOf(wheel).getResultCode());
        assertEquals("fd", shadowOf(wheel).getResultIntent().getStringExtra("value"));
        driver.current(MainActivity.class);
    }
}
