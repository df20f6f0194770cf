package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;

import com.belvoto.landawang.activity.welcome.GuideActivity;
import com.belvoto.landawang.activity.welcome.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Driver driver = new Driver();

    @Before
    public void server() {
        Driver.startServer();
    }

    @Test
    public void firstRunShowsTheGuide() {
        driver.start(SplashActivity.class);
        driver.waitFor(GuideActivity.class);
        assertEquals("[SplashActivity, GuideActivity]", driver.reached.toString());
    }
}
