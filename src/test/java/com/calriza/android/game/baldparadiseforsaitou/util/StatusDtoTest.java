/*
 * Checks StatusDto's rules on preferences under PREF: levels, shampoo timing, unlocking,
 * collection completion, hair birth and hair loss. setUp resets the starting status with saveInit
 * before each test. Tests that change a date preference build a new StatusDto before checking it.
 * The Random passed in decides which kinds are born and in which slot. fixed makes every draw one
 * value, while new Random(1) gives a repeatable sequence.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.PREF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calriza.android.game.baldparadiseforsaitou.R;
import com.calriza.android.game.baldparadiseforsaitou.TestSupport;

import java.util.Calendar;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.tu.fw.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class StatusDtoTest {

	private Context ctx;

	/** A Random whose every draw is the given value, so the tier and the slot are chosen. */
	private static Random fixed(final int _value) {
		// Only nextInt(int) is overridden; the bound is ignored, and any other kind of draw still
		// comes from the real generator.
		return new Random() {
			@Override
			public int nextInt(int _bound) {
				return _value;
			}
		};
	}

	@Before
	public void setUp() {
		ctx = TestSupport.context();
		StatusDto.saveInit(ctx);
	}

	private void eaten(Const.Hair.Kind _kind, int _count) {
		// Stores the eaten count for a kind under 'ihen' plus the kind's name; getNewDrug and
		// getNewItem read these counts.
		PrefUtil.setInt(_count, "ihen" + _kind, PREF, ctx);
	}

	/**
	 * A negative argument gives a time ahead: minutesAgo(-5) is five minutes from now.
	 */
	private static Calendar minutesAgo(int _minutes) {
		Calendar ret = Calendar.getInstance();
		ret.add(Calendar.MINUTE, -_minutes);
		return ret;
	}

	@Test
	public void eatingRaisesOneLevelAndCarriesTheRest() {
		// Level 1 needs 60 EP; the starting hair (kind1, 10 EP) sits in slot ImgHair22.
		PrefUtil.setInt(55, "ihep", PREF, ctx);
		// 55 stored plus kind1's 10 makes 65, which passes 60. The level becomes 2, 5 EP carry
		// over, kind1's eaten count becomes 1, and the slot is emptied.
		StatusDto dto = new StatusDto(ctx, new Random(1));
		assertTrue(dto.isLevelUp(ctx, R.id.ImgHair22));
		assertEquals(2, dto.getLevel());
		assertEquals(2, PrefUtil.getInt("ihl", PREF, ctx));
		assertEquals(5, PrefUtil.getInt("ihep", PREF, ctx));
		assertEquals(1, PrefUtil.getInt("ihen" + Const.Hair.Kind.kind1, PREF, ctx));
		assertTrue(dto.getHairMap().get(R.id.ImgHair22).isStatusNothing());

		// Short of the next threshold (90): the EP stays and no level is gained.
		dto.getHairMap().get(R.id.ImgHair22).born(Const.Hair.Kind.kind1, Calendar.getInstance());
		// 5 + 10 = 15 is short of 90, so isLevelUp returns false but still stores 15.
		assertFalse(dto.isLevelUp(ctx, R.id.ImgHair22));
		assertEquals(15, PrefUtil.getInt("ihep", PREF, ctx));
	}

	@Test
	public void dirtAutoShampooSurplusAndSpeedUpFollowTheirDates() {
		StatusDto dto = new StatusDto(ctx, new Random(1));
		Calendar now = Calendar.getInstance();
		// Right after saveInit the head is not dirty.
		assertFalse(dto.isDirty(now));
		// Level 1: dirty after 21 minutes, not at 20.
		dto.saveLastShampooDate(ctx, minutesAgo(20));
		assertFalse(dto.isDirty(now));
		dto.saveLastShampooDate(ctx, minutesAgo(22));
		assertTrue(dto.isDirty(now));

		// A running auto-shampoo keeps the head clean and allows any shampoo.
		PrefUtil.setCalendar(minutesAgo(-5), "csfd", PREF, ctx);
		dto = new StatusDto(ctx, new Random(1));
		assertTrue(dto.isAutoShampooTime(now));
		assertFalse(dto.isDirty(now));
		dto.saveLastShampooDate(ctx, Calendar.getInstance());
		assertFalse(dto.isSurplusShampoo(now));

		// 'csfd' a minute ago and 'cssd' 59 minutes ago make now a surplus shampoo, but not 11
		// seconds later. Speed-up holds now but not two minutes ahead.
		PrefUtil.setCalendar(minutesAgo(1), "csfd", PREF, ctx);
		PrefUtil.setCalendar(minutesAgo(59), "cssd", PREF, ctx);
		dto = new StatusDto(ctx, new Random(1));
		assertTrue(dto.isSurplusShampoo(now));
		Calendar later = (Calendar)now.clone();
		later.add(Calendar.SECOND, 11);
		assertFalse(dto.isSurplusShampoo(later));
		assertTrue(dto.isSpeedupTime(now));
		assertFalse(dto.isSpeedupTime(minutesAgo(-2)));
	}

	@Test
	public void newDrugsAndItemsUnlockOnceTheirTrialsAreEaten() {
		StatusDto dto = new StatusDto(ctx, new Random(1));
		// Five each of kind1 and kind2 unlock nothing; adding one kind3 unlocks drug2 and sets its
		// 'bduf' flag.
		eaten(Const.Hair.Kind.kind1, 5);
		eaten(Const.Hair.Kind.kind2, 5);
		assertEquals(Const.Drug.Kind.nothing, dto.getNewDrug(ctx));
		eaten(Const.Hair.Kind.kind3, 1);
		assertEquals(Const.Drug.Kind.drug2, dto.getNewDrug(ctx));
		assertTrue(PrefUtil.getBoolean("bduf" + Const.Drug.Kind.drug2, PREF, ctx));
		// Each drug is given once, and the event drugs never by eating.
		assertEquals(Const.Drug.Kind.nothing, dto.getNewDrug(ctx));
		assertFalse(PrefUtil.getBoolean("bduf" + Const.Drug.Kind.drug34, PREF, ctx));

		// background1 unlocks with the counts already eaten and only once. glasses1 needs kind1
		// raised to 10.
		assertEquals(Const.Item.Kind.background1, dto.getNewItem(ctx));
		assertEquals(Const.Item.Kind.nothing, dto.getNewItem(ctx));
		eaten(Const.Hair.Kind.kind1, 10);
		assertEquals(Const.Item.Kind.glasses1, dto.getNewItem(ctx));
	}

	@Test
	public void completionOpensSlotsAt33And66AndEndsAt99() {
		StatusDto dto = new StatusDto(ctx, new Random(1));
		// Kinds are completed in order. The 33rd sets 'idkn' to 2 and the 66th makes three drug
		// slots.
		for (int k = 1; k < 33; k++) {
			assertFalse(dto.checkComplete("kind" + k, ctx));
		}
		assertTrue(dto.checkComplete("kind33", ctx));
		assertEquals(2, PrefUtil.getInt("idkn", PREF, ctx));
		for (int k = 34; k < 66; k++) {
			assertFalse(dto.checkComplete("kind" + k, ctx));
		}
		assertTrue(dto.checkComplete("kind66", ctx));
		assertEquals(3, dto.getSetDrugKindNum());
		for (int k = 67; k < 99; k++) {
			assertFalse(dto.checkComplete("kind" + k, ctx));
		}
		// Completing kind98 again returns false, so a repeat does not count toward 99.
		assertFalse(dto.checkComplete("kind98", ctx));
		assertTrue(dto.checkComplete("kind99", ctx));
	}

	@Test
	public void bornKindsFollowTheDrugsAndTheirBlend() {
		// Draw 0 picks the 65 % kind and the first empty slot; draw 90 the 10 % kind.
		StatusDto dto = new StatusDto(ctx, fixed(0));
		dto.bornHair(Calendar.getInstance());
		assertEquals(2, countKind(dto, Const.Hair.Kind.kind1));

		// Two slots open with drug1 and the event drug34: the blend replaces both drugs' kinds.
		PrefUtil.setInt(2, "idkn", PREF, ctx);
		PrefUtil.setString(Const.Drug.Kind.drug34.toString(), "sudk2", PREF, ctx);
		dto = new StatusDto(ctx, fixed(90));
		dto.bornGrowHair(30, Calendar.getInstance());
		assertTrue(countKind(dto, Const.Drug.Brend.brend1.getKind3()) > 0);
		assertEquals(0, countKind(dto, Const.Hair.Kind.kind3) + countKind(dto, Const.Hair.Kind.kind102));
	}

	/**
	 * Counts only hairs that are not empty and are of the given kind.
	 */
	private static int countKind(StatusDto _dto, Const.Hair.Kind _kind) {
		int ret = 0;
		for (HairDto hair : _dto.getHairMap().values()) {
			if (!hair.isStatusNothing() && _kind.equals(hair.getHairKind())) {
				ret++;
			}
		}
		return ret;
	}

	@Test
	public void secondStageHairsFallBeforeFirstStageOnes() {
		// The starting kind1 in ImgHair22 is in its first stage: with no second-stage hair it falls.
		StatusDto dto = new StatusDto(ctx, fixed(0));
		HairDto hair = dto.getHairMap().get(R.id.ImgHair22);
		dto.lostHair(Calendar.getInstance(), ctx);
		assertTrue(hair.isDrop());
		assertEquals(1, PrefUtil.getInt("ihdn" + Const.Hair.Kind.kind1, PREF, ctx));
		dto = new StatusDto(ctx, fixed(0));
		hair = dto.getHairMap().get(R.id.ImgHair22);
		dto.lostHair(1, Calendar.getInstance(), ctx);
		assertTrue(hair.isDrop());

		// A second-stage hair goes first.
		dto = new StatusDto(ctx, fixed(0));
		hair = dto.getHairMap().get(R.id.ImgHair22);
		hair.grow(1, Const.Hair.Kind.kind1.getTime1() / 10);
		assertTrue(hair.isStatusSecond());
		HairDto sprout = dto.getHairMap().get(R.id.ImgHair11);
		sprout.born(Const.Hair.Kind.kind2, Calendar.getInstance());
		dto.lostHair(Calendar.getInstance(), ctx);
		assertTrue(hair.isDrop());
		assertFalse(sprout.isDrop());
		assertEquals(3, PrefUtil.getInt("ihdn" + Const.Hair.Kind.kind1, PREF, ctx));
		dto.setSum(ctx);
		assertEquals("0", dto.getSumRateStr());
	}
}
