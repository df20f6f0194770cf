/*
 * Registers a new phone end to end against the server that Driver starts before the test. It gets
 * a code, follows the resend button's countdown, sees a short code and a wrong code refused, then
 * registers with the real code and logs in with the new password. Each step acts on whatever
 * activity Driver shows at that moment, so the steps must run in screen order.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvoto.landawang.activity.login.LoginActivity;
import com.belvoto.landawang.activity.login.RegisterActivity;
import com.belvoto.landawang.activity.userinfo.UserInfoBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register a new phone with a code from the server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void newPhoneGetsACodeRegistersWithItAndLogsIn() {
        String phone = Driver.newPhone();
        driver.start(LoginActivity.class);
        driver.click("login_register");
        driver.type("login_register_phone", phone);
        String code = driver.smsCode("login_register_code_get");
        // A code must be exactly six digits; if the match fails, the assertion message is the code
        // itself.
        assertTrue(code, code.matches("\\d{6}"));
        String remain = driver.current().getString(R.string.login_register_code_get_remain);
        // The label is the remain format filled with the seconds left: 60 right after the request
        // and 59 after one second. After 60 more seconds the plain label is back and the button is
        // enabled again.
        assertEquals(String.format(remain, 60), driver.text("login_register_code_get"));
        driver.later(1000);
        assertEquals(String.format(remain, 59), driver.text("login_register_code_get"));
        driver.later(60000);
        assertEquals(driver.current().getString(R.string.login_register_code_get), driver.text("login_register_code_get"));
        assertTrue(driver.view("login_register_code_get").isEnabled());

        driver.type("login_register_psd", "123456");
        // Five digits, one short of the six that a code has, so this commit is expected to be
        // refused with the second toast.
        driver.type("login_register_code", "12345");
        driver.refused("login_register_commit", driver.current().getString(R.string.login_register_toast_2));
        // Chooses a six-digit value that is sure to differ from the real code, so the server's
        // wrong-code toast appears and the screen stays on RegisterActivity.
        driver.type("login_register_code", code.equals("000000") ? "111111" : "000000");
        driver.click("login_register_commit");
        driver.waitForToast("验证码错误");
        driver.current(RegisterActivity.class);

        driver.type("login_register_code", code);
        driver.click("login_register_commit");
        // After registering, login opens with the new phone already filled in.
        driver.waitFor(LoginActivity.class);
        assertEquals(phone, driver.text("login_phone"));
        driver.type("login_psd", "123456");
        driver.click("login_commit");
        driver.waitFor(UserInfoBaseActivity.class);
    }
}
