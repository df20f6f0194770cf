/*
 * Drives job search from the main screen. JobSearchActivity takes a city and a keyword, and its
 * commit button opens JobSearchListActivity. On that list the salary wheel narrows the results,
 * and the cancel button returns to the search screen with the keyword. The list helpers come from
 * JobListTest, and salary opens the salary wheel, picks a value and confirms. This list has no
 * header rows, so its first job is at position 0.
 */
package com.belvoto.landawang;

import static com.belvoto.landawang.JobListTest.rowText;
import static com.belvoto.landawang.JobListTest.rows;
import static com.belvoto.landawang.JobListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.belvoto.landawang.activity.base.WebViewActivity;
import com.belvoto.landawang.activity.job.JobSearchActivity;
import com.belvoto.landawang.activity.job.JobSearchListActivity;
import com.belvoto.landawang.app.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JobSearchActivity, then JobSearchListActivity with its filters. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void searchesAKeywordInTheResumesCityAndFiltersBySalary() {
        driver.login("13800000001", "123456");
        driver.click("job_search_relativeLayout");
        driver.waitFor(JobSearchActivity.class);
        // The place is prefilled with the city from the logged-in member's resume, so searching
        // here needs only a keyword.
        assertEquals("杭州", driver.text("job_search_mian_place"));
        driver.type("job_search_mian_content", "Android");
        driver.click("job_search_mian_concle_relativeLayout");
        driver.waitFor(JobSearchListActivity.class);
        // More 0 makes rows return as soon as the first item is in. 11 items means a full page of
        // 10 plus the footer.
        RecyclerView rv = rows(driver, "base_recyclerview", 0);
        assertEquals("11 of 16 Android jobs are in 杭州: 10 and the load-more footer", 11, rv.getAdapter().getItemCount());
        assertEquals("高级Android开发工程师", rowText(rv, 0, R.id.userinfo_info_collection_job_name));

        salary("12k-20k");
        // With 12k-20k chosen, the list shrinks to 5 jobs and no footer, since fewer than 10 came
        // back.
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("12k-20k", driver.text("job_search_mian_list_salary"));
        // Positions are checked from the bottom up, scrolling to each one and idling so its view
        // holder is bound before rowText reads it.
        for (int i = 4; i >= 0; i--) {
            rv.scrollToPosition(i);
            driver.idle();
            assertEquals("12k-20k", rowText(rv, i, R.id.userinfo_info_collection_job_money));
        }

        tap(driver, rv, 1);
        driver.waitFor(WebViewActivity.class);
        WebView page = driver.view("base_web_view_webview");
        assertEquals(Config.OPENINGS_INFO.replace("{1}", "1011"), shadowOf(page).getLastLoadedUrl());
        // Finishing the web page must return to the list screen, which still holds the filtered
        // results tapped below.
        driver.current().finish();
        driver.waitFor(JobSearchListActivity.class);

        driver.type("job_search_mian_content", "Java");
        // Clicking job_search_mian_cnacle_relativeLayout goes back to JobSearchActivity, which
        // must show the keyword typed on the list screen.
        driver.click("job_search_mian_cnacle_relativeLayout");
        driver.waitFor(JobSearchActivity.class);
        assertEquals("cancel hands the keyword back", "Java", driver.text("job_search_mian_content"));
    }

    @Test
    public void withoutPlaceOrKeywordNoSearchStarts() {
        driver.login("13800000001", "123456");
        // Started directly, the search screen has no city, so a commit with a keyword is refused
        // with a toast.
        driver.start(JobSearchActivity.class);
        driver.type("job_search_mian_content", "Android");
        driver.refused("job_search_mian_concle_relativeLayout", "请先选择城市");
        // Hot tags are clicked by their text and fill the keyword without starting a search, as
        // the following instanceof check shows.
        driver.click("产品经理");
        assertEquals("a hot tag fills the keyword", "产品经理", driver.text("job_search_mian_content"));
        assertTrue(driver.current() instanceof JobSearchActivity);

        driver.click("job_search_mian_place_relativeLayout");
        driver.pick("base_wheelview", "上海");
        driver.click("btn_confirm");
        assertEquals("上海", driver.text("job_search_mian_place"));
        // With a city set but a keyword of one space, the button acts as cancel and closes the
        // search screen back to MainActivity.
        driver.type("job_search_mian_content", " ");
        assertEquals("a blank keyword turns the button into cancel", "取消", driver.text("job_search_mian_concle"));
        driver.click("job_search_mian_concle_relativeLayout");
        assertTrue(driver.current() instanceof MainActivity);
    }

    @Test
    public void aReusedRowShowsTheCompanyOfATypeZeroJob() {
        driver.login("13800000001", "123456");
        driver.start(JobSearchActivity.class);
        driver.click("job_search_mian_place_relativeLayout");
        driver.pick("base_wheelview", "深圳");
        driver.click("btn_confirm");
        driver.type("job_search_mian_content", "置业");
        driver.click("job_search_mian_concle_relativeLayout");
        RecyclerView rv = rows(driver, "base_recyclerview", 0);
        // Each salary change reloads the same search. Waiting on the name in row 0, not on a
        // count, makes sure the row read is the new first job.
        salary("5k-8k");
        driver.waitFor(() -> "置业顾问".equals(rowText(rv, 0, R.id.userinfo_info_collection_job_name)));
        assertEquals("a type 1 job shows its feedback label", View.VISIBLE, label(rv, R.id.userinfo_info_collection_job_feedback));
        // The second filter binds a type 0 job into the row view that held the type 1 job. The
        // checks prove a reused row shows the company source and hides the feedback label again.
        salary("8k-12k");
        driver.waitFor(() -> "Android开发工程师".equals(rowText(rv, 0, R.id.userinfo_info_collection_job_name)));
        assertEquals(View.VISIBLE, label(rv, R.id.userinfo_info_collection_job_source));
        assertEquals("鹏城置业", rowText(rv, 0, R.id.userinfo_info_collection_job_source));
        assertEquals(View.INVISIBLE, label(rv, R.id.userinfo_info_collection_job_feedback));
    }

    private void salary(String value) {
        driver.click("job_search_mian_list_salary_relativeLayout");
        driver.pick("base_wheelview", value);
        driver.click("btn_confirm");
    }

    /**
     * Reads the visibility of one child view in the row at position 0, which must already be
     * bound.
     */
    private static int label(RecyclerView rv, int id) {
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id).getVisibility();
    }
}
