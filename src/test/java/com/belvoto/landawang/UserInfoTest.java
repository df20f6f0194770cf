package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.belvoto.landawang.activity.userinfo.UserInfoActivity;
import com.belvoto.landawang.activity.userinfo.UserInfoBaseActivity;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.UserInfoBean;
import com.belvoto.landawang.utils.UserInfoUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab and its profile screen, and the second profile editor. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    /**
     * Opens the date row's dialog, sets its DatePicker through pick, and then confirms.
     */
    private void pickBirthday(String date) {
        driver.click("userinfo_info_date_relativeLayout");
        driver.pick("wheel_date_picker", date);
        driver.click("wheel_date_confirm");
    }

    /**
     * Sends editPersInfo straight to the server with the token and member id stored at login, so
     * it only works after login. img is the avatar value that was read before editing.
     */
    private static void restoreDemo(String img) throws Exception {
        Driver.personal("editPersInfo", "truename", "张伟", "sex", "男", "birthday", "1992-06-15", "email", "zhangwei@example.com",
                "tb_jobtype", "101", "tb_jobtype_two", "112", "avatar", img);
    }

    @Test
    public void meTabShowsTheProfileAndTheProfileScreenSavesIt() throws Exception {
        driver.login("13800000001", "123456");
        String img = UserInfoUtil.toUserInfoBean().getImg();
        driver.click("main_activity_radiobutton4");
        assertEquals("张伟", driver.text("userinfo_mine_name"));
        assertEquals("男", driver.text("userinfo_mine_sex"));
        // The avatar loads asynchronously, so the test waits until the image view has a drawable.
        driver.waitFor(() -> ((ImageView) driver.view("userinfo_mine_imageview")).getDrawable() != null);

        driver.click("userinfo_mine_relativeLayout");
        driver.current(UserInfoBaseActivity.class);
        driver.pickPhoto("userinfo_info_photo_relativeLayout");
        driver.type("userinfo_info_name", "张伟强");
        pickBirthday("1993-07-20");
        assertEquals("1993-07-20", driver.text("userinfo_info_date"));
        // The category list takes two taps, a parent and then a child. The row then shows both
        // labels joined by a space.
        driver.click("userinfo_info_sort_relativeLayout");
        driver.click("金融");
        driver.click("客户经理");
        assertEquals("金融 客户经理", driver.text("userinfo_info_sort"));
        try {
            driver.click("userinfo_info_next");
            driver.waitFor(MainActivity.class);
            assertEquals("张伟强", driver.text("userinfo_mine_name"));
            UserInfoBean stored = UserInfoUtil.toUserInfoBean();
            assertEquals("1993-07-20", stored.getBirthday());
            assertEquals("121", stored.getTb_jobtype_two());
            // The avatar URL now points at the server's upload folder, which shows the picked
            // photo was uploaded and replaced the earlier one.
            assertTrue(stored.getImg(), stored.getImg().startsWith(Config.SERVER_URL + "upload/"));
            // Reads the profile back from the server, outside the app, to confirm the save was
            // persisted and not only stored locally.
            JSONObject saved = Driver.personal("persInfo").getJSONObject("personal_obj");
            assertEquals("张伟强", saved.getString("truename"));
            assertEquals(stored.getImg(), saved.getString("img"));
            assertEquals("102", saved.getString("tb_jobtype"));
        } finally {
            restoreDemo(img);
        }
    }

    /**
     * No login is done, so there is no stored profile. Each refused call taps next, expects that
     * toast and checks the screen has not changed. Filling one field at a time moves the refusal
     * on to the next missing field.
     */
    @Test
    public void profileRefusesEachMissingFieldInTurn() {
        // no stored profile, as before the first save
        driver.start(UserInfoBaseActivity.class);
        driver.refused("userinfo_info_next", "请先选择头像");
        driver.pickPhoto("userinfo_info_photo_relativeLayout");
        driver.refused("userinfo_info_next", "请输入姓名");
        driver.type("userinfo_info_name", "李雷");
        driver.refused("userinfo_info_next", "请选择出生日期");
        pickBirthday("1990-01-02");
        driver.refused("userinfo_info_next", "请输入邮箱");
        driver.type("userinfo_info_email", "lilei@example.com");
        driver.refused("userinfo_info_next", "请选择职业类别");
        driver.current(UserInfoBaseActivity.class);
    }

    @Test
    public void secondProfileEditorSavesWoman() throws Exception {
        driver.login("13800000001", "123456");
        String img = UserInfoUtil.toUserInfoBean().getImg();
        driver.start(UserInfoActivity.class);
        driver.pickPhoto("userinfo_info_photo_relativeLayout");
        driver.type("userinfo_info_name", "张伟");
        pickBirthday("1992-06-15");
        driver.type("userinfo_info_email", "zhangwei@example.com");
        driver.click("userinfo_info_sort_relativeLayout");
        driver.click("互联网");
        driver.click("Android开发工程师");
        driver.click("userinfo_info_radio2");
        try {
            driver.click("userinfo_info_next");
            // Login already put MainActivity into reached, before UserInfoActivity. A plain
            // contains check would therefore pass at once. Comparing lastIndexOf with indexOf
            // waits for a MainActivity that comes after the editor.
            driver.waitFor(() -> driver.reached.lastIndexOf("MainActivity") > driver.reached.indexOf("UserInfoActivity"));
            assertEquals("女", Driver.personal("persInfo").getJSONObject("personal_obj").getString("sex"));
        } finally {
            restoreDemo(img);
        }
    }
}
