/*
 * Drives BaseService, BaseAppWidgetProvider and BaseActivity subclasses whose hooks and logger all
 * write to one shared list. With the fail flag set, each hook throws an exception named after
 * itself, so the expected trace shows every later hook still running, each followed by its error
 * entry. The activity test sends four child results and checks which reach execActivityResult.
 */
package jp.tu.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.calriza.android.game.baldparadiseforsaitou.R;
import com.calriza.android.game.baldparadiseforsaitou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.log.LogNoWrite;
import jp.tu.fw.service.BaseService;
import jp.tu.fw.widget.BaseAppWidgetProvider;

/**
 * BaseService and BaseAppWidgetProvider run their exec hooks and log, not throw, what a hook throws;
 * BaseActivity hands a child's result to the screen it is addressed to.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	/** Hook calls and error logs, in order. */
	static final List<String> seen = new ArrayList<>();
	/**
	 * Both seen and fail are static and outlive a test, so every run clears seen and sets fail
	 * before driving any lifecycle.
	 */
	static boolean fail;

	static void hook(String name) {
		seen.add(name);
		// The exception message is the hook's name, which Recorder copies into its error entry,
		// tying each error to the hook that threw.
		if (fail) throw new IllegalStateException(name);
	}

	static class Recorder extends LogNoWrite {
		@Override
		public void oute(String _str, Throwable _e) {
			seen.add("error " + _e.getMessage());
		}
	}

	public static class Svc extends BaseService {
		/**
		 * setLogger puts the Recorder in the inherited logger field, where the base classes are
		 * expected to log the exceptions they catch.
		 */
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

	public static class Screen extends BaseActivity {
		@Override protected int getLayoutId() { return R.layout.title; }
		@Override protected void execActivityResult(int req, int res, Intent data) { hook("result " + res); }
	}

	private static String runService(boolean failing) {
		seen.clear();
		fail = failing;
		// Start flags 0 and start id 7, so the start hook records "start 7".
		Robolectric.buildService(Svc.class).create().startCommand(0, 7).destroy();
		return String.join(", ", seen);
	}

	private static String runWidget(boolean failing) {
		seen.clear();
		fail = failing;
		Context c = TestSupport.context();
		Widget w = new Widget();
		w.onEnabled(c);
		// A single widget id, 4, since the hooks record only ids[0].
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
	public void aChildResultIsHandledOnceByTheScreenItIsAddressedTo() {
		seen.clear();
		fail = false;
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		// Request code R.layout.title matches Screen's getLayoutId, and dsp_id names that same
		// layout, so result 1 reaches the hook.
		shadow.callOnActivityResult(R.layout.title, 1, new Intent().putExtra("dsp_id", R.layout.title));
		// With no data Intent at all, result 2 still reaches the hook.
		shadow.callOnActivityResult(R.layout.title, 2, null);
		// An open_class extra makes the screen start that class instead, and the hook is not
		// called.
		shadow.callOnActivityResult(R.layout.title, 3, new Intent().putExtra("open_class", Screen.class));
		assertEquals(Screen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// A dsp_id for another layout finishes this screen rather than handling the result.
		shadow.callOnActivityResult(R.layout.title, 4, new Intent().putExtra("dsp_id", R.layout.main));
		assertTrue(screen.isFinishing());
		assertEquals("result 1, result 2", String.join(", ", seen));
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
