package jp.tu.fw.log;

/**
 * An ILogger whose every method ignores its input. It lets logging be switched off without
 * changing call sites.
 */
public class LogNoWrite implements ILogger {
    public LogNoWrite() {
    }

    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outi(java.lang.String)
     */
    @Override
    public void outi(String _str) {
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outw(java.lang.String)
     */
    @Override
    public void outw(String _str) {
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#oute(java.lang.String)
     */
    @Override
    public void oute(String _str) {
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#oute(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void oute(String _str, Throwable _e) {
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outd(java.lang.String)
     */
    @Override
    public void outd(String _str) {
    }
    /* (非 Javadoc)
     * @see jp.tu.fw.log.ILogger#outd(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void outd(String _str, Throwable _e) {
    }

    /**
     * The out overloads also discard their input.
     */
    @Override
    public void out(String _str) {
    }
    @Override
    public void out(String _str, Throwable _e) {
    }

}
