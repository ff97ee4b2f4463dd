/*
 * Checks the framework's log writers: LoggerStatic writing to a file and then to logcat once a tag
 * is set, LogFileWrite with stack frames, LogCatWrite per level, LogNoWrite writing nothing, and
 * LogUtil's calendar formatting. File lines are matched against HEAD, and logcat entries are read
 * through ShadowLog.
 */
package jp.tu.fw.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import jp.tu.fw.io.FileRw;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

	/** The dated header of LoggerUtil, up to its label. */
	private static final String HEAD = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d +";

	@Before
	public void setUp() {
		// LoggerStatic's settings are static, so each test starts with debug off.
		LoggerStatic.setDebug(false);
	}

	private static String dir() {
		return FileRw.getExtDirPath() + "/logs";
	}

	@Test
	public void loggerStaticWritesDatedLabelledLinesToItsFileUntilATagSendsThemToLogcat() {
		// FileRw appends, so a file left by an earlier run would break the count of two lines.
		new File(dir(), "static.txt").delete();
		LoggerStatic.seFilePath(dir(), "static.txt");
		LoggerStatic.outi("started");
		LoggerStatic.outw("careful");
		// From here on, lines go to logcat under fwTag and not to the file, which is why the file
		// holds two lines and logcat two entries.
		LoggerStatic.seTag("fwTag");
		LoggerStatic.oute("broken", new IllegalStateException("x"));
		LoggerStatic.outd("detail");

		List<String> lines = new FileRw(dir(), "static.txt").readAll();
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches(HEAD + "情報：started"));
		assertTrue(lines.get(1), lines.get(1).matches(HEAD + "警告：careful"));
		List<LogItem> logs = ShadowLog.getLogsForTag("fwTag");
		assertEquals(2, logs.size());
		assertEquals(Log.ERROR, logs.get(0).type);
		assertEquals("broken", logs.get(0).msg);
		assertEquals("x", logs.get(0).throwable.getMessage());
		assertEquals(Log.DEBUG, logs.get(1).type);
		assertEquals("detail", logs.get(1).msg);
	}

	@Test
	public void logFileWriteWritesTheMessageTheExceptionAndOneLinePerFrame() {
		LogFileWrite log = new LogFileWrite(dir(), "file.txt");
		log.delete();
		Exception e = new RuntimeException("boom");
		log.oute("failed", e);
		List<String> lines = log.readAll();
		// The message line and the exception line, then one line per stack frame.
		assertEquals(2 + e.getStackTrace().length, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches(HEAD + "エラー：failed"));
		assertTrue(lines.get(1), lines.get(1).matches(HEAD + "エラー：java.lang.RuntimeException: boom"));
		// Frame lines carry an empty label before the separator.
		assertTrue(lines.get(2), lines.get(2).matches(HEAD + "：" + Pattern.quote(e.getStackTrace()[0].toString())));
	}

	@Test
	public void logCatWriteLogsEachLevelUnderItsTagAndLogNoWriteNothing() {
		ILogger cat = new LogCatWrite("catTag");
		cat.outi("i");
		cat.outw("w");
		cat.outd("d");
		cat.oute("e");
		List<LogItem> logs = ShadowLog.getLogsForTag("catTag");
		assertEquals(4, logs.size());
		int[] types = {Log.INFO, Log.WARN, Log.DEBUG, Log.ERROR};
		for (int i = 0; i < 4; i++) assertEquals(types[i], logs.get(i).type);
		// Counting every log entry first lets the test show that LogNoWrite added none.
		int before = ShadowLog.getLogs().size();
		ILogger none = new LogNoWrite();
		none.oute("e", new RuntimeException());
		none.outi("i");
		assertEquals(before, ShadowLog.getLogs().size());
	}

	@Test
	public void getCalendarPrintsDateTimeAndThreeDigitMilliseconds() {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.JANUARY, 5, 3, 4, 5);
		c.set(Calendar.MILLISECOND, 7);
		// Month, day and time are zero-padded to two digits and milliseconds to three, so 7 ms
		// prints as 007.
		assertEquals("2024/01/05 03:04:05.007", LogUtil.getCalendar(c));
		assertEquals("Calendar is NULL", LogUtil.getCalendar(null));
	}
}
