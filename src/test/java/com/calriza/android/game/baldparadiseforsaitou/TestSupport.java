package com.calriza.android.game.baldparadiseforsaitou;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests share: the host's media behaviour, the main looper and the game's saved status.
 */
public final class TestSupport {

	public static final String PREF = "pref_bald_paradise_for_saitou_status";

	private TestSupport() {
	}

	/** Media files play as one second of sound, as a device would. */
	public static void configureMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Runs what worker threads have posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
