/*
 * Checks HairDto's growth through its stages and its growth measured between dates. It also covers
 * the two flags passed to that growth, falling out, and saving and loading by slot number. Every
 * hair is born as kind4, and the stage thresholds come from that kind's time1 and time2, so the
 * tests follow whatever values Const gives.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calriza.android.game.baldparadiseforsaitou.TestSupport;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HairDtoTest {

	private static final Const.Hair.Kind KIND = Const.Hair.Kind.kind4;

	/**
	 * Births a fresh kind4 hair dated _date, the starting point for growth.
	 */
	private static HairDto born(Calendar _date) {
		HairDto ret = new HairDto();
		ret.born(KIND, _date);
		return ret;
	}

	@Test
	public void growthCarriesIntoTheNextStages() {
		// Level 1 grows 10 points a second.
		HairDto hair = born(Calendar.getInstance());
		// For example, if time1 were 600, 59 seconds give 590 points and the hair is still in the
		// first stage; one more second reaches 600.
		hair.grow(1, KIND.getTime1() / 10 - 1);
		assertTrue(hair.isStatusFirst());
		hair.grow(1, 1);
		assertTrue(hair.isStatusSecond());
		hair.grow(1, KIND.getTime2() / 10 - 1);
		assertTrue(hair.isStatusSecond());
		hair.grow(1, 1);
		assertTrue(hair.isStatusThird());

		// Enough at once carries past the second stage; level 5 grows 18 a second.
		hair = born(Calendar.getInstance());
		// With time1 600 and time2 900, 1500 / 18 + 1 = 84 seconds give 1512 points. That passes
		// both thresholds in one call, so it goes straight to the third stage.
		hair.grow(5, (KIND.getTime1() + KIND.getTime2()) / 18 + 1);
		assertTrue(hair.isStatusThird());
	}

	@Test
	public void timeGrowsDoubleWhenSpedUpAndNotAtAllWhenDirty() {
		Calendar start = Calendar.getInstance();
		Calendar now = (Calendar)start.clone();
		// Birth is time1/20 + 1 seconds before now. For time1 600 that is 31 seconds: 310 points
		// at 10 a second, 620 when doubled.
		now.add(Calendar.SECOND, KIND.getTime1() / 20 + 1);

		HairDto hair = born(start);
		hair.grow(now, 1, false, true);
		assertTrue(hair.isStatusFirst());
		// The last draw date moves to now even though the hair stayed in the first stage.
		assertEquals(now, hair.getLastDrawDate());

		hair = born(start);
		// Only the call with the third argument true reaches the second stage.
		hair.grow(now, 1, false, false);
		assertTrue(hair.isStatusFirst());
		hair = born(start);
		hair.grow(now, 1, true, false);
		assertTrue(hair.isStatusSecond());

		// A fallen hair grows no more.
		hair = born(start);
		hair.lost();
		hair.grow(now, 1, true, false);
		assertTrue(hair.isStatusFirst());
	}

	@Test
	public void aSlotIsSavedAndLoadedUnderItsNumber() {
		Context ctx = TestSupport.context();
		Calendar date = Calendar.getInstance();
		// Milliseconds are zeroed so that the loaded date can be compared exactly.
		date.set(Calendar.MILLISECOND, 0);
		HairDto hair = born(date);
		hair.grow(1, KIND.getTime1() / 10);
		hair.save(ctx, 7);
		HairDto loaded = new HairDto(7, ctx);
		assertEquals(KIND, loaded.getHairKind());
		assertTrue(loaded.isStatusSecond());
		assertEquals(date.getTimeInMillis(), loaded.getLastDrawDate().getTimeInMillis());
		// Slot 8 was never written, so it loads as an empty hair.
		assertTrue(new HairDto(8, ctx).isStatusNothing());
	}
}
