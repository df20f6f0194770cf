/*
 * Logs in the demo member and clicks each bottom tab by its label string. After each click exactly
 * the matching fragment must be the visible one; the job tab is shown first and comes back when
 * reselected.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void jobTabFirstThenEachTabShowsItsFragment() {
        MainActivity main = (MainActivity) driver.login("13800000001", "123456");
        assertEquals(JobFragment.class, shown(main));
        driver.click(main.getString(R.string.main_activity_tab_news));
        assertEquals(NewsFragment.class, shown(main));
        driver.click(main.getString(R.string.main_activity_tab_three));
        assertEquals(ThreeFragment.class, shown(main));
        driver.click(main.getString(R.string.main_activity_tab_mine));
        assertEquals(UserInfoFragment.class, shown(main));
        driver.click(main.getString(R.string.main_activity_tab_job));
        assertEquals(JobFragment.class, shown(main));
    }

    /** The tab shown; the messages tab keeps its pages in its own child fragment manager. */
    private static Class<?> shown(MainActivity main) {
        List<Class<?>> tabs = Arrays.asList(JobFragment.class, NewsFragment.class, ThreeFragment.class, UserInfoFragment.class);
        Class<?> shown = null;
        // Only fragments of the four tab classes count, so any other fragment in the manager is
        // ignored. A second visible tab fails the test at once.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tabs.contains(f.getClass()) && f.isVisible()) {
                assertEquals("one tab shown", null, shown);
                shown = f.getClass();
            }
        }
        // Null is returned when no tab fragment is visible, which fails the caller's assertEquals.
        return shown;
    }
}
