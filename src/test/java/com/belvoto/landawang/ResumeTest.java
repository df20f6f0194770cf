/*
 * Drives the resume screen and its editors through Driver, after logging in as a seeded member or
 * a freshly registered one. Every editor save goes through saved(). It blanks the cached resume so
 * the test can wait for a real reload back on ResumeActivity. rows() and oneRow() read the
 * education and work lists through their adapters. Tests that write only change the second
 * member's resume or the demo's phone; the one that changes the demo's job intention restores it
 * in a finally block.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.belvoto.landawang.activity.base.WriteInfoActivity;
import com.belvoto.landawang.activity.userinfo.Resume.ChangePhoneActivity;
import com.belvoto.landawang.activity.userinfo.Resume.ResumeActivity;
import com.belvoto.landawang.activity.userinfo.Resume.ResumeInfoActivity;
import com.belvoto.landawang.activity.userinfo.Resume.ResumeWantActivity;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The resume and its editors. Saves go to the second member's resume (no other test reads it) or
 * change only the demo's resume phone; the demo's job intention is put back at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /**
     * Login phone of the member whose resume the saving tests may change freely.
     */
    private static final String SECOND = "13800000002";

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void theMeTabOpensTheStandInsResume() {
        driver.login("13800000001", "123456");
        driver.click("main_activity_radiobutton4");
        driver.click("userinfo_mine_resume_relativeLayout");
        // Reading the texts before the first load is cached would see an empty screen.
        loaded();
        assertEquals("张伟", driver.text("userinfo_mine_name"));
        assertEquals("男", driver.text("userinfo_mine_sex"));
        assertEquals("踏实肯干，热爱移动开发", driver.text("userinfo_info_resume_advantage"));
        // rows() lists each record as name then time, so two work records give four entries.
        assertEquals("[杭州蓝海网络科技有限公司, 2018-07 至 2021-03, 北京星辰信息技术有限公司, 2021-04 至 2024-05]",
                rows("userinfo_info_resume_experience_listview"));
        assertEquals("[浙江大学, 2014-09 至 2018-06]", rows("userinfo_info_resume_edu_listview"));
    }

    @Test
    public void aResumeThatCouldNotLoadOpensNoEditor() {
        driver.login("13800000001", "123456");
        driver.click("main_activity_radiobutton4");
        ConnectivityManager network = (ConnectivityManager) driver.current().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the resume cannot load; the clicks on its editor rows that
        // follow must leave ResumeActivity on top.
        shadowOf(network).setActiveNetworkInfo(null);
        driver.click("userinfo_mine_resume_relativeLayout");
        driver.click("userinfo_info_resume_want_relativeLayout");
        driver.click("userinfo_info_resume_advantage_relativeLayout");
        driver.current(ResumeActivity.class);
    }

    @Test
    public void baseInfoRefusesEachMissingFieldInOrderThenSavesAndTheResumeReloads() {
        openResume(SECOND);
        driver.click("userinfo_mine_info_relativeLayout");
        // Both fields are cleared first, so each missing field is reported in turn as it is
        // filled.
        driver.type("userinfo_info_name", "");
        driver.type("userinfo_info_email", "");
        driver.refused("userinfo_info_next", "请输入姓名");
        driver.type("userinfo_info_name", "王芳");
        driver.refused("userinfo_info_next", "请选择出生日期");
        date("userinfo_info_date_relativeLayout");
        driver.refused("userinfo_info_next", "请输入邮箱");
        driver.type("userinfo_info_email", "wangfang@example.com");
        driver.refused("userinfo_info_next", "请选择最高学历");
        pick("userinfo_info_resume_info_edu_relativeLayout", "硕士");
        driver.refused("userinfo_info_next", "请选择工作年限");
        pick("userinfo_info_resume_info_experience_relativeLayout", "1-3年");
        driver.refused("userinfo_info_next", "请选择求职状态");
        pick("userinfo_info_resume_info_status_relativeLayout", "在职，考虑机会");
        // Picks the second sex option, which the reload below is expected to show.
        driver.click("userinfo_info_radio2");
        saved("userinfo_info_next");
        assertEquals("王芳", driver.text("userinfo_mine_name"));
        assertEquals("女", driver.text("userinfo_mine_sex"));
        driver.click("userinfo_mine_info_relativeLayout");
        assertEquals("硕士", driver.text("userinfo_info_resume_info_edu"));
        assertEquals("wangfang@example.com", driver.text("userinfo_info_email"));
    }

    @Test
    public void changePhoneTakesTheStandInsCodeAndRefusesAWrongOne() {
        openResume("13800000001");
        driver.click("userinfo_mine_info_relativeLayout");
        driver.click("userinfo_info_phone_relativeLayout");
        // Leaves the change-phone screen without saving, which must return to the info editor.
        driver.click("left");
        driver.current(ResumeInfoActivity.class);
        driver.click("userinfo_info_phone_relativeLayout");
        driver.type("userinfo_info_resume_change_phone_new", "13911112222");
        String code = driver.smsCode("login_register_code_get");
        // Types a value that is sure to differ from the real code, so the wrong-code toast appears
        // and the screen stays on ChangePhoneActivity.
        driver.type("userinfo_info_set_change_psd_new", code.equals("111111") ? "222222" : "111111");
        driver.click("userinfo_info_set_change_psd_commit");
        driver.waitForToast("验证码错误");
        driver.current(ChangePhoneActivity.class);
        driver.type("userinfo_info_set_change_psd_new", code);
        driver.click("userinfo_info_set_change_psd_commit");
        driver.waitFor(ResumeInfoActivity.class);
        assertEquals("13911112222", driver.text("userinfo_info_phone_hint"));
        // The new phone is only shown in the editor until this save; reopening the editor checks
        // that it came back from the server.
        saved("userinfo_info_next");
        driver.click("userinfo_mine_info_relativeLayout");
        assertEquals("13911112222", driver.text("userinfo_info_phone_hint"));
    }

    @Test
    public void jobIntentionPickedThroughThePickersIsSavedAndHeadsTheJobList() throws Exception {
        driver.login("13800000001", "123456");
        // Waits until the job list header shows the demo's intended position, so the intention has
        // loaded before it is opened.
        driver.waitFor(() -> "Android开发工程师".equals(driver.text("job_main_search_name")));
        try {
            driver.click("job_main_search_name");
            driver.current(ResumeWantActivity.class);
            assertEquals("互联网 Android开发工程师", driver.text("userinfo_info_resume_want_job"));
            assertEquals("杭州", driver.text("userinfo_info_resume_want_city"));
            assertEquals("8k-12k", driver.text("userinfo_info_resume_want_money"));
            assertEquals("全职", driver.text("userinfo_info_resume_want_nature"));
            pick("userinfo_info_resume_want_city_relativeLayout", "北京");
            pick("userinfo_info_resume_want_money_relativeLayout", "12k-20k");
            driver.click("userinfo_info_resume_want_job_relativeLayout");
            driver.click("金融");
            driver.click("客户经理");
            pick("userinfo_info_resume_want_nature_relativeLayout", "兼职");
            assertEquals("金融 客户经理", driver.text("userinfo_info_resume_want_job"));
            driver.click("userinfo_info_resume_want_commit");
            driver.waitFor(MainActivity.class);
            assertEquals("客户经理", driver.text("job_main_search_name"));
            // Reads the resume JSON that the save left in shared preferences. Joining its five ids
            // into one string shows every value when the assertion fails.
            ResumeUserInfoBean stored = new Gson().fromJson(SharedPrefsUtil.getValue(Config.RESUME_INFO, null), ResumeUserInfoBean.class);
            assertEquals("102 121 北京 34 2", stored.getIndustry() + " " + stored.getTb_positionid() + " "
                    + stored.getTb_city() + " " + stored.getTb_salary() + " " + stored.getTb_worknature());
        } finally {
            // Saves the demo's original intention back through the server even when an assertion
            // fails, since other tests read it.
            Driver.personal("saveResumesJobIntention", "resumes_id", "501", "tb_jobtype", "101", "tb_jobtype_two", "112",
                    "tb_city", "杭州", "tb_salary", "33", "tb_worknature", "1");
        }
    }

    @Test
    public void aNewMembersEmptyIntentionIsRefusedUntilEachFieldIsPicked() {
        String phone = Driver.newPhone();
        // A newly registered phone has an empty job intention, so every field starts missing.
        driver.register(phone, "123456");
        openResume(phone);
        driver.click("userinfo_info_resume_want_relativeLayout");
        driver.refused("userinfo_info_resume_want_commit", "请选择期望职位");
        driver.click("userinfo_info_resume_want_job_relativeLayout");
        driver.click("金融");
        driver.click("客户经理");
        driver.refused("userinfo_info_resume_want_commit", "请选择期望城市");
        pick("userinfo_info_resume_want_city_relativeLayout", "上海");
        driver.refused("userinfo_info_resume_want_commit", "请选择期望月薪");
        pick("userinfo_info_resume_want_money_relativeLayout", "5k-8k");
        // This test only reaches the last refusal; the new member's intention is never saved.
        driver.refused("userinfo_info_resume_want_commit", "请选择工作性质");
    }

    @Test
    public void educationAndWorkRecordsAreAddedAndEditedInPlace() {
        openResume(SECOND);
        driver.click("userinfo_info_resume_edu_relativeLayout");
        driver.type("userinfo_info_resume_edu_school", "复旦大学");
        driver.type("userinfo_info_resume_edu_major", "金融学");
        date("userinfo_info_resume_edu_enter_relativeLayout");
        date("userinfo_info_resume_edu_exit_relativeLayout");
        pick("userinfo_info_resume_edu_education_relativeLayout", "本科");
        // After the first save the list must hold one education row, and its editor must show the
        // picked degree. Renaming then replaces that row instead of adding a second.
        addThenRename("edu", "userinfo_info_resume_edu_school", "复旦大学", "userinfo_info_resume_edu_education", "本科",
                "复旦大学（研）");

        driver.click("userinfo_info_resume_experience_relativeLayout");
        driver.type("userinfo_info_resume_experience_company", "上海云帆金融服务有限公司");
        date("userinfo_info_resume_experience_enter_relativeLayout");
        date("userinfo_info_resume_experience_exit_relativeLayout");
        pick("userinfo_info_resume_experience_money_relativeLayout", "8k-12k");
        driver.type("userinfo_info_resume_experience_job", "客户经理");
        driver.click("userinfo_info_resume_experience_describe_relativeLayout");
        // The description is typed in a separate WriteInfoActivity and returned to the experience
        // editor.
        driver.current(WriteInfoActivity.class);
        driver.type("write_info_edit", "维护企业客户");
        driver.click("write_info_sure");
        assertEquals("维护企业客户", driver.text("userinfo_info_resume_experience_describe"));
        addThenRename("experience", "userinfo_info_resume_experience_company", "上海云帆金融服务有限公司",
                "userinfo_info_resume_experience_describe", "维护企业客户", "云帆金融");
    }

    @Test
    public void selfAssessmentMustHoldOneTo24Characters() {
        openResume(SECOND);
        driver.click("userinfo_info_resume_advantage_relativeLayout");
        // Only spaces count as empty.
        driver.type("userinfo_info_resume_advantage_edit", "  ");
        driver.refused("write_info_sure", "请填写个人优势");
        // Twenty-five characters: the ten-character run twice plus five, one over the limit.
        driver.type("userinfo_info_resume_advantage_edit", "一二三四五六七八九十一二三四五六七八九十一二三四五");
        driver.refused("write_info_sure", "个人优势不能超过24个字");
        // Twenty-four characters, the largest accepted length.
        driver.type("userinfo_info_resume_advantage_edit", "一二三四五六七八九十一二三四五六七八九十一二三四");
        saved("write_info_sure");
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四", driver.text("userinfo_info_resume_advantage"));
    }

    /**
     * Logs in with the shared test password, opens the resume directly, and waits for its first
     * load.
     */
    private void openResume(String phone) {
        driver.login(phone, "123456");
        driver.start(ResumeActivity.class);
        loaded();
    }

    /** The resume's first load has reached the screen (it caches the stand-in's answer). */
    private void loaded() {
        // Any stored value ends the wait, even the empty one saved() puts in; only saved() needs
        // to tell them apart.
        driver.waitFor(() -> ACache.getInstance().getAsString(Config.MY_RESUMES_INFO) != null);
    }

    /** Clicks an editor's save and waits until the resume below has reloaded from the stand-in. */
    private void saved(String button) {
        // Blanks the cached resume, so the wait below only ends once the reload has stored a fresh
        // one.
        ACache.getInstance().put(Config.MY_RESUMES_INFO, "");
        driver.click(button);
        // Also requires ResumeActivity to be on top, so the editor must have closed after saving.
        driver.waitFor(() -> driver.current() instanceof ResumeActivity
                && !"".equals(ACache.getInstance().getAsString(Config.MY_RESUMES_INFO)));
    }

    /** Picks this entry of the WheelViewActivity that the row opens. */
    private void pick(String row, String item) {
        driver.click(row);
        // Chooses the wheel's item by its text, then confirms the picker.
        driver.pick("base_wheelview", item);
        driver.click("btn_confirm");
    }

    /** Confirms the date picker that the row opens on its first date. */
    private void date(String row) {
        driver.click(row);
        // Confirms without scrolling, so the date picker's first date is used.
        driver.click("wheel_date_confirm");
    }

    /**
     * Uses the same item ids for both lists, so education and work rows are read alike.
     */
    private String rows(String list) {
        ListView lv = driver.view(list);
        StringBuilder sb = new StringBuilder();
        // Builds each row view fresh from the adapter, so rows count even when not laid out on
        // screen.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            // Adds a comma only between rows: one row gives "name, time" and two give "name1,
            // time1, name2, time2".
            sb.append(sb.length() == 0 ? "" : ", ").append(Driver.text(v, R.id.userinfo_info_resume_experience_item_name))
                    .append(", ").append(Driver.text(v, R.id.userinfo_info_resume_experience_item_time));
        }
        // Wrapping the rows in brackets gives an empty list as "[]".
        return "[" + sb + "]";
    }

    /**
     * Saves the new record, then opens its row: the editor shows the kept field from the stand-in, and
     * a renamed save goes back under the record's id (still one row).
     */
    private void addThenRename(String part, String nameField, String name, String keptField, String kept, String newName) {
        // For part "edu" the list is userinfo_info_resume_edu_listview and the save button is
        // userinfo_info_resume_edu_commit.
        String list = "userinfo_info_resume_" + part + "_listview";
        String commit = "userinfo_info_resume_" + part + "_commit";
        saved(commit);
        oneRow(list, name);
        row(list, 0);
        assertEquals(kept, driver.text(keptField));
        driver.type(nameField, newName);
        saved(commit);
        oneRow(list, newName);
    }

    /** The list holds one record, this one, with its months from the date picker. */
    private void oneRow(String list, String name) {
        String rows = rows(list);
        // The name goes into the pattern as it stands, and the time must be two year-month values
        // joined by the range word.
        assertTrue(rows, rows.matches("\\[" + name + ", \\d{4}-\\d\\d 至 \\d{4}-\\d\\d]"));
    }

    private void row(String list, int position) {
        ListView lv = driver.view(list);
        // Clicks a freshly built view for the row, with position as the row and 0 as the id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
        // Lets the click's work and the editor it opens finish before the caller reads fields.
        driver.idle();
    }
}
