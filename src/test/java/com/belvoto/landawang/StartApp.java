package com.belvoto.landawang;

import android.support.v4.view.ViewPager;

import com.belvoto.landawang.activity.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): starts the server stand-in, then the app from its launcher
 * activity, runs the steps given in -Dsteps (separated by ";") and prints each screen it reaches.
 * Steps: "click ID_OR_TEXT" (a tap: on the shown dialog first, else the screen; a view that is not
 * clickable hands the tap to its nearest clickable ancestor, such as its row), "type ID TEXT",
 * "pick ID VALUE" (a wheel's item with this text, or a date picker's yyyy-MM-dd or yyyy-MM), "scroll ID"
 * (a list to its last row, so that it loads more), "wait" (a second for the server), "later MS" (time
 * passes), "page ID N" (a pager swiped to page N), "photo ID" (a photo picked through the row ID:
 * gallery, then crop), "back", "restart" (the launcher again, with this
 * run's stored data). "{code}" in a step stands for the last code that a code dialog showed. A
 * printed screen ends with the toast that its step brought.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        Driver.startServer();
        Driver driver = new Driver();
        driver.start(SplashActivity.class);
        print(driver, "start");
        String code = "";
        for (String step : System.getProperty("steps", "wait").split(";")) {
            step = step.trim().replace("{code}", code);
            String[] words = step.split(" ", 3);
            if (words[0].equals("click")) {
                driver.click(step.substring(6));
            } else if (words[0].equals("type")) {
                driver.type(words[1], words.length > 2 ? words[2] : "");
            } else if (words[0].equals("wait")) {
                for (int i = 0; i < 100; i++) {
                    Driver.sleep(10);
                    driver.idle();
                }
            } else if (words[0].equals("later")) {
                driver.later(Long.parseLong(words[1]));
            } else if (words[0].equals("pick")) {
                driver.pick(words[1], words[2]);
            } else if (words[0].equals("scroll")) {
                driver.scroll(words[1]);
            } else if (words[0].equals("page")) {
                ((ViewPager) driver.view(words[1])).setCurrentItem(Integer.parseInt(words[2]));
                driver.idle();
            } else if (words[0].equals("photo")) {
                driver.pickPhoto(words[1]);
            } else if (words[0].equals("back")) {
                driver.current().onBackPressed();
                driver.idle();
            } else if (words[0].equals("restart")) {
                driver.start(SplashActivity.class);
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            java.util.regex.Matcher shown = java.util.regex.Pattern.compile("验证码:(\\d+)").matcher(driver.screen());
            if (shown.find()) {
                code = shown.group(1);
            }
            print(driver, step);
        }
    }

    private int toasts;

    private void print(Driver driver, String step) {
        String toast = ShadowToast.shownToastCount() > toasts ? "\n  toast: " + ShadowToast.getTextOfLatestToast() : "";
        toasts = ShadowToast.shownToastCount();
        System.out.println("> " + step + "\n  reached " + driver.reached + "\n  " + driver.screen() + toast);
        driver.reached.clear();
    }
}
