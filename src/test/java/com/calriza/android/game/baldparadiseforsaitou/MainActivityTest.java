/*
 * Drives MainActivity through growth, eating, shampoo, the camera, the tutorials and the event, in
 * real time. Each test seeds preference keys, then calls start. start builds the activity and uses
 * letTimePass to run, on the main thread, what the worker threads post. Hairs are fed by sending
 * raw touch events through drag, and displayed numbers are read back with digits. Dates are
 * written relative to now through setAgo, so elapsed time is measured against the wall clock.
 * tearDown destroys the last controller that start built.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.PREF;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.dialog;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.StatusDto;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.tu.fw.util.PrefUtil;

/**
 * The main screen: the growth cycle, eating, shampoo, camera, tutorials and the event.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The context for every PrefUtil call here and in setAgo.
	 */
	private final Context ctx = TestSupport.context();
	/**
	 * Holds the controller of the last start, so tearDown can end it. Tests that restart the
	 * screen destroy it first, because start overwrites this field.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.configureMedia();
		// The opening's save, with every tutorial seen and the newest event held.
		StatusDto.saveInit(ctx);
		PrefUtil.setBoolean(true, "bfsf", PREF, ctx);
		for (int i = 1; i <= 7; i++) {
			// Marks tutorials 1 to 7 as seen. Tests about a tutorial reset its "itt" key to 0
			// before start.
			PrefUtil.setInt(1, "itt" + i, PREF, ctx);
		}
		PrefUtil.setString(Const.Event.NewKind.toString(), "seid", PREF, ctx);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private void start() {
		// Runs setup and then 100 ms, so the first things the worker threads post have run before
		// assertions.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		letTimePass(100);
	}

	/** Lets real time pass while the main thread runs what the worker threads post. */
	private static void letTimePass(int _millis) {
		// Sleeps in 50 ms steps and runs TestSupport.idle after each one. The wait is therefore at
		// least _millis and can overshoot by up to one step.
		for (long end = System.currentTimeMillis() + _millis; System.currentTimeMillis() < end;) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			TestSupport.idle();
		}
	}

	private int background(int _id) {
		return TestSupport.background(main.findViewById(_id));
	}

	private ImageView image(int _id) {
		return (ImageView)main.findViewById(_id);
	}

	private static void setAgo(String _key, int _seconds) {
		Calendar date = Calendar.getInstance();
		// A negative _seconds puts the date in the future: setAgo("csfd", -600) writes ten minutes
		// ahead.
		date.add(Calendar.SECOND, -_seconds);
		PrefUtil.setCalendar(date, _key, PREF, TestSupport.context());
	}

	/** Drags the hair to the given share of its parent and lets go there. */
	private void drag(ImageView _hair, double _leftRate, double _topRate) {
		View parent = (View)_hair.getParent();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)_hair.getLayoutParams();
		float x = 200;
		float y = 300;
		// Moves the finger by the distance from the hair's current margin to the target share of
		// the parent. With a 480 px parent, rate 0.4 and margin 100, toX = 200 + 192 - 100 = 292,
		// a move of 92 px.
		float toX = x + (float)(_leftRate * parent.getWidth()) - params.leftMargin;
		float toY = y + (float)(_topRate * parent.getHeight()) - params.topMargin;
		_hair.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The first move rises more than the hair's full height before the move to the target.
		_hair.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - _hair.getHeight() - 1, 0));
		_hair.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
		_hair.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private void feedMouth() {
		// Drags the centre hair to 40 % across and 80 % down, which the tests treat as the mouth.
		// By contrast, 0.8 across is treated as a miss.
		drag(image(R.id.ImgHair22), 0.4, 0.8);
	}

	/**
	 * Joins the visible digits in order and skips hidden ones, so a hidden hundreds digit turns
	 * level 12 into "12". It relies on no0 to no9 being consecutive ids, and returns "" when no
	 * digit is visible.
	 */
	private static String digits(ImageView... _views) {
		String ret = "";
		for (ImageView img : _views) {
			if (img.getVisibility() == View.VISIBLE) {
				ret += res(img) - R.drawable.no0;
			}
		}
		return ret;
	}

	@Test
	public void theCycleShowsTheSavedStatusAndGrowsTheHair() {
		PrefUtil.setInt(12, "ihl", PREF, ctx);
		PrefUtil.setInt(405, "ihep", PREF, ctx);
		PrefUtil.setInt(3, "ihen" + Const.Hair.Kind.kind5, PREF, ctx);
		PrefUtil.setInt(4, "ihen" + Const.Hair.Kind.kind7, PREF, ctx);
		// Puts "ihep3" 100 below kind1's first-stage time, so only a little growth is needed to
		// pass it.
		PrefUtil.setInt(Const.Hair.Kind.kind1.getTime1() - 100, "ihep3", PREF, ctx);
		setAgo("csfd", -600);
		start();
		ImageView hair = image(R.id.ImgHair22);
		assertEquals(View.VISIBLE, hair.getVisibility());
		assertEquals(R.drawable.ke1, res(hair));
		assertEquals("12", digits(image(R.id.imgLevel100), image(R.id.imgLevel10), image(R.id.imgLevel1)));
		// Shows 7, matching the counts of 3 for kind5 and 4 for kind7 set above.
		assertEquals("7", digits(image(R.id.imgNum10), image(R.id.imgNum1)));
		int barWidth = main.findViewById(R.id.lnrLevel).getLayoutParams().width;
		// The EP bar must fill 405 of 810, half of lnrLevel's width, within 1 px of rounding.
		assertEquals(barWidth * 405 / 810, image(R.id.imgGetEp).getLayoutParams().width, 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ImgShampooAuto).getVisibility());
		assertEquals(R.drawable.head1, background(R.id.lnrHead));

		// Level 12 grows 32 points a second: a few seconds later the hair has passed its first stage.
		letTimePass(4000);
		assertEquals(R.drawable.n1s, res(hair));
	}

	@Test
	public void theHeadTurnsDirtyAndSpeedUpShows() {
		// Shampoo and the related date 22 minutes back, and "cssd" 60 s back. The screen shows
		// head3, the speed-up panel with a rate digit of 2, and no auto-shampoo icon.
		setAgo("clsd", 22 * 60);
		setAgo("csfd", 22 * 60);
		setAgo("cssd", 60);
		start();
		assertEquals(R.drawable.head3, background(R.id.lnrHead));
		assertEquals(View.VISIBLE, main.findViewById(R.id.lnrSpeedup).getVisibility());
		assertEquals(R.drawable.no2, res(image(R.id.imgSpeedupRate1)));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ImgShampooAuto).getVisibility());
	}

	@Test
	public void comingBackAfterTimeAwayBringsGrownHairs() {
		// Every date, including the twelve "chldd" keys, is an hour old.
		for (String key : new String[] { "clsd", "csfd", "cssd" }) {
			setAgo(key, 3600);
		}
		for (int i = 0; i < 12; i++) {
			setAgo("chldd" + i, 3600);
		}
		start();
		assertEquals(R.drawable.n1, res(image(R.id.ImgHair22)));
		int shown = 0;
		for (int id : new int[] { R.id.ImgHair11, R.id.ImgHair12, R.id.ImgHair21, R.id.ImgHair23, R.id.ImgHair31,
				R.id.ImgHair32, R.id.ImgHair41, R.id.ImgHair42, R.id.ImgHair43, R.id.ImgHair51, R.id.ImgHair52 }) {
			if (main.findViewById(id).getVisibility() == View.VISIBLE) {
				shown++;
			}
		}
		// At least one of the eleven other hairs must have appeared while away.
		assertTrue("born while away: " + shown, shown > 0);
	}

	@Test
	public void eatingAGrownHairCountsItsEpAndLevel() {
		// Puts the centre hair at the third stage, so feedMouth eats it at once.
		PrefUtil.setString(Const.Hair.Status.third.toString(), "shs3", PREF, ctx);
		PrefUtil.setInt(55, "ihep", PREF, ctx);
		start();
		ImageView hair = image(R.id.ImgHair22);
		feedMouth();
		// Eating kind1 shows 10 points and counts one kind1. "ihl" becomes 2, the hair is hidden,
		// and the level-up dialog opens.
		assertEquals("10", digits(image(R.id.imgGetPoint100), image(R.id.imgGetPoint10), image(R.id.imgGetPoint1)));
		assertEquals(1, PrefUtil.getInt("ihen" + Const.Hair.Kind.kind1, PREF, ctx));
		assertEquals(2, PrefUtil.getInt("ihl", PREF, ctx));
		assertEquals(View.GONE, hair.getVisibility());
		assertNotNull(dialog().findViewById(R.id.btnDlgLevelupYes));
	}

	@Test
	public void eatingUnlocksANewDrugAndItemAndTheRevealLeadsToTutorials6And7() {
		PrefUtil.setInt(0, "itt6", PREF, ctx);
		PrefUtil.setInt(0, "itt7", PREF, ctx);
		PrefUtil.setString(Const.Hair.Status.third.toString(), "shs3", PREF, ctx);
		// With these counts, the next kind1 meal unlocks drug2 and the glasses1 item at the same
		// time.
		PrefUtil.setInt(9, "ihen" + Const.Hair.Kind.kind1, PREF, ctx);
		PrefUtil.setInt(3, "ihen" + Const.Hair.Kind.kind2, PREF, ctx);
		PrefUtil.setInt(1, "ihen" + Const.Hair.Kind.kind3, PREF, ctx);
		start();
		feedMouth();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GatyaActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(R.drawable.i2), next.getStringExtra("newDrugImageId"));
		assertEquals(String.valueOf(R.drawable.i2m), next.getStringExtra("newDrugImageNameId"));
		assertNotNull(dialog().findViewById(R.id.btnDlgGetYes));
		assertTrue(PrefUtil.getBoolean("bigf" + Const.Item.Kind.glasses1, PREF, ctx));

		// Back from the first new-drug reveal (result 1): tutorial 6, then 7.
		shadowOf(main).receiveResult(next, 1, new Intent().putExtra("dsp_id", R.layout.main));
		letTimePass(1200);
		assertEquals(1, PrefUtil.getInt("itt6", PREF, ctx));
		dialog().findViewById(R.id.btnDlgTutoOk).performClick();
		assertEquals(1, PrefUtil.getInt("itt7", PREF, ctx));
	}

	@Test
	public void collectingKindsOpensDrugSlotsAndCompletes() {
		PrefUtil.setString(Const.Hair.Status.third.toString(), "shs3", PREF, ctx);
		// Kinds 2 to 33 each get a count of 1. Eating kind1 then raises "idkn" to 2, shows
		// frmDrug2 and opens the skill-up dialog.
		for (int k = 2; k <= 33; k++) {
			PrefUtil.setInt(1, "ihen" + Const.Hair.Kind.values()[k], PREF, ctx);
		}
		start();
		assertEquals(View.GONE, main.findViewById(R.id.frmDrug2).getVisibility());
		feedMouth();
		assertEquals(2, PrefUtil.getInt("idkn", PREF, ctx));
		assertEquals(View.VISIBLE, main.findViewById(R.id.frmDrug2).getVisibility());
		assertNotNull(dialog().findViewById(R.id.btnDlgSkillupYes));
		controller.pause().stop().destroy();

		// All 99 regular kinds with three slots open: the completion screen opens.
		PrefUtil.setInt(3, "idkn", PREF, ctx);
		PrefUtil.setString(Const.Hair.Status.third.toString(), "shs3", PREF, ctx);
		// The grown hair is kind99, and kinds 1 to 98 are already eaten. Eating it starts
		// OpeningChapterActivity.
		PrefUtil.setString(Const.Hair.Kind.kind99.toString(), "shk3", PREF, ctx);
		for (int k = 1; k <= 98; k++) {
			PrefUtil.setInt(1, "ihen" + Const.Hair.Kind.values()[k], PREF, ctx);
		}
		start();
		feedMouth();
		assertEquals(OpeningChapterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDirtyHeadOrAMissedMouthPutsTheHairBack() {
		PrefUtil.setString(Const.Hair.Status.third.toString(), "shs3", PREF, ctx);
		setAgo("clsd", 22 * 60);
		setAgo("csfd", 22 * 60);
		start();
		ImageView hair = image(R.id.ImgHair22);
		int left = ((ViewGroup.MarginLayoutParams)hair.getLayoutParams()).leftMargin;
		feedMouth();
		// On a dirty head the meal is refused: kind1 stays at 0, the hair returns to its left
		// margin and the head keeps head3.
		assertEquals(0, PrefUtil.getInt("ihen" + Const.Hair.Kind.kind1, PREF, ctx));
		assertEquals(left, ((ViewGroup.MarginLayoutParams)hair.getLayoutParams()).leftMargin);
		assertEquals(R.drawable.head3, background(R.id.lnrHead));

		// With the shampoo date set to now, the restarted screen differs from the first case in
		// the drag target, which misses the mouth.
		PrefUtil.setCalendar(Calendar.getInstance(), "clsd", PREF, ctx);
		controller.pause().stop().destroy();
		start();
		hair = image(R.id.ImgHair22);
		drag(hair, 0.8, 0.8);
		assertEquals(0, PrefUtil.getInt("ihen" + Const.Hair.Kind.kind1, PREF, ctx));
		assertEquals(left, ((ViewGroup.MarginLayoutParams)hair.getLayoutParams()).leftMargin);
		assertEquals(View.VISIBLE, hair.getVisibility());

		// A drag that the system cancels puts the hair back, and the next drag is taken.
		int top = ((ViewGroup.MarginLayoutParams)hair.getLayoutParams()).topMargin;
		// DOWN, a move up past the hair's height, then CANCEL. The top margin must be restored,
		// and the following feedMouth must still count a meal.
		hair.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
		hair.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 300 - hair.getHeight() - 1, 0));
		hair.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 200, 300 - hair.getHeight() - 1, 0));
		assertEquals(top, ((ViewGroup.MarginLayoutParams)hair.getLayoutParams()).topMargin);
		feedMouth();
		assertEquals(1, PrefUtil.getInt("ihen" + Const.Hair.Kind.kind1, PREF, ctx));
	}

	@Test
	public void shampooCleansTheHeadAndStartsTheFoam() {
		setAgo("clsd", 22 * 60);
		setAgo("csfd", 22 * 60);
		start();
		main.findViewById(R.id.btnShampoo).performClick();
		// The tap writes the current time to "clsd", within 2 s of the check.
		long ago = System.currentTimeMillis() - PrefUtil.getLong("clsd", PREF, ctx);
		assertTrue(ago >= 0 && ago < 2000);
		AnimationDrawable foam = (AnimationDrawable)main.findViewById(R.id.ImgAwa).getBackground();
		assertTrue(foam.isRunning());
		// 1100 ms after the foam starts, the head is back to head1.
		letTimePass(1100);
		assertEquals(R.drawable.head1, background(R.id.lnrHead));
	}

	@Test
	public void theCameraWritesTheImageAndOpensThePreview() {
		start();
		main.findViewById(R.id.btnCamera).performClick();
		// The tap writes a non-empty image.png into Util.getDirPath(). The views checked next are
		// visible again afterwards.
		assertTrue(new File(Util.getDirPath(), "image.png").length() > 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnShop).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.lnrUpperArea).getVisibility());
		assertEquals(R.drawable.waku, background(R.id.lnrWaku));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraPreviewActivity.class.getName(), next.getComponent().getClassName());

		// The preview shows the picture; OK shares it through a chooser, Cancel only closes.
		CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, next).setup().get();
		assertNotNull(((ImageView)preview.findViewById(R.id.imgPreview)).getDrawable());
		preview.findViewById(R.id.btnPreviewOk).performClick();
		Intent chooser = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		preview = Robolectric.buildActivity(CameraPreviewActivity.class, next).setup().get();
		preview.findViewById(R.id.btnPreviewCancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
		assertTrue(preview.isFinishing());
	}

	/** Answers every tutorial dialog that is showing, and those that its OK shows next. */
	private static void answerTutorials() {
		for (boolean more = true; more;) {
			more = false;
			// Iterates over a copy, because pressing OK can show further dialogs. The loop ends
			// only after a pass finds no showing tutorial dialog.
			for (Dialog shown : new java.util.ArrayList<Dialog>(ShadowDialog.getShownDialogs())) {
				if (shown.isShowing() && shown.findViewById(R.id.btnDlgTutoOk) != null) {
					shown.findViewById(R.id.btnDlgTutoOk).performClick();
					more = true;
				}
			}
		}
	}

	@Test
	public void tutorialsFollowThePlay() {
		PrefUtil.setInt(0, "itt1", PREF, ctx);
		PrefUtil.setInt(0, "itt2", PREF, ctx);
		PrefUtil.setInt(0, "itt3", PREF, ctx);
		PrefUtil.setInt(0, "itt4", PREF, ctx);
		// The third-stage hair is there from the start, so tutorial 1 comes in the first 1200 ms
		// while 2 still waits.
		PrefUtil.setString(Const.Hair.Status.third.toString(), "shs3", PREF, ctx);
		start();
		// 1 at the first grown hair, then 2.
		letTimePass(1200);
		assertEquals(1, PrefUtil.getInt("itt1", PREF, ctx));
		assertEquals(0, PrefUtil.getInt("itt2", PREF, ctx));
		letTimePass(1200);
		answerTutorials();
		assertEquals(1, PrefUtil.getInt("itt2", PREF, ctx));
		// 3 after the first meal, then 4, whose OK moves the last shampoo 1258 s back.
		feedMouth();
		letTimePass(1300);
		assertEquals(1, PrefUtil.getInt("itt3", PREF, ctx));
		assertEquals(0, PrefUtil.getInt("itt4", PREF, ctx));
		dialog().findViewById(R.id.btnDlgTutoOk).performClick();
		dialog().findViewById(R.id.btnDlgTutoOk).performClick();
		assertEquals(1, PrefUtil.getInt("itt4", PREF, ctx));
		long ago = System.currentTimeMillis() - PrefUtil.getLong("clsd", PREF, ctx);
		assertEquals(1258, ago / 1000, 2);
	}

	@Test
	public void theDirtyTutorialShowsWhenTheHeadTurnsDirty() {
		PrefUtil.setInt(0, "itt5", PREF, ctx);
		start();
		assertEquals(R.drawable.head1, background(R.id.lnrHead));
		Calendar shampoo = Calendar.getInstance();
		// 1259 s back, one second more than the 1258 s that tutorial 4's OK sets. It is written
		// through the screen's own statusDto, so the running activity uses it.
		shampoo.add(Calendar.SECOND, -1259);
		main.statusDto.saveLastShampooDate(ctx, shampoo);
		// Within 4 s the head turns to head3, tutorial 5 is marked and its dialog opens.
		letTimePass(4000);
		assertEquals(R.drawable.head3, background(R.id.lnrHead));
		assertEquals(1, PrefUtil.getInt("itt5", PREF, ctx));
		assertNotNull(dialog().findViewById(R.id.btnDlgTutoOk));
	}

	@Test
	public void theEventComesThreeSecondsAfterAResume() {
		// Clears "seid", so the screen has an event to give.
		PrefUtil.setString(null, "seid", PREF, ctx);
		start();
		// After 1 s "seid" is still empty. After 3.5 s in all, the level-up dialog shows, "seid"
		// holds NewKind, and drug34 and drug35 are obtained.
		letTimePass(1000);
		assertEquals(null, PrefUtil.getString("seid", PREF, ctx));
		letTimePass(2500);
		assertNotNull(dialog().findViewById(R.id.btnDlgLevelupYes));
		assertEquals(Const.Event.NewKind.toString(), PrefUtil.getString("seid", PREF, ctx));
		assertTrue(PrefUtil.getBoolean("bduf" + Const.Drug.Kind.drug34, PREF, ctx));
		assertTrue(PrefUtil.getBoolean("bduf" + Const.Drug.Kind.drug35, PREF, ctx));
	}
}
