package com.calriza.android.game.baldparadiseforsaitou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests share: the host's media behaviour, the main looper and the game's saved status.
 */
public final class TestSupport {

	public static final String PREF = "pref_bald_paradise_for_saitou_status";

	private TestSupport() {
	}

	/**
	 * Media files play as one second of sound, as a device would, and frames are drawn only as the
	 * main looper's clock moves on: the screens' endless animations would otherwise never let it
	 * idle.
	 */
	public static void configureMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowChoreographer.setPaused(true);
	}

	/** Runs what worker threads have posted to the main thread, and the next few frames. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Steps the screen's view animations frame by frame for the given time of the clock, as a
	 * display's drawing would.
	 */
	public static void frames(Activity _activity, int _millis) {
		for (int t = 0; t < _millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			step(_activity.getWindow().getDecorView(), SystemClock.uptimeMillis());
		}
	}

	private static void step(View _view, long _now) {
		Animation animation = _view.getAnimation();
		if (animation != null && !animation.hasEnded()) {
			animation.getTransformation(_now, new Transformation());
		}
		if (_view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)_view).getChildCount(); i++) {
				step(((ViewGroup)_view).getChildAt(i), _now);
			}
		}
	}

	/** The drawable resource that an image view shows. */
	public static int res(ImageView _img) {
		return shadowOf(_img.getDrawable()).getCreatedFromResId();
	}

	/** The drawable resource that a view's background was made from. */
	public static int background(View _view) {
		return shadowOf(_view.getBackground()).getCreatedFromResId();
	}

	/** The dialog shown last, which must still be showing. */
	public static Dialog dialog() {
		Dialog ret = ShadowDialog.getLatestDialog();
		assertTrue(ret != null && ret.isShowing());
		return ret;
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
