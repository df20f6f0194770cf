/*
 * Registers a fresh member, resets the password on the forget screen with an SMS code, and expects
 * the login screen to return with the phone already filled in. The old password is then refused
 * and the new one opens the base-info screen.
 */
package com.belvoto.landawang;

import com.belvoto.landawang.activity.login.ForgetActivity;
import com.belvoto.landawang.activity.login.LoginActivity;
import com.belvoto.landawang.activity.userinfo.UserInfoBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password is reset with a code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void memberResetsThePasswordAndLogsInWithTheNewOne() {
        String phone = Driver.newPhone();
        driver.register(phone, "123456");
        driver.click("login_forget_psd_relativeLayout");
        driver.current(ForgetActivity.class);
        driver.type("login_forget_phone", phone);
        driver.type("login_forget_code", driver.smsCode("login_forget_code_get"));
        driver.type("login_forget_psd", "654321");
        driver.click("login_forget_commit");
        driver.waitFor(LoginActivity.class);
        org.junit.Assert.assertEquals(phone, driver.text("login_phone"));

        // The old password is tried first. It must now get the same toast a wrong password gets,
        // which shows the reset replaced it.
        driver.type("login_psd", "123456");
        driver.click("login_commit");
        driver.waitForToast("手机号或密码错误");
        driver.type("login_psd", "654321");
        driver.click("login_commit");
        driver.waitFor(UserInfoBaseActivity.class);
    }
}
