/*
 * Turns the user_info JSON saved in preferences back into a UserInfoBean.
 */
package com.belvoto.landawang.utils;

import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.UserInfoBean;
import com.google.gson.Gson;

public class UserInfoUtil {

    /**
     * prefs 中的 user_info；没有时返回一个空的 UserInfoBean
     */
    public static UserInfoBean toUserInfoBean() {
        // The null default makes Gson return null when nothing is saved, which the next line
        // handles.
        UserInfoBean bean = new Gson().fromJson(SharedPrefsUtil.getValue(Config.USER_INFO, null), UserInfoBean.class);
        return bean != null ? bean : new UserInfoBean();
    }
}
