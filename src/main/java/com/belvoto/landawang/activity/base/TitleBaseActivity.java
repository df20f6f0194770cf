/*
 * A base activity that tints the status bar and wires a toolbar with a title, a left image button
 * and a right text button. onCreate first adjusts the status bar, then calls the subclass's
 * initView, then runs initToolBar. initToolBar looks up the toolbar views and applies whatever the
 * setters have stored. initView must set the content view, because initToolBar uses R.id.toolbar
 * straight afterwards. Clicks on the three views reach onClick, which calls overridable hooks. By
 * default the left button finishes the activity.
 */
package com.belvoto.landawang.activity.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoto.landawang.R;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.Log;

/**
 * 标题栏
 */
public abstract class TitleBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = TitleBaseActivity.class.getName();

    private Toolbar toolbar;
    private TextView tvTitle;
    private ImageButton btnLeft;
    private Button btnRight;
    /**
     * The title, icon and label fields hold values from the setters until initToolBar applies
     * them. A resource id of 0 means no icon.
     */
    private String title;
    private int resLeft;
    private String right;
    private int resRight;


    /**
     * Set by hiddenLeftButton, cleared by setLeftButton, and read once in initToolBar.
     */
    private boolean hidden = false;

    /**
     * 5.0 以下在状态栏位置加一个指定颜色的View
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // On API 21 and above nothing is added. Below that, a plain coloured view the height of
        // the status bar is appended to the decor view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(statusColor);
            decorViewGroup.addView(statusBarView);
        }
    }

    /**
     * 设置或取消透明状态栏
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the flag, and AND with its complement clears it. Either way the other window
            // flags stay untouched.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed attributes take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Returns 0 on API 21 and above, so callers get no height there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Resources resources = activity.getResources();
            // getIdentifier returns 0 when the resource is not found. getDimensionPixelSize then
            // throws NotFoundException, and the catch falls back to 25dp converted to pixels.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            try {
                result = resources.getDimensionPixelSize(resourceId);
            } catch (Resources.NotFoundException e) {
                result = DisplayUtil.dip2px(25);
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below 21 the status bar is made translucent (from 19, where the flag exists), so the
        // coloured view added next shows in its place above the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatus(true);
        }
        // This only has an effect below API 21, because setStatusBarColor checks the version
        // itself.
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_red));
        initView(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract void initView(Bundle savedInstanceState);

    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clearing the Toolbar's own title leaves tvTitle as the only title text.
        toolbar.setTitle("");

        tvTitle = (TextView) findViewById(R.id.title);
        // title is still null unless setTitleText ran inside initView. tvTitle is null if the
        // layout has no R.id.title.
        if (title != null && tvTitle != null) {
            tvTitle.setOnClickListener(this);
            tvTitle.setText(title);
        }

        btnLeft = (ImageButton) findViewById(R.id.left);
        // The layout must provide R.id.left, since the listener is set on it without a check.
        btnLeft.setOnClickListener(this);
        if (resLeft > 0 && btnLeft != null) {
            btnLeft.setImageResource(resLeft);
        }
        if (hidden) {
            btnLeft.setVisibility(View.GONE);
        }

        btnRight = (Button) findViewById(R.id.right);
        // The right button is shown only once text has been set. setRightButton(String, int) only
        // stores values, so it takes effect only when called before initToolBar;
        // setRightButton(String) also shows the button when called later.
        if (right != null && btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(right);
            btnRight.setOnClickListener(this);

            if (resRight > 0) {
                // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set
                // to its minimum size first. The icon sits to the left of the text.
                Drawable img = ContextCompat.getDrawable(this, resRight);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                btnRight.setCompoundDrawables(img, null, null, null);
            }

        }
    }

    protected void setTitleText(String strTxt) {
        title = strTxt;
        // If tvTitle is still null, which is the case before initToolBar, the title is only stored
        // and initToolBar applies it.
        if (title != null && tvTitle != null) {
            tvTitle.setOnClickListener(this);
            tvTitle.setText(title);
        }
    }

    protected void setLeftButton(int res) {
        // This only stores values, so it takes effect only before initToolBar. It clears the hide
        // flag but does not show a button that is already hidden.
        resLeft = res;
        hidden = false;
    }

    protected void hiddenLeftButton() {
        hidden = true;
        // Uses btnLeft directly, so it needs initToolBar to have found the view first.
        btnLeft.setVisibility(View.GONE);
    }

    protected void setRightButton(String btn) {
        right = btn;
        if (btnRight != null) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(btn);
            btnRight.setOnClickListener(this);
        }
    }

    protected void setRightButton(String btn, int res) {
        right = btn;
        resRight = res;
    }

    @Override
    public void onClick(View view) {
        // Views with other ids are ignored here.
        switch (view.getId()) {
            case R.id.title:
                onClickTitle();
                break;
            case R.id.left:
                onClickLeftBtn();
                break;
            case R.id.right:
                onClickRightBtn();
                break;
        }
    }

    protected void onClickLeftBtn() {
        Log.i(TAG, "onClickLeftBtn");
        // By default the left button works as back and closes this activity.
        finish();
    }

    protected void onClickRightBtn() {
        Log.i(TAG, "onClickRightBtn");
    }

    protected void onClickTitle() {
        Log.i(TAG, "onClickTitle");
    }

}
