/*
 * Checks logging in from LoginActivity. The demo member lands on MainActivity with member id,
 * token, resume and phone stored in shared preferences. Bad input and a wrong password keep the
 * user on the login screen with no token. A freshly registered member is sent to
 * UserInfoBaseActivity and must fill in base info before MainActivity opens.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvoto.landawang.activity.login.LoginActivity;
import com.belvoto.landawang.activity.userinfo.UserInfoBaseActivity;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.UserInfoUtil;
import com.belvoto.landawang.widget.wheel.WheelDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in, with and without base info. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void demoMemberLogsIn() {
        assertTrue(driver.login("13800000001", "123456") instanceof MainActivity);
        assertEquals("10001", SharedPrefsUtil.getValue(Config.MEMBER_ID, null));
        // The token's value is not fixed, so only its length of 32 characters is checked.
        assertEquals(32, SharedPrefsUtil.getValue(Config.TOKEN, null).length());
        assertTrue(SharedPrefsUtil.getValue(Config.RESUME_INFO, null).contains("\"tb_positionid\":\"112\""));
        assertEquals("张伟", UserInfoUtil.toUserInfoBean().getTruename());
        assertEquals("13800000001", SharedPrefsUtil.getValue(Config.USER_COUNT, null));
    }

    @Test
    public void badPhonePasswordAndWrongPasswordAreRefused() {
        driver.start(LoginActivity.class);
        driver.type("login_phone", "1380000000");
        driver.type("login_psd", "123456");
        // A ten-digit phone and then a five-character password are each refused with a toast from
        // the app's string resources. The well-formed but wrong password 654321 gets a different
        // toast after a click.
        driver.refused("login_commit", driver.current().getString(R.string.login_register_toast_1));
        driver.type("login_phone", "13800000001");
        driver.type("login_psd", "12345");
        driver.refused("login_commit", driver.current().getString(R.string.login_register_toast_3));
        driver.type("login_psd", "654321");
        driver.click("login_commit");
        driver.waitForToast("手机号或密码错误");
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(null, SharedPrefsUtil.getValue(Config.TOKEN, null));
    }

    @Test
    public void memberWithoutBaseInfoFillsItInThenReachesTheMainScreen() {
        String phone = Driver.newPhone();
        driver.register(phone, "123456");
        assertTrue(driver.login(phone, "123456") instanceof UserInfoBaseActivity);

        // Next is refused with the photo toast while no photo is picked, so the photo is chosen
        // before the other fields.
        driver.refused("userinfo_info_next", driver.current().getString(R.string.userinfo_info_toast_photo));
        driver.pickPhoto("userinfo_info_photo_relativeLayout");
        driver.type("userinfo_info_name", "王芳");
        driver.click("userinfo_info_radio2");
        driver.click("userinfo_info_date_relativeLayout");
        driver.current(WheelDateActivity.class);
        // The date wheel is confirmed with whatever value it opens on.
        driver.click("wheel_date_confirm");
        driver.type("userinfo_info_email", "wf@example.com");
        driver.click("userinfo_info_sort_relativeLayout");
        driver.click("金融");
        driver.click("客户经理");
        // The sort field shows the picked industry and job joined by one space.
        assertEquals("金融 客户经理", driver.text("userinfo_info_sort"));
        driver.click("userinfo_info_next");
        driver.waitFor(MainActivity.class);
    }
}
