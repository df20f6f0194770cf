/*
 * Serializable so it can be passed between screens; toString renders it as JSON through Gson.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 关注的猎头（fav_list 的一行）
 */
public class AttentionHeadHunterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
