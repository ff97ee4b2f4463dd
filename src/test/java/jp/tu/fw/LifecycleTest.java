package jp.tu.fw;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.calriza.android.game.baldparadiseforsaitou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.tu.fw.log.LogNoWrite;
import jp.tu.fw.service.BaseService;
import jp.tu.fw.widget.BaseAppWidgetProvider;

/** BaseService and BaseAppWidgetProvider run their exec hooks and log, not throw, what a hook throws. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	/** Hook calls and error logs, in order. */
	static final List<String> seen = new ArrayList<>();
	static boolean fail;

	static void hook(String name) {
		seen.add(name);
		if (fail) throw new IllegalStateException(name);
	}

	static class Recorder extends LogNoWrite {
		@Override
		public void oute(String _str, Throwable _e) {
			seen.add("error " + _e.getMessage());
		}
	}

	public static class Svc extends BaseService {
		@Override protected void setLogger() { logger = new Recorder(); }
		@Override protected void execCreate() { hook("create"); }
		@Override protected void execStart(Intent intent, int startId) { hook("start " + startId); }
		@Override protected void execDestroy() { hook("destroy"); }
	}

	public static class Widget extends BaseAppWidgetProvider {
		@Override protected void setLogger() { logger = new Recorder(); }
		@Override protected void execEnabled(Context c) { hook("enabled"); }
		@Override protected void execUpdate(Context c, AppWidgetManager m, int[] ids) { hook("update " + ids[0]); }
		@Override protected void execDeleted(Context c, int[] ids) { hook("deleted " + ids[0]); }
		@Override protected void execDisabled(Context c) { hook("disabled"); }
	}

	private static String runService(boolean failing) {
		seen.clear();
		fail = failing;
		Robolectric.buildService(Svc.class).create().startCommand(0, 7).destroy();
		return String.join(", ", seen);
	}

	private static String runWidget(boolean failing) {
		seen.clear();
		fail = failing;
		Context c = TestSupport.context();
		Widget w = new Widget();
		w.onEnabled(c);
		w.onUpdate(c, AppWidgetManager.getInstance(c), new int[] {4});
		w.onDeleted(c, new int[] {4});
		w.onDisabled(c);
		return String.join(", ", seen);
	}

	@Test
	public void serviceLifecycleRunsEachHook() {
		assertEquals("create, start 7, destroy", runService(false));
	}

	@Test
	public void serviceHookExceptionsAreLogged() {
		assertEquals("create, error create, start 7, error start 7, destroy, error destroy", runService(true));
	}

	@Test
	public void widgetCallbacksRunEachHook() {
		assertEquals("enabled, update 4, deleted 4, disabled", runWidget(false));
	}

	@Test
	public void widgetHookExceptionsAreLogged() {
		assertEquals("enabled, error enabled, update 4, error update 4, deleted 4, error deleted 4, disabled, error disabled",
				runWidget(true));
	}
}
