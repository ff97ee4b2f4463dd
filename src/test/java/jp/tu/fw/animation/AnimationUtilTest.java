/*
 * Checks that AnimationUtil's reversing scale and rotation animations get half the cycle time per
 * leg and twice the cycles less one as their repeat count.
 */
package jp.tu.fw.animation;

import static org.junit.Assert.assertEquals;

import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** n there-and-back cycles are 2n legs, so 2n - 1 repeats of a reversing half-length animation. */
@RunWith(RobolectricTestRunner.class)
public class AnimationUtilTest {

	private static void assertLegs(Animation a, int repeats) {
		assertEquals(Animation.REVERSE, a.getRepeatMode());
		// 1000 ms per cycle is passed in, so each leg lasts 500.
		assertEquals(500, a.getDuration());
		assertEquals(repeats, a.getRepeatCount());
	}

	@Test
	public void scaleUpDownRepeatsTwiceTheCyclesLessOne() {
		assertLegs(AnimationUtil.getScaleUpDown(1, 1, 2, 2, 0.5f, 0.5f, 1000, 3), 5);
	}

	@Test
	public void rotationReverseRepeatsTwiceTheCyclesLessOne() {
		assertLegs(AnimationUtil.getRotationReverse(20, -20, 0.5f, 1, 1000, 3), 5);
	}

	@Test
	public void zeroAndInfiniteCyclesPassThrough() {
		assertLegs(AnimationUtil.getScaleUpDown(1, 1, 2, 2, 0.5f, 0.5f, 1000, Animation.INFINITE), Animation.INFINITE);
		// 0 cycles stays 0 repeats, since 2 x 0 - 1 would be -1, the value of Animation.INFINITE.
		assertLegs(AnimationUtil.getRotationReverse(20, -20, 0.5f, 1, 1000, 0), 0);
	}
}
