/*
 * Logs in the demo member and drives the job tab's recommended list: its rows, paging, refresh,
 * header taps and the empty case. The static helpers rows, rowText and tap are shared with the
 * other list tests. rows waits for the adapter to pass a count, rowText reads a text view inside a
 * bound row, and tap clicks a row's item view and then idles the driver. Positions count the ad
 * header as 0 and the intention header as 1, so the first job sits at 2.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.belvoto.landawang.activity.base.WebViewActivity;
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
import org.robolectric.shadows.ShadowToast;

/** The recommended jobs of JobFragment (two header rows: the ad, then the job intention). */
@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    /** Rows of the list (headers, jobs, load-more footer) once it holds more than `more`. */
    static RecyclerView rows(Driver driver, String id, int more) {
        RecyclerView rv = driver.view(id);
        // With more = 2 this returns once anything past the two headers, a job or the footer, has
        // been added. With 0 it needs only the first row.
        driver.waitFor(() -> rv.getAdapter().getItemCount() > more);
        return rv;
    }

    static String rowText(RecyclerView rv, int pos, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers read only rows already on screen or scrolled to.
        return Driver.text(rv.findViewHolderForAdapterPosition(pos).itemView, id);
    }

    static void tap(Driver driver, RecyclerView rv, int pos) {
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        driver.idle();
    }

    @Test
    public void listsTheIntentionsJobsAndOpensAJobsPage() {
        driver.login("13800000001", "123456");
        RecyclerView rv = rows(driver, "job_main_recyclerview", 2);
        assertEquals("Android开发工程师", driver.text("job_main_search_name"));
        assertEquals("2 headers, 10 jobs, load-more footer", 13, rv.getAdapter().getItemCount());
        assertEquals("Android开发工程师", rowText(rv, 3, R.id.userinfo_info_collection_job_name));
        assertEquals("8k-12k", rowText(rv, 3, R.id.userinfo_info_collection_job_money));
        assertEquals("滨江区 | 互联网 | 本科 | 1-3年", rowText(rv, 3, R.id.userinfo_info_collection_job_info));
        assertTrue("the first page is cached under its own address",
                ACache.getInstance().getAsString(Config.JOB_SEARCH).contains("\"openings_id\":\"1001\""));

        // Position 0 is the ad header, and tapping it must leave MainActivity current. Position 2,
        // the first job, opens WebViewActivity on the openings page with the {1} placeholder
        // filled by that job's id 1001.
        tap(driver, rv, 0);
        assertTrue("the ad opens nothing", driver.current() instanceof MainActivity);
        tap(driver, rv, 2);
        driver.waitFor(WebViewActivity.class);
        WebView page = driver.view("base_web_view_webview");
        assertEquals(Config.OPENINGS_INFO.replace("{1}", "1001"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void loadsMoreUntilAShortPageAndRefreshStartsAgain() {
        driver.login("13800000001", "123456");
        RecyclerView rv = rows(driver, "job_main_recyclerview", 2);
        // Scrolling to 12, the footer of the 13-item list, loads page two. Dropping the footer and
        // adding 6 jobs gives 2 + 10 + 6 = 18, and no footer comes back because a page shorter
        // than 10 ends paging.
        rv.scrollToPosition(12);
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 18);
        rv.scrollToPosition(17);
        // driver.later(500) lets time pass after reaching the last row, so a third load would have
        // had its chance to run.
        driver.later(500);
        assertEquals("no footer and no third page after 6 rows", 18, rv.getAdapter().getItemCount());
        assertEquals("scrolling shows no toast", "登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("page 2 appended", "Android SDK工程师", rowText(rv, 17, R.id.userinfo_info_collection_job_name));

        // The job tab is found under the tag tab0 in MainActivity's fragment manager. Calling its
        // listener's onRefresh directly replaces a swipe: the list must drop back to the first
        // page's 13 items and page again to 18.
        JobFragment jobs = (JobFragment) ((MainActivity) driver.current()).getSupportFragmentManager().findFragmentByTag("tab0");
        jobs.listener.onRefresh();
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 18);
    }

    @Test
    public void onlyTheSearchBarFadesWithTheList() {
        driver.login("13800000001", "123456");
        rows(driver, "job_main_recyclerview", 2);
        View searchBar = driver.view("job_search_relativeLayout");
        driver.click("main_activity_radiobutton4");
        driver.click("userinfo_mine_set_relativeLayout");
        // The list is loaded before the mine tab's settings screen is opened. Its toolbar must
        // keep alpha 255, while the search bar, with the list still at its top, reads 0, so the
        // fade reaches only the search bar.
        assertEquals("a title bar stays red", 255, driver.view("toolbar").getBackground().getAlpha());
        assertEquals("the search bar is clear at the top of the list", 0, searchBar.getBackground().getAlpha());
    }

    /**
     * Picks an industry and then a job by their visible texts, commits, and waits to get back to
     * MainActivity. The caller must already be on ResumeWantActivity.
     */
    private void pickIntention(String industry, String job) {
        driver.click("userinfo_info_resume_want_job_relativeLayout");
        driver.click(industry);
        driver.click(job);
        driver.click("userinfo_info_resume_want_commit");
        driver.waitFor(MainActivity.class);
    }

    @Test
    public void theJobHeaderChangesTheIntentionAndTheListFollows() {
        driver.login("13800000001", "123456");
        RecyclerView rv = rows(driver, "job_main_recyclerview", 2);
        tap(driver, rv, 1);
        driver.waitFor(ResumeWantActivity.class);
        pickIntention("金融", "客户经理");
        // The new intention has three jobs, so the list is 2 headers + 3 jobs = 5 with no footer,
        // and its first job sits at position 2.
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("客户经理", driver.text("job_main_search_name"));
        assertEquals("客户经理", rowText(rv, 2, R.id.userinfo_info_collection_job_name));

        // back to the seed intention, which other tests read
        tap(driver, rv, 1);
        driver.waitFor(ResumeWantActivity.class);
        pickIntention("互联网", "Android开发工程师");
        driver.waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("Android开发工程师", driver.text("job_main_search_name"));
    }

    @Test
    public void anIntentionWithoutJobsShowsTheEmptyView() {
        driver.login("13800000001", "123456");
        // The stored resume JSON is parsed, its position id is set to 999 and it is written back.
        // MainActivity is then started afresh so the job tab reads an intention with no jobs.
        ResumeUserInfoBean resume = new Gson().fromJson(SharedPrefsUtil.getValue(Config.RESUME_INFO, null), ResumeUserInfoBean.class);
        resume.setTb_positionid("999");
        SharedPrefsUtil.putValue("resume_info", resume.toString());
        driver.start(MainActivity.class);
        View empty = driver.view("recycle_empty");
        driver.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("only the two headers", 2, ((RecyclerView) driver.view("job_main_recyclerview")).getAdapter().getItemCount());
    }
}
