/*
 * Answers data-dictionary lookups from the JSON list that ACache holds under Config.DICTKV. Each
 * public method calls all(), which reads and parses the whole cached list again, then filters it.
 * The filters select first-level rows by dictionary id, child rows by parent id, or a single row
 * by dictionary and row id.
 */
package com.belvoto.landawang.utils;

import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.DictFirstBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据字典：读 ACache 中 dictkv（dictInfo 的 data 数组）
 */
public class DictUtil {

    private static List<DictFirstBean> all() {
        List<DictFirstBean> list = new Gson().fromJson(ACache.getInstance().getAsString(Config.DICTKV),
                new TypeToken<List<DictFirstBean>>() {
                }.getType());
        // A missing cache entry makes getAsString return null, and Gson then returns null, so
        // callers get an empty list.
        return list != null ? list : new ArrayList<DictFirstBean>();
    }

    /**
     * 某个字典的一级数据（tb_pid 为 "0"）
     */
    public static List<DictFirstBean> getDictFirst(String dictIndex) {
        List<DictFirstBean> result = new ArrayList<DictFirstBean>();
        for (DictFirstBean bean : all()) {
            // Putting dictIndex on the left of equals tolerates rows whose tb_dbid is null.
            if (dictIndex.equals(bean.getTb_dbid()) && "0".equals(bean.getTb_pid())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * parent 的下级数据
     */
    public static List<DictFirstBean> getDictSecond(DictFirstBean parent) {
        List<DictFirstBean> result = new ArrayList<DictFirstBean>();
        for (DictFirstBean bean : all()) {
            if (parent.getTb_id().equals(bean.getTb_pid())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 某个字典中 tb_id 对应的一条，没有时返回 null
     */
    public static DictFirstBean getDictFirstBean(String dictIndex, String tbId) {
        for (DictFirstBean bean : all()) {
            if (dictIndex.equals(bean.getTb_dbid()) && bean.getTb_id().equals(tbId)) {
                return bean;
            }
        }
        return null;
    }
}
