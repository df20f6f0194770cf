/*
 * Opens the head hunter and company space screens through Driver after logging in as the demo
 * member, then waits for each server answer to fill the screen. The head hunter test follows both
 * list buttons into their RecyclerView screens and back. One test drives the main looper by hand
 * so the space can be stopped before its answer is handled. The last test checks the company facts
 * and the introduction's expand and collapse.
 */
package com.belvoto.landawang;

import static com.belvoto.landawang.JobListTest.rowText;
import static com.belvoto.landawang.JobListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvoto.landawang.activity.job.CompanySpaceActivity;
import com.belvoto.landawang.activity.job.HeadHunterSpaceActivity;
import com.belvoto.landawang.activity.job.SpaceJobCommentListActivity;
import com.belvoto.landawang.activity.job.SpaceJobListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

/** The head hunter and company spaces (head hunter 11786, of company 20001) and their two lists. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void headHunterSpaceOpensHerJobsAndComments() {
        driver.login("13800000001", "123456");
        driver.start(HeadHunterSpaceActivity.class);
        // The name appears only after the space's request answers.
        driver.waitFor(() -> driver.text("job_head_hunter_space_name").equals("李娜"));
        assertEquals("127人关注", driver.text("job_head_hunter_space_attention_num"));
        assertEquals("85%", driver.text("job_head_hunter_space_disposal_num"));
        driver.view("房地产");

        driver.click("job_head_hunter_space_radiobutton1");
        driver.waitFor(SpaceJobListActivity.class);
        // rows() is shared with JobListTest and returns the list with id base_recyclerview.
        RecyclerView jobs = rows(driver, "base_recyclerview", 0);
        driver.waitFor(() -> rowText(jobs, 0, R.id.userinfo_info_collection_job_name).equals("高级Android开发工程师"));
        // Ten jobs from the first page plus one footer row make eleven adapter items.
        assertEquals("13 jobs: 10 and the load-more footer", 11, jobs.getAdapter().getItemCount());
        assertEquals("杭州·西湖区 | 互联网 | 本科 | 3-5年", rowText(jobs, 0, R.id.userinfo_info_collection_job_info));
        // Finishing the list returns to the space, whose buttons are used next.
        driver.current().finish();
        driver.waitFor(HeadHunterSpaceActivity.class);

        driver.click("job_head_hunter_space_radiobutton2");
        driver.waitFor(SpaceJobCommentListActivity.class);
        RecyclerView comments = rows(driver, "base_recyclerview", 0);
        driver.waitFor(() -> rowText(comments, 0, R.id.userinfo_info_collection_job_name).equals("反馈及时,态度专业"));
        assertEquals("4.5", rowText(comments, 0, R.id.userinfo_info_collection_job_money));
        assertEquals("顾问反馈很快，面试安排得很周到。", rowText(comments, 0, R.id.userinfo_info_collection_job_info));
        assertEquals("2024-06-27 18:05:00", rowText(comments, 0, R.id.userinfo_info_collection_job_time));

        // the same button, tapped again back on the space, opens its list again
        driver.current().finish();
        driver.waitFor(HeadHunterSpaceActivity.class);
        // Repeats the tap after returning, so a second open of the same list is also checked.
        driver.click("job_head_hunter_space_radiobutton2");
        driver.waitFor(SpaceJobCommentListActivity.class);
    }

    @Test
    public void anAnswerThatComesWhileTheSpaceIsInTheBackgroundStillClosesItsDialog() {
        driver.login("13800000001", "123456");
        // started without idling the main thread, so that its tasks run one at a time below
        ActivityController<CompanySpaceActivity> space = Robolectric.buildActivity(CompanySpaceActivity.class).create().start().resume();
        // This main-looper shadow lets the test run queued tasks one at a time.
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // the request's start shows its dialog; the user leaves before the answer is handled
        long end = System.currentTimeMillis() + 10000;
        while (space.get().getSupportFragmentManager().findFragmentByTag("dialog") == null) {
            assertTrue("the request's dialog shows", System.currentTimeMillis() < end);
            // An idle looper means the request is still waiting for the server, so the loop sleeps
            // briefly instead of spinning.
            if (main.isIdle()) {
                Driver.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        // Pauses, saves instance state and stops the space, as happens when the user leaves.
        space.pause().saveInstanceState(new Bundle()).stop();
        // The answer that arrives now must still remove the dialog fragment.
        driver.waitFor(() -> space.get().getSupportFragmentManager().findFragmentByTag("dialog") == null);
        // The company name is read from the decor view, because the stopped space is no longer
        // Driver's current screen.
        assertEquals("杭州蓝海网络科技有限公司", Driver.text(space.get().getWindow().getDecorView(), R.id.job_head_hunter_space_name));
    }

    @Test
    public void companySpaceShowsTheCompanyAndTogglesItsIntroduction() {
        driver.login("13800000001", "123456");
        driver.start(CompanySpaceActivity.class);
        driver.waitFor(() -> driver.text("job_head_hunter_space_name").equals("杭州蓝海网络科技有限公司"));
        assertEquals("1人关注", driver.text("job_head_hunter_space_attention_num"));
        assertEquals("2", driver.text("job_head_hunter_space_feedback_time"));
        assertEquals("小时", driver.text("job_head_hunter_space_feedback_time_unit"));
        assertEquals("95%", driver.text("job_head_hunter_space_disposal_num"));
        // At half-star steps a 4.8 score shows as 5 stars; the tolerance is 0.01.
        assertEquals("score 4.8 in half stars", 5f, ((RatingBar) driver.view("job_head_hunter_space_ratingbar")).getRating(), 0.01f);
        driver.view("带薪年假");
        TextView intro = driver.view("job_company_space_introduce");
        assertEquals(true, intro.getText().toString().startsWith("蓝海网络成立于2010年"));

        // The first tap expands the introduction: the label switches to collapse, and ellipsizing
        // is off.
        driver.click("job_company_space_show_relativeLayout");
        assertEquals("收起", driver.text("job_company_space_show_all"));
        assertNull(intro.getEllipsize());
        // The second tap collapses it back to four lines ending in an ellipsis.
        driver.click("job_company_space_show_relativeLayout");
        assertEquals("展开全部", driver.text("job_company_space_show_all"));
        assertEquals(TextUtils.TruncateAt.END, intro.getEllipsize());
        assertEquals(4, intro.getMaxLines());
    }
}
