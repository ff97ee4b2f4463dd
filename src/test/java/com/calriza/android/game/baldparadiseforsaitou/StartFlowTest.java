/*
 * Walks the first-run path through the title splash, the top screen and the opening chapter. It
 * clicks views and dispatches Back keys, then checks three things: which activity would start
 * next, what is drawn, and what lands in the preferences under PREF. next reads the start that
 * Robolectric recorded instead of launching it. Each call takes the next recorded start, so the
 * checks must follow the clicks in the same order. Dialogs are found through
 * ShadowDialog.getLatestDialog, so each check has to come right after the action that showed its
 * dialog.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.PREF;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.background;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.StatusDto;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jp.tu.fw.io.FileRw;
import jp.tu.fw.util.PrefUtil;

/**
 * The way in: title splash, top screen and opening chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	/**
	 * The application context, whose preferences and files the activities read and write.
	 */
	private final Context ctx = TestSupport.context();

	@Before
	public void setUp() {
		TestSupport.configureMedia();
	}

	private static String next(Activity _activity) {
		// Throws NullPointerException when no start was recorded since the last call, which fails
		// the test.
		return shadowOf(_activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static KeyEvent back() {
		// Only the key-down half of a Back press; no ACTION_UP is sent.
		return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	}

	@Test
	public void theTitleOpensTheTopScreenAfterThreeSeconds() throws Exception {
		TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
		// Back during the splash is not consumed, so dispatchKeyEvent returns false.
		assertFalse(title.dispatchKeyEvent(back()));
		// The waits are real sleeps followed by idle. At one second the splash is still running,
		// and after 3.5 seconds in all it has started TopActivity and is finishing.
		Thread.sleep(1000);
		TestSupport.idle();
		assertFalse(title.isFinishing());
		Thread.sleep(2500);
		TestSupport.idle();
		assertEquals(TopActivity.class.getName(), next(title));
		assertTrue(title.isFinishing());
	}

	@Test
	public void theTopScreenStartsTogglesSoundAndAsksBeforeExit() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		View screen = top.findViewById(R.id.lnrTopScreen);
		// The same click goes to the opening while 'bfsf' is unset, and to MainActivity once it is
		// true.
		screen.performClick();
		assertEquals(OpeningChapterActivity.class.getName(), next(top));
		PrefUtil.setBoolean(true, "bfsf", PREF, ctx);
		screen.performClick();
		assertEquals(MainActivity.class.getName(), next(top));

		AudioManager audio = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
		ImageView sound = (ImageView)top.findViewById(R.id.imgSound);
		// From volume 3, one click mutes the stream to 0. A second click sets 7, not the earlier
		// 3, so the old volume is not restored.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		sound.performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.soundoff, res(sound));
		sound.performClick();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.soundon, res(sound));

		// Clicking the banner must write at least one log entry under that tag.
		top.findViewById(R.id.imgBanner).performClick();
		assertFalse(ShadowLog.getLogsForTag("GameFeat").isEmpty());

		// The settings file: written out, then read back past a blank last line.
		StatusDto.saveInit(ctx);
		// Dialog 100 is answered No first. The Yes answer that follows shows the effect: 'ihl',
		// set to 5 after a blank line was written to setting.txt, is back to 1, and 'sudk1' holds
		// drug1.
		top.showDialog(100);
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		new FileRw(Util.getDirPath(), "setting.txt").writeLine("");
		PrefUtil.setInt(5, "ihl", PREF, ctx);
		top.showDialog(100);
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertEquals(1, PrefUtil.getInt("ihl", PREF, ctx));
		assertEquals(Const.Drug.Kind.drug1.toString(), PrefUtil.getString("sudk1", PREF, ctx));

		// Back opens the exit dialog. No closes it and keeps the screen. A second Back followed by
		// Yes finishes the activity.
		top.dispatchKeyEvent(back());
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.btnDlgEndNo).performClick();
		assertFalse(exit.isShowing());
		assertFalse(top.isFinishing());
		top.dispatchKeyEvent(back());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDlgEndYes).performClick();
		assertTrue(top.isFinishing());
	}

	@Test
	public void theOpeningSavesTheFirstRunThenShowsCompletion() {
		OpeningChapterActivity opening = Robolectric.buildActivity(OpeningChapterActivity.class).setup().get();
		View page = opening.findViewById(R.id.lnrOpeningChapter);
		// Each click turns one page, op1 to op2 to op3. Only the third click sets 'bfsf', stores
		// drug1 under 'sudk1', starts MainActivity and finishes.
		page.performClick();
		assertEquals(R.drawable.op2, background(page));
		page.performClick();
		assertEquals(R.drawable.op3, background(page));
		assertFalse(PrefUtil.getBoolean("bfsf", PREF, ctx));
		page.performClick();
		assertTrue(PrefUtil.getBoolean("bfsf", PREF, ctx));
		assertEquals(Const.Drug.Kind.drug1.toString(), PrefUtil.getString("sudk1", PREF, ctx));
		assertEquals(MainActivity.class.getName(), next(opening));
		assertTrue(opening.isFinishing());

		// Opening again once 'bfsf' is set shows the complete image, and a click just finishes.
		opening = Robolectric.buildActivity(OpeningChapterActivity.class).setup().get();
		page = opening.findViewById(R.id.lnrOpeningChapter);
		assertEquals(R.drawable.complete, background(page));
		page.performClick();
		assertTrue(opening.isFinishing());
	}
}
