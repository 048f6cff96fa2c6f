/*
 * A single shared handler that init installs as the process default, remembering whichever handler
 * it replaces. On a crash it writes the stack trace to crash_<millis>.txt in a folder at the
 * external storage root, creating the folder if needed. It then passes the same thread and
 * exception on.
 */
package com.torlavio.androidlib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Default uncaught-exception handler: writes the stack trace to a file in a folder on external
 * storage, then hands the exception on to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    /**
     * Null when no handler was set before init; a crash then ends after the file is written.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private File crashDir;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context, String dir) {
        crashDir = new File(Environment.getExternalStorageDirectory(), dir);
        // A second init keeps the handler found by the first, which is not this one.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        PrintStream out = null;
        try {
            if (crashDir.isDirectory() || crashDir.mkdirs()) {
                out = new PrintStream(new FileOutputStream(new File(crashDir, "crash_" + System.currentTimeMillis() + ".txt")));
                throwable.printStackTrace(out);
            }
        } catch (Exception e) {
            // Logger.error logs even with debug off, and catching here lets the chained handler
            // still run.
            Logger.error(e.toString());
        } finally {
            IoUtils.closeQuietly(out);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
