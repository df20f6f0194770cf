/*
 * Runs the settings screen through Driver after logging in as the demo member. It covers refusals
 * of empty password fields, a password change proven by logging in again, an update check that
 * shows only a progress dialog, and adding and removing a blocked company. The password test
 * restores the old password in a finally block so later logins still work.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoto.landawang.activity.userinfo.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: change password, update check, blocked companies. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    /**
     * Settings open from the fourth tab of the main screen.
     */
    private void openSettings(String password) {
        driver.login("13800000001", password);
        driver.click("main_activity_radiobutton4");
        driver.click("userinfo_mine_set_relativeLayout");
    }

    @Test
    public void changePasswordRefusesEmptyFieldsThenTheNewPasswordLogsIn() throws Exception {
        openSettings("123456");
        driver.click("userinfo_info_set_change_psd_relativeLayout");
        driver.refused("userinfo_info_set_change_psd_commit", "请输入原密码");
        driver.type("userinfo_info_set_change_psd_old", "123456");
        driver.refused("userinfo_info_set_change_psd_commit", "请输入新密码");
        driver.type("userinfo_info_set_change_psd_new", "654321");
        driver.click("userinfo_info_set_change_psd_commit");
        try {
            driver.waitFor(SetActivity.class);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            // Logging in again with the new password must reach MainActivity.
            assertTrue(driver.login("13800000001", "654321") instanceof MainActivity);
        } finally {
            // other tests log in with the demo's password
            Driver.personal("modifyPwd", "old_pwd", "654321", "new_pwd", "123456");
        }
    }

    @Test
    public void settingsCheckForUpdatesAndBlockAndUnblockACompany() {
        openSettings("123456");
        // Recorded before the click so the wait can tell a new dialog from any older one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The toast count is compared after the check, to prove no message appeared.
        int toasts = ShadowToast.shownToastCount();
        driver.click("userinfo_info_set_update_relativeLayout");
        // the request dialog shows while the stand-in answers; a current version shows no message
        driver.waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(toasts, ShadowToast.shownToastCount());

        driver.click("userinfo_info_set_ignore_relativeLayout");
        ListView list = driver.view("set_shield_company_listview");
        // The demo starts with one blocked company, loaded from the server.
        driver.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("广州南粤软件有限公司", row(list, 0));
        driver.refused("news_shield_company_add_relativeLayout", "请输入公司名称");
        // The name is typed with a space on each side; the new row is expected without them.
        driver.type("news_shield_company_name", " 北京星辰信息技术有限公司 ");
        driver.click("news_shield_company_add_relativeLayout");
        driver.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("北京星辰信息技术有限公司", row(list, 1));

        driver.click("北京星辰信息技术有限公司");
        // Tapping a blocked company opens a confirmation instead of removing it at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is removed before the confirmation.
        assertEquals(2, list.getAdapter().getCount());
        driver.click("确定");
        driver.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("已取消屏蔽", ShadowToast.getTextOfLatestToast());
        assertEquals("广州南粤软件有限公司", row(list, 0));
    }

    private static String row(ListView list, int i) {
        // Builds a fresh row view from the adapter and reads its company name.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.news_shield_company_item_name)).getText().toString();
    }
}
