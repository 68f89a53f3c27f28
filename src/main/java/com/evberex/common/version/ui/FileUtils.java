/*
 * Two path helpers: ensureDirectory returns true when the path already is a directory or mkdirs
 * creates it, and getExternalFilesPath returns the app's external files directory, or null when
 * none is available.
 */
package com.evberex.common.version.ui;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 */
public abstract class FileUtils {
    /**
     * @param path 文件路径
     * @return 是否创建成功
     * @function 确保目录存在，不存在时尝试创建
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getExternalFilesPath(Context context){
        if (context.getExternalFilesDir(null) != null) {
            return context.getExternalFilesDir(null).getAbsolutePath();
        }
        return null;
    }

}
