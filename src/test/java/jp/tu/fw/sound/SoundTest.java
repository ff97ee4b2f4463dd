/*
 * Checks the sound base classes through the game's SoundManager and MediaPlayerFactory.
 * SoundManager's private SoundPool is reached by reflection to see which resources were played,
 * and the factory's volume, mute and maximum are compared with AudioManager's music and ring
 * streams.
 */
package jp.tu.fw.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calriza.android.game.baldparadiseforsaitou.R;
import com.calriza.android.game.baldparadiseforsaitou.TestSupport;
import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/** The sound bases through the game's SoundManager and MediaPlayerFactory, on the music stream. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void soundManagerPlaysItsSoundsAndIgnoresAnIndexOutOfRange() throws Exception {
		SoundManager sm = new SoundManager(TestSupport.context());
		// the pool is private and has no accessor
		Field f = BaseSoundManager.class.getDeclaredField("sp");
		f.setAccessible(true);
		// The shadow records which resource ids the pool has played.
		ShadowSoundPool pool = shadowOf((SoundPool) f.get(sm));
		sm.play(-1);
		// Neither -1 nor 9 names one of the manager's sounds, so both calls play nothing and throw
		// nothing.
		sm.play(9);
		assertFalse(pool.wasResourcePlayed(R.raw.se1));
		assertFalse(pool.wasResourcePlayed(R.raw.se5_kisekae1017_1));
		sm.play(SoundManager.CHOICE2);
		assertTrue(pool.wasResourcePlayed(R.raw.se5_kisekae1017_1));
		// CHOICE2 plays its own resource and leaves se1 unplayed.
		assertFalse(pool.wasResourcePlayed(R.raw.se1));
	}

	@Test
	public void mediaPlayerFactoryVolumeMuteAndMaxActOnTheMusicStream() {
		Context c = TestSupport.context();
		AudioManager audio = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		// The ring volume is read first to show that setting the factory's volume leaves that
		// stream alone.
		int ring = audio.getStreamVolume(AudioManager.STREAM_RING);
		MediaPlayerFactory mpf = new MediaPlayerFactory(c);
		mpf.setVolume(5);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(5, mpf.getVolume());
		assertFalse(mpf.isMute());
		mpf.setVolume(0);
		// Volume 0 counts as mute.
		assertTrue(mpf.isMute());
		assertEquals(ring, audio.getStreamVolume(AudioManager.STREAM_RING));
		mpf.setMute(true);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		mpf.setMute(false);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), mpf.getMaxVolume());
		// The music and ring maxima differ in the test environment, so this shows the factory
		// reads the music stream and not the ring one.
		assertTrue(mpf.getMaxVolume() != audio.getStreamMaxVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void mediaPlayerFactoryPlaysTheNormalMusicLooping() {
		// The media setup runs before the factory creates its player.
		TestSupport.configureMedia();
		MediaPlayerFactory mpf = new MediaPlayerFactory(TestSupport.context());
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
		assertTrue(mpf.player.isPlaying());
		assertTrue(mpf.player.isLooping());
	}
}
