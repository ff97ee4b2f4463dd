/*
 * Logs to a file through the inherited FileRw append methods, prefixing each line with a timestamp
 * and a level label from LoggerUtil.getHeader. A call that passes a Throwable writes several
 * lines: the message, the throwable's toString, then one line for each stack frame. Each of these
 * lines is a separate append.
 */
package jp.tu.fw.log;

import jp.tu.fw.io.FileRw;

public class LogFileWrite extends FileRw implements ILogger {

    public LogFileWrite(String _dir, String _file) {
        super(_dir, _file);
    }

    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#out(java.lang.String)
     */
    @Override
    public void out(String _str) {
        // The out variants use MODE_NONE, so the header has only the timestamp and a bare colon
        // label.
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#out(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void out(String _str, Throwable _e) {
        // A null _e throws NullPointerException on the next line, after the message line has
        // already been written.
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + _str);
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + _e.toString());
        // Only _e's own frames are written; its cause chain is not followed.
        for(StackTraceElement e : _e.getStackTrace()) {
            this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + e.toString());
        }
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outi(java.lang.String)
     */
    @Override
    public void outi(String _str) {
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_INFO) + _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outw(java.lang.String)
     */
    @Override
    public void outw(String _str) {
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_WARN) + _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#oute(java.lang.String)
     */
    @Override
    public void oute(String _str) {
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_ERROR) + _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#oute(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void oute(String _str, Throwable _e) {
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_ERROR) + _str);
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_ERROR) + _e.toString());
        // For example, an exception with three frames gives five lines: two with the error label,
        // then three frame lines with the no-level header.
        for(StackTraceElement e : _e.getStackTrace()) {
            this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + e.toString());
        }
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outd(java.lang.String)
     */
    @Override
    public void outd(String _str) {
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_DEBUG) + _str);
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outd(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void outd(String _str, Throwable _e) {
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_DEBUG) + _str);
        this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_DEBUG) + _e.toString());
        for(StackTraceElement e : _e.getStackTrace()) {
            this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + e.toString());
        }
    }

}
