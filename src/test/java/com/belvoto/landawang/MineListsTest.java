/*
 * Logs in the demo member and walks the lists reached from the messages and mine tabs: the
 * messages pager, saved jobs, and the company and head hunter follow pages. page takes the
 * fragment at a ViewPager position from its FragmentPagerAdapter and waits on that fragment's
 * base_recyclerview. tap from JobListTest opens a row, and back presses back on the current
 * activity and idles. Each row tapped must open the screen checked right after it.
 */
package com.belvoto.landawang;

import static com.belvoto.landawang.JobListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.belvoto.landawang.activity.job.CompanySpaceActivity;
import com.belvoto.landawang.activity.job.HeadHunterSpaceActivity;
import com.belvoto.landawang.activity.news.InterviewCommentActivity;
import com.belvoto.landawang.activity.news.InterviewNoticeActivity;
import com.belvoto.landawang.activity.userinfo.CollectionJobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages, saved jobs and follows: the lists load from the stand-in and their rows open screens. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    /** The list on page i of the pager, once it holds n rows (the demo follows 3 companies, 1 head hunter). */
    private RecyclerView page(String pager, int i, int n) {
        ViewPager viewPager = driver.view(pager);
        // getItem(i).getView() must be non-null here, so the adapter has to hand back a fragment
        // whose view the pager has already created.
        RecyclerView list = ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(i).getView().findViewById(R.id.base_recyclerview);
        // Waits for an exact row count, not a minimum, so a list that loads extra rows never
        // passes.
        driver.waitFor(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    private void back() {
        driver.current().onBackPressed();
        driver.idle();
    }

    @Test
    public void messagesTabListsAndKeepsRadiosAndPagerInStep() {
        driver.login("13800000001", "123456");
        driver.click("main_activity_radiobutton2");
        // The first messages page holds three rows, and its row 0 must open
        // InterviewNoticeActivity.
        tap(driver, page("news_fragment_viewpager", 0, 3), 0);
        driver.current(InterviewNoticeActivity.class);
        back();

        ViewPager pager = driver.view("news_fragment_viewpager");
        // Radios and pager are checked both ways. Clicking a radio moves the pager, and moving the
        // pager checks the matching radio and shows its underline.
        driver.click("news_fragment_radiobutton2");
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        driver.idle();
        assertTrue(((RadioButton) driver.view("news_fragment_radiobutton3")).isChecked());
        assertEquals(View.VISIBLE, driver.view("news_fragment_line3").getVisibility());
        pager.setCurrentItem(1);
        driver.idle();
        assertTrue(((RadioButton) driver.view("news_fragment_radiobutton2")).isChecked());
        tap(driver, page("news_fragment_viewpager", 1, 3), 2);
        driver.current(InterviewCommentActivity.class);
    }

    @Test
    public void savedJobsShowTheFavouritesAndPage() {
        driver.login("13800000001", "123456");
        driver.click("main_activity_radiobutton4");
        driver.click("userinfo_mine_work_relativeLayout");
        RecyclerView list = driver.current(CollectionJobActivity.class).findViewById(R.id.collection_iob_recyclerview);
        // the ad header, the first 10 of the demo's 13 favourites, the load-more footer
        driver.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Position 1 is the first favourite, since position 0 is the ad header.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("高级Android开发工程师", Driver.text(row, R.id.userinfo_info_collection_job_name));
        assertEquals("杭州 | 互联网 | 本科 | 3-5年", Driver.text(row, R.id.userinfo_info_collection_job_info));
        assertEquals("12k-20k", Driver.text(row, R.id.userinfo_info_collection_job_money));
        assertEquals("2024-06-20 12:00:00", Driver.text(row, R.id.userinfo_info_collection_job_time));

        // Scrolling to the footer at 11 loads the remaining 3 favourites: 1 header + 13 rows = 14,
        // with no footer.
        list.scrollToPosition(11);
        driver.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The last row, position 13, is scrolled into view and idled so its holder is bound before
        // it is read.
        list.scrollToPosition(13);
        driver.idle();
        assertEquals("UI/UX设计师", Driver.text(list.findViewHolderForAdapterPosition(13).itemView, R.id.userinfo_info_collection_job_name));
    }

    @Test
    public void followTabsListCompaniesAndHeadHuntersAndOpenTheirSpaces() {
        driver.login("13800000001", "123456");
        driver.click("main_activity_radiobutton4");
        driver.click("userinfo_mine_attention_relativeLayout");
        // Row 1 of the three followed companies opens CompanySpaceActivity. back returns to the
        // follow screen before the head hunter tab is chosen.
        tap(driver, page("userinfo_attention_viewpager", 0, 3), 1);
        driver.current(CompanySpaceActivity.class);
        back();
        driver.click("userinfo_attention_radiobutton2");
        // The second radio must move the pager to page 1, whose list holds the single followed
        // head hunter.
        assertEquals(1, ((ViewPager) driver.view("userinfo_attention_viewpager")).getCurrentItem());
        tap(driver, page("userinfo_attention_viewpager", 1, 1), 0);
        driver.current(HeadHunterSpaceActivity.class);
    }
}
