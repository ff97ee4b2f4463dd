/*
 * Checks Util's number rendering into a row of ImageViews, its per-level experience thresholds,
 * and its rebuilding of level and experience preferences from per-kind counts stored through
 * PrefUtil.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.PREF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calriza.android.game.baldparadiseforsaitou.R;
import com.calriza.android.game.baldparadiseforsaitou.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.tu.fw.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * Each digit is the drawable's resource id minus R.drawable.no0, so no0 to no9 must be
	 * consecutive ids; prepending makes the list run from the lowest digit up, and hidden views
	 * (unpadded places) are skipped.
	 */
	private static String shown(List<ImageView> _views) {
		String ret = "";
		for (ImageView img : _views) {
			if (img.getVisibility() == View.VISIBLE) {
				int res = shadowOf(img.getDrawable()).getCreatedFromResId();
				ret = (res - R.drawable.no0) + ret;
			}
		}
		return ret;
	}

	@Test
	public void numbersShowTheirDigitsWithOrWithoutPadding() {
		List<ImageView> views = new ArrayList<ImageView>();
		for (int i = 0; i < 4; i++) {
			views.add(new ImageView(TestSupport.context()));
		}
		Util.setNumberImg(305, views, false);
		assertEquals("305", shown(views));
		Util.setNumberImg(0, views, false);
		assertEquals("0", shown(views));
		Util.setNumberImg(305, views, true);
		assertEquals("0305", shown(views));
		// Digits above the views are dropped.
		Util.setNumberImg(12345, views, false);
		// Five digits for four views: the leading 1 is lost.
		assertEquals("2345", shown(views));
		// An empty list can show no digit, and setNumberImg returns false for it.
		assertFalse(Util.setNumberImg(1, new ArrayList<ImageView>(), false));
	}

	@Test
	public void levelThresholdsRiseByTier() {
		// Exact values at sample levels; any change to getLevelupEp must keep each of them.
		assertEquals(60, Util.getLevelupEp(1));
		assertEquals(210, Util.getLevelupEp(6));
		assertEquals(310, Util.getLevelupEp(7));
		assertEquals(960, Util.getLevelupEp(13));
		assertEquals(36860, Util.getLevelupEp(200));
	}

	@Test
	public void recalculationRebuildsLevelAndEpFromEatenCounts() {
		Context ctx = TestSupport.context();
		// 10 x kind1 (10 EP) + 2 x kind2 (20 EP) = 140 EP: level 1 takes 60, leaving 80 < 90.
		PrefUtil.setInt(10, "ihen" + Const.Hair.Kind.kind1, PREF, ctx);
		PrefUtil.setInt(2, "ihen" + Const.Hair.Kind.kind2, PREF, ctx);
		PrefUtil.setInt(50, "ihl", PREF, ctx);
		Util.recalcSaveData(ctx);
		// The stale 50 in "ihl" is replaced, not added to, so the level comes from the eaten
		// counts alone.
		assertEquals(2, PrefUtil.getInt("ihl", PREF, ctx));
		assertEquals(80, PrefUtil.getInt("ihep", PREF, ctx));
		assertEquals(1, PrefUtil.getInt("itt7", PREF, ctx));
	}
}
