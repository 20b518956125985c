/*
 * Logging front end that writes messages to logcat, each prefixed with the file, method and line
 * of the code that called the logger, and can also append them to a text file on external storage.
 * Output is off until setLogView(true) is called, since LOG_VIEW defaults to false, while
 * MAKE_LOG_FILE separately switches the file copy. Lower- and upper-case methods with the same
 * letter behave identically. The one-argument forms use the fixed tag, and the two-argument forms
 * use the given tag, which is not written to the file.
 */
package com.tornerex.u00660.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtil {
    /**
     * Public and mutable, and read on every enabled log call, so it can be flipped at runtime.
     */
    public static boolean MAKE_LOG_FILE = false;

    private static final String TAG = "bear";

    /**
     * Every logging method checks this first, and while it is false nothing is built or written.
     */
    private static boolean LOG_VIEW;

    public static void setLogView(boolean LOG_VIEW) {
        LogUtil.LOG_VIEW = LOG_VIEW;
    }

    /**
     * Reads frame 4 of the current stack, a fixed depth that fits only when this is reached
     * directly from one of the logging methods here. Adding or removing a wrapper level changes
     * which caller is reported. Example output: at [(Foo.java:bar:42)] (Foo.java:42)hello, with
     * the message appended without a space.
     */
    public static final String BuildLogMSG(Object s) {
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        StringBuilder sb = new StringBuilder();
        sb.append("at [(");
        sb.append(ste.getFileName());
        sb.append(":");
        sb.append(ste.getMethodName());
        sb.append(":");
        sb.append(ste.getLineNumber());
        sb.append(")] ");

        sb.append("(");
        sb.append(ste.getFileName());
        sb.append(":");
        sb.append(ste.getLineNumber());
        sb.append(")");
        sb.append(s);
        return sb.toString();

    }

    public static void w(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.w(TAG, BuildLogMSG(msg));
        if (MAKE_LOG_FILE) {
            // The message is rebuilt here rather than reused. This second call sits at the same
            // stack depth, so it reports the same caller.
            MakeLogFile(BuildLogMSG(msg));
        }
    }

    public static void W(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.w(TAG, BuildLogMSG(msg));
        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }
    }

    public static void i(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.i(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }
    }

    public static void I(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.i(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }
    }

    public static void v(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.v(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void V(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.v(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void d(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.d(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void D(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.d(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void e(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.e(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void E(Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.e(TAG, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void w(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.w(tag, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void W(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.w(tag, BuildLogMSG(msg));
        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.i(tag, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void I(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.i(tag, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void v(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.v(tag, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void V(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.v(tag, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void d(String tag, Object msg) {

        if (LOG_VIEW == false) {
            return;
        }
        Log.d(tag, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void D(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.d(tag, BuildLogMSG(msg));

        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void e(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.e(tag, BuildLogMSG(msg));
        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    public static void E(String tag, Object msg) {
        if (LOG_VIEW == false) {
            return;
        }
        Log.e(tag, BuildLogMSG(msg));
        if (MAKE_LOG_FILE) {
            MakeLogFile(BuildLogMSG(msg));
        }

    }

    /**
     * Appends one line to BLog.txt under a Log folder in external storage on the calling thread,
     * opening and closing the file each time.
     */
    private static void MakeLogFile(Object obj) {
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "Log"
                + File.separator;
        File file = new File(filePath + "BLog.txt");
        // A file that does not yet exist is never a directory, so folder creation is attempted on
        // every call, and mkdirs does nothing when the folder already exists.
        if (!file.isDirectory()) {
            File mDir = new File(filePath);
            mDir.mkdirs();
        }
        // If creation fails, the IOException is ignored and the exists check below skips the
        // write, so the message is silently lost.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }

        }
        if (file.exists()) {
            // The file is opened in append mode, try-with-resources closes the writer even when a
            // write fails, and write errors are swallowed.
            try (BufferedWriter bfw = new BufferedWriter(new FileWriter(file, true))) {
                bfw.write(obj.toString());
                bfw.write("\n");
                bfw.flush();
            } catch (FileNotFoundException e) {

            } catch (IOException ex) {

            }
        }
    }

}
