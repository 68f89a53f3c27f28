package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog's Log (native code the host can't load): appends plain text
 * lines to "<logDir>/<prefix>_yyyyMMdd.xlog", the file naming the log upload reads. Only the
 * members the project calls.
 */
public class Log {
    private static Xlog logImp;
    private static String logDir;
    private static String prefix;

    public static void setLogImp(Xlog imp) { logImp = imp; }

    public static void setConsoleLogOpen(boolean open) { }

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String dir, String namePrefix, int cacheDays) {
        new File(dir).mkdirs();
        logDir = dir;
        prefix = namePrefix;
    }

    /** Lines are written straight to the file, so nothing waits in a buffer. */
    public static void appenderFlushSync(boolean isSync) { }

    public static void v(String tag, String msg) { write("V", tag, msg); }
    public static void d(String tag, String msg) { write("D", tag, msg); }
    public static void i(String tag, String msg) { write("I", tag, msg); }
    public static void w(String tag, String msg) { write("W", tag, msg); }
    public static void e(String tag, String msg) { write("E", tag, msg); }

    private static synchronized void write(String level, String tag, String msg) {
        if (logDir == null) return;
        Date now = new Date();
        File file = new File(logDir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        if (logImp != null && logImp.maxFileSize > 0 && file.length() >= logImp.maxFileSize) return;
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
