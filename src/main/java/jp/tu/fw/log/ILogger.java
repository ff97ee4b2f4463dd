package jp.tu.fw.log;

/**
 * Logging target shared by LogFileWrite, LogCatWrite and LogNoWrite. outi, outw, oute and outd
 * write at the info, warning, error and debug levels; out writes without a level.
 */
public interface ILogger {
	public void out(String _str);
	public void out(String _str, Throwable _e);
	public void outi(String _str);
	public void outw(String _str);
	public void oute(String _str);
	public void oute(String _str, Throwable _e);
	public void outd(String _str);
	public void outd(String _str, Throwable _e);
}
