/*
 * Routes static logging calls either to Logcat or to a file logger created lazily, based on one
 * shared flag. Setting a tag switches to Logcat. While the flag is false, the first log call
 * builds a LogFileWrite from the stored directory and file name, where empty strings fall back to
 * FileRw's defaults. That writer is then reused by every later call, so the path must be set
 * before the first file log.
 */
package jp.tu.fw.log;

import android.util.Log;

public class LoggerStatic {
    public LoggerStatic() {
    }

    /**
     * Created once, by seFilePath or by the first file-routed log, and never replaced.
     */
    private static LogFileWrite logFileWriter = null;
    private static String tag = "debug";
    private static String dir = "";
    private static String file = "";
    /**
     * true sends output to Logcat; false, the default, sends it to the file.
     */
    private static boolean debugFlag = false;

    /**
     * Any tag, null included, switches to Logcat; with a null tag the Logcat branches then print
     * nothing.
     */
    public static void seTag(String _tag) {
        LoggerStatic.tag = _tag;
        LoggerStatic.setDebug(true);
    }

    public static void seFilePath(String _dir, String _file) {
        LoggerStatic.dir = _dir;
        LoggerStatic.file = _file;
        // Only the first writer counts: once one exists, a new dir and file are stored but the
        // writer keeps its old path.
        if(null==logFileWriter) {
            logFileWriter = new LogFileWrite(_dir, _file);
        }
    }

    public static void setDebug(boolean _flag) {
        debugFlag = _flag;
    }

    public static void outd(String _str) {
        if(LoggerStatic.debugFlag) {
            if(null!=LoggerStatic.tag) Log.d(LoggerStatic.tag, _str);
        } else {
            // Built from dir and file as they are at this moment; if neither was set, both are
            // empty and output goes to tuDebug/tuDebugLog.txt under external storage.
            if(null==logFileWriter) {
                logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
            }
            logFileWriter.outd(_str);
        }
    }

    public static void outd(String _str, Throwable e) {
        if(LoggerStatic.debugFlag) {
            if(null!=LoggerStatic.tag) Log.d(LoggerStatic.tag, _str, e);
        } else {
            if(null==logFileWriter) {
                logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
            }
            logFileWriter.outd(_str, e);
        }
    }

    public static void oute(String _str) {
        if(LoggerStatic.debugFlag) {
            if(null!=LoggerStatic.tag) Log.e(LoggerStatic.tag, _str);
        } else {
            if(null==logFileWriter) {
                logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
            }
            logFileWriter.oute(_str);
        }
    }

    public static void oute(String _str, Throwable e) {
        if(LoggerStatic.debugFlag) {
            if(null!=LoggerStatic.tag) Log.e(LoggerStatic.tag, _str, e);
        } else {
            if(null==logFileWriter) {
                logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
            }
            logFileWriter.oute(_str, e);
        }
    }

    public static void outi(String _str) {
        if(LoggerStatic.debugFlag) {
            if(null!=LoggerStatic.tag) Log.i(LoggerStatic.tag, _str);
        } else {
            if(null==logFileWriter) {
                logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
            }
            logFileWriter.outi(_str);
        }
    }

    public static void outw(String _str) {
        if(LoggerStatic.debugFlag) {
            if(null!=LoggerStatic.tag) Log.w(LoggerStatic.tag, _str);
        } else {
            if(null==logFileWriter) {
                logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
            }
            logFileWriter.outw(_str);
        }
    }
}
