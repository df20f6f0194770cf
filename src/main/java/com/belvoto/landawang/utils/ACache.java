/*
 * Stores strings as UTF-8 files under the app cache directory, one file per key, each named from
 * the key's hashCode. put overwrites any earlier value for that key, getAsString reads the whole
 * file back, and clear deletes every stored entry. All three share the single instance and the
 * same directory.
 */
package com.belvoto.landawang.utils;

import com.belvoto.landawang.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存：每个 key 一个文件，放在应用的 cache 目录下
 */
public class ACache {

    private static final ACache instance = new ACache();

    public static ACache getInstance() {
        return instance;
    }

    private File dir() {
        File dir = new File(App.getInstance().getCacheDir(), "ACache");
        // Runs on every access, so the directory is recreated if it has been removed.
        dir.mkdirs();
        return dir;
    }

    // key 可能是 URL，用 hashCode 作文件名
    private File file(String key) {
        return new File(dir(), String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            // Errors are only printed; put returns normally either way.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until end of stream, so files of any length come back
            // whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A read error also gives null, the same result as a missing entry.
            return null;
        } finally {
            close(in);
        }
    }

    public void clear() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
