/*
 * Starts the app from SplashActivity with the server running. On a first run it checks that the
 * run flag, the version code and the cached dictionary are stored before the guide leads to login.
 * On a later run, after the first has stored the flag, it checks that the splash stays for two
 * seconds. driver.reached lists, in order, each activity that appeared.
 */
package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvoto.landawang.activity.login.LoginActivity;
import com.belvoto.landawang.activity.welcome.GuideActivity;
import com.belvoto.landawang.activity.welcome.SplashActivity;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher, the guide and the dictionary. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        driver.start(SplashActivity.class);
        driver.waitFor(GuideActivity.class);
        // The first launch stores the run flag, so the next launch skips the guide.
        assertTrue(SharedPrefsUtil.getValue(Config.HAS_RUN, false));
        assertEquals(101, SharedPrefsUtil.getValue(Config.VERSION_CODE, -1));
        // The dictionary loads from the server in the background; both lookups below need it
        // cached.
        driver.waitFor(() -> ACache.getInstance().getAsString(Config.DICTKV) != null);
        assertEquals("北京", DictUtil.getDictFirst("2").get(0).getTb_tilte());
        assertEquals("Android开发工程师", DictUtil.getDictFirstBean("16", "112").getTb_tilte());

        // Page 2 is the guide's page with the start button.
        driver.<android.support.v4.view.ViewPager>view("welcome_guide_viewpager").setCurrentItem(2);
        driver.idle();
        driver.click(driver.current().getString(R.string.welcome_guide_start));
        driver.waitFor(LoginActivity.class);
        // Splash, guide and login, each reached once and in this order.
        assertEquals("[SplashActivity, GuideActivity, LoginActivity]", driver.reached.toString());
    }

    @Test
    public void laterRunShowsTheSplashForTwoSecondsThenLogin() {
        driver.start(SplashActivity.class);
        // Running the first launch sets the run flag.
        driver.waitFor(GuideActivity.class);
        driver.start(SplashActivity.class);
        assertNotNull(driver.view("root"));
        // 1900 ms in, the splash is still showing.
        driver.later(1900);
        assertTrue(driver.current() instanceof SplashActivity);
        // Another 100 ms makes 2000 ms, after which login must open.
        driver.later(100);
        driver.waitFor(LoginActivity.class);
    }
}
