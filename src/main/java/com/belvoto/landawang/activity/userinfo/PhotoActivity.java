/*
 * Displays the avatar from the saved user info through Universal Image Loader, using the shared
 * options that cache in memory and on disk.
 */
package com.belvoto.landawang.activity.userinfo;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.utils.ImageLoaderUtils;
import com.belvoto.landawang.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the user's avatar.
 */
public class PhotoActivity extends TitleBaseActivity {

    private ImageView imageView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_photo);
        setTitleText(getString(R.string.userinfo_photo_title));
        imageView = (ImageView) findViewById(R.id.userinfo_photo_imageview);
        // When no user info has been saved, toUserInfoBean returns a fresh bean whose img is an
        // empty string.
        ImageLoader.getInstance().displayImage(UserInfoUtil.toUserInfoBean().getImg(), imageView, ImageLoaderUtils.getOptions());
    }
}
