package com.belvoto.landawang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvoto.landawang.activity.login.LoginActivity;
import com.belvoto.landawang.activity.userinfo.UserInfoBaseActivity;
import com.belvoto.landawang.activity.welcome.SplashActivity;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.SharedPrefsUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/**
 * Runs the app's screens under Robolectric as a device would: started activities are built and
 * stacked, finished ones are closed and their results handed to the screen below.
 */
public class Driver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> opened = new ArrayList<>();
    /** Screens reached, in order ("ClassName"); read by tests and printed by StartApp. */
    public final List<String> reached = new ArrayList<>();

    /** Starts the server stand-in on the port that the landawang.server setting names. */
    public static void startServer() {
        StubServer.start(URI.create(System.getProperty("landawang.server", "http://127.0.0.1:8801/")).getPort());
    }

    /**
     * Loads the dictionary through the launcher (first run: the guide stays below), then logs in
     * on the login screen; returns the screen login opens.
     */
    public Activity login(String phone, String password) {
        start(SplashActivity.class);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ACache.getInstance().getAsString(Config.DICTKV) != null;
            }
        });
        start(LoginActivity.class);
        type("login_phone", phone);
        type("login_psd", password);
        click("login_commit");
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return current() instanceof MainActivity || current() instanceof UserInfoBaseActivity;
            }
        });
        return current();
    }

    /** A Personal call to the stand-in as the logged-in member, outside the app, as a POST form; returns its data. */
    public static JSONObject personal(String action, String... params) throws Exception {
        StringBuilder form = new StringBuilder("token=" + SharedPrefsUtil.getValue(Config.TOKEN, "")
                + "&member_id=" + SharedPrefsUtil.getValue(Config.MEMBER_ID, ""));
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(Config.BASE_URL + "c=Personal&a=" + action).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = post.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** A phone that no member has yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** The code that the code dialog shows, after a tap on the screen's "get code" view. */
    public String smsCode(String codeGetId) {
        click(codeGetId);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && d.isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        idle();
        return message.substring(message.indexOf(':') + 1);
    }

    /** Registers a new member through the login and register screens; ends on the login screen. */
    public void register(String phone, String password) {
        start(LoginActivity.class);
        click("login_register");
        type("login_register_phone", phone);
        type("login_register_code", smsCode("login_register_code_get"));
        type("login_register_psd", password);
        click("login_register_commit");
        waitFor(LoginActivity.class);
    }

    /** Picks a photo on the current screen as a user does: its photo row, the gallery, the crop. */
    public void pickPhoto(String photoRowId) {
        click(photoRowId);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        ShadowActivity screen = shadowOf(current());
        Intent pick = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        idle();
        Intent crop = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        idle();
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public Activity start(Intent intent) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.add(controller);
        opened.add(intent);
        reached.add(controller.get().getClass().getSimpleName());
        follow();
        return current();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> cls) {
        Activity a = current();
        if (!cls.isInstance(a)) {
            throw new AssertionError("on " + (a == null ? "no screen" : a.getClass().getSimpleName()) + ", not " + cls.getSimpleName());
        }
        return (T) a;
    }

    /** Runs what is due on the main thread, then follows the screens that opened or closed. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void close(int i) {
        ActivityController<? extends Activity> controller = stack.remove(i);
        Intent request = opened.remove(i);
        Activity child = controller.get();
        controller.pause().stop().destroy();
        if (i > 0 && i == stack.size()) {
            Activity parent = stack.get(i - 1).get();
            try {
                shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started with startActivity: no result to hand back
            }
            stack.get(i - 1).resume();
            reached.add(parent.getClass().getSimpleName());
        }
    }

    /** Lets this much time pass on the main thread (delayed posts run). */
    public void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        follow();
    }

    /** Idles the main thread, with short sleeps for the server's replies, until done holds (10 s at most). */
    public void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + screen());
            }
            sleep(10);
            idle();
        }
    }

    /** Waits until the current screen is one of cls. */
    public <T extends Activity> T waitFor(final Class<T> cls) {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return cls.isInstance(current());
            }
        });
        return current(cls);
    }

    /** Waits until a toast shows this text. */
    public void waitForToast(final String text) {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The view with this id name, or the shown view with this text: on a shown dialog first, then on the current screen. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idOrText) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), idOrText) : null;
        if (found == null) {
            found = find(current().getWindow().getDecorView(), idOrText);
        }
        if (found == null) {
            throw new AssertionError("no view " + idOrText + " on " + screen());
        }
        return (T) found;
    }

    private View find(View root, String idOrText) {
        int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
        View found = id == 0 ? null : root.findViewById(id);
        return found != null ? found : withText(root, idOrText);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps as a finger does: a view that is not clickable hands the tap to a clickable view that it lies
     * over, else to its nearest clickable ancestor; on a list view's row, an item click.
     */
    public void click(String idOrText) {
        View v = view(idOrText);
        while (!v.isClickable() && v.getParent() instanceof ViewGroup && !(v.getParent() instanceof AdapterView)) {
            View below = below((ViewGroup) v.getParent(), v);
            v = below != null ? below : (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        idle();
    }

    /** A clickable shown sibling drawn under v that holds v's centre, as a label over an image button. */
    private static View below(ViewGroup parent, View v) {
        Rect area = new Rect();
        for (int i = parent.indexOfChild(v) - 1; i >= 0; i--) {
            View under = parent.getChildAt(i);
            under.getHitRect(area);
            if (under.isClickable() && under.isShown() && area.contains((v.getLeft() + v.getRight()) / 2, (v.getTop() + v.getBottom()) / 2)) {
                return under;
            }
        }
        return null;
    }

    /** On a wheel, selects the item with this text; on a date picker, sets this date (yyyy-MM-dd or yyyy-MM). */
    public void pick(String id, String value) {
        View v = view(id);
        if (v instanceof DatePicker) {
            String[] date = (value + "-01").split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        } else {
            NumberPicker wheel = (NumberPicker) v;
            String[] items = wheel.getDisplayedValues();
            int i = items == null ? -1 : Arrays.asList(items).indexOf(value);
            if (i < 0) {
                throw new AssertionError("no item " + value + " on " + id);
            }
            wheel.setValue(wheel.getMinValue() + i);
        }
        idle();
    }

    /** Scrolls a list to its last row, so that its load-more runs. */
    public void scroll(String id) {
        View list = view(id);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        } else {
            ((AbsListView) list).setSelection(((AbsListView) list).getCount() - 1);
        }
        idle();
    }

    public void type(String id, String text) {
        EditText edit = view(id);
        edit.setText(text);
        idle();
    }

    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The text of the view with this id in a list row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the button: it shows this message and the screen stays. */
    public void refused(String button, String message) {
        Class<?> screen = current().getClass();
        ShadowToast.reset();
        click(button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(screen, current().getClass());
    }

    /** The current screen's name and shown texts, and those of a dialog on it. */
    public String screen() {
        Activity a = current();
        if (a == null) {
            return "(no screen)";
        }
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append(':');
        texts(a.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof NumberPicker && ((NumberPicker) v).getDisplayedValues() != null) {
            // a wheel shows its item's text (Robolectric's NumberPicker shows the index)
            NumberPicker wheel = (NumberPicker) v;
            sb.append(" [").append(wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()]).append(']');
            return;
        }
        if (v instanceof EditText && v.getId() != View.NO_ID) {
            sb.append(" {").append(v.getResources().getResourceEntryName(v.getId())).append('=').append(((EditText) v).getText()).append('}');
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
