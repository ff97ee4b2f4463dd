package jp.tu.fw.log;

import android.util.Log;

/**
 * Sends messages to logcat. Both out overloads do nothing, so only the level-specific methods
 * produce output.
 */
public class LogCatWrite implements ILogger {
    public LogCatWrite() {
    }
    /**
     * The tag is static, so this constructor changes the tag for every LogCatWrite, including
     * instances created earlier.
     */
    public LogCatWrite(String _tag) {
        LogCatWrite.tag = _tag;
    }
    private static String tag = "tuDebug";

    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#out(java.lang.String)
     */
    @Override
    public void out(String _str) {
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#out(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void out(String _str, Throwable _e) {
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outi(java.lang.String)
     */
    @Override
    public void outi(String _str) {
        Log.i(LogCatWrite.tag, _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outw(java.lang.String)
     */
    @Override
    public void outw(String _str) {
        Log.w(LogCatWrite.tag, _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#oute(java.lang.String)
     */
    @Override
    public void oute(String _str) {
        Log.e(LogCatWrite.tag, _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#oute(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void oute(String _str, Throwable _e) {
        Log.e(LogCatWrite.tag, _str, _e);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outd(java.lang.String)
     */
    @Override
    public void outd(String _str) {
        Log.d(LogCatWrite.tag, _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outd(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void outd(String _str, Throwable _e) {
        Log.d(LogCatWrite.tag, _str, _e);
    }

}
