/*
 * Tests the drug shelf in DrugActivity, the new-drug reveal in GatyaActivity and the blend hints
 * in Gatya2Activity. Preferences are seeded through the small helpers obtained and eaten, on top
 * of the save that StatusDto.saveInit writes. The helpers collect and found flatten a layout into
 * a list of views in layout order. Tests then address buttons and marks by their index in that
 * list, so the assertions depend on the order of the layout.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.PREF;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.background;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.dialog;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.StatusDto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.tu.fw.util.PrefUtil;

/**
 * The drugs: the shelf, the new-drug reveal and the blend hints.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugScreensTest {

	/**
	 * The shared context for every PrefUtil call in these tests.
	 */
	private final Context ctx = TestSupport.context();

	@Before
	public void setUp() {
		TestSupport.configureMedia();
		StatusDto.saveInit(ctx);
	}

	private void obtained(Const.Drug.Kind _drug) {
		// The key is "bduf" plus the drug name, and true marks the drug as obtained.
		PrefUtil.setBoolean(true, "bduf" + _drug, PREF, ctx);
	}

	private void eaten(int _kind) {
		// _kind is an index into Const.Hair.Kind.values(), so eaten(1) gives the kind at index 1 a
		// count of 1.
		PrefUtil.setInt(1, "ihen" + Const.Hair.Kind.values()[_kind], PREF, ctx);
	}

	/**
	 * Walks the tree depth first, adding a parent before its children in child order. A null _view
	 * adds nothing, because both the isInstance and instanceof checks are false for null.
	 */
	private static void collect(View _view, Class<?> _type, List<View> _found) {
		if (_type.isInstance(_view)) {
			_found.add(_view);
		}
		if (_view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)_view).getChildCount(); i++) {
				collect(((ViewGroup)_view).getChildAt(i), _type, _found);
			}
		}
	}

	private static List<View> found(Activity _activity, int _id, Class<?> _type) {
		List<View> ret = new ArrayList<View>();
		// An id that is not found passes null, which yields an empty list.
		collect(_activity.findViewById(_id), _type, ret);
		return ret;
	}

	@Test
	public void theShelfChoosesDrugsWithinTheSlotLimit() {
		obtained(Const.Drug.Kind.drug2);
		obtained(Const.Drug.Kind.drug3);
		// Setting "iind" for drug3 to 1 clears its new mark. drug2 has no such key, so it still
		// shows as new.
		PrefUtil.setInt(1, "iind" + Const.Drug.Kind.drug3, PREF, ctx);
		ActivityController<DrugActivity> controller = Robolectric.buildActivity(DrugActivity.class).setup();
		DrugActivity shelf = controller.get();
		List<View> buttons = found(shelf, R.id.scrDrugList, ImageButton.class);
		// The first page holds 33 buttons. Only obtained drugs get a click listener, so index 1
		// (drug2) has one and index 3 has none.
		assertEquals(33, buttons.size());
		assertTrue(buttons.get(1).hasOnClickListeners());
		assertFalse(buttons.get(3).hasOnClickListeners());
		assertEquals(R.drawable.i1, res((ImageView)shelf.findViewById(R.id.imgUseDrug1)));
		// drug2 is new until its first tap.
		View newMark = ((ViewGroup)((ViewGroup)buttons.get(1).getParent().getParent().getParent()).getChildAt(3)).getChildAt(0);
		assertEquals(View.VISIBLE, newMark.getVisibility());

		// One slot: a tap replaces the drug.
		buttons.get(1).performClick();
		assertEquals(View.INVISIBLE, newMark.getVisibility());
		// The tap also writes "iind" for drug2 as 1, which is why its mark goes from visible to
		// invisible.
		assertEquals(1, PrefUtil.getInt("iind" + Const.Drug.Kind.drug2, PREF, ctx));
		assertEquals(Const.Drug.Kind.drug2.toString(), PrefUtil.getString("sudk1", PREF, ctx));
		assertEquals(R.drawable.i2, res((ImageView)shelf.findViewById(R.id.imgUseDrug1)));
		List<View> checks = new ArrayList<View>();
		for (View button : buttons.subList(0, 2)) {
			// An ImageButton is itself an ImageView, so each parent adds its button as well.
			// Indices 2 and 5 therefore point to the same position under drug1 and under drug2,
			// given three ImageViews per parent.
			collect((View)button.getParent(), ImageView.class, checks);
		}
		assertEquals(View.GONE, checks.get(2).getVisibility());
		assertEquals(View.VISIBLE, checks.get(5).getVisibility());

		// Two slots: add until full, then refuse; the last one can't be removed.
		PrefUtil.setInt(2, "idkn", PREF, ctx);
		buttons.get(0).performClick();
		assertEquals(Const.Drug.Kind.drug1.toString(), PrefUtil.getString("sudk1", PREF, ctx));
		assertEquals(Const.Drug.Kind.drug2.toString(), PrefUtil.getString("sudk2", PREF, ctx));
		// With both slots full, drug3 is refused through a dialog and "sudk3" stays nothing.
		buttons.get(2).performClick();
		assertNotNull(dialog().findViewById(R.id.btnDlgYes));
		assertEquals(Const.Drug.Kind.nothing.toString(), PrefUtil.getString("sudk3", PREF, ctx));
		dialog().findViewById(R.id.btnDlgYes).performClick();
		// A second tap on drug1 removes it, drug2 moves up to "sudk1" and "sudk2" becomes nothing.
		buttons.get(0).performClick();
		assertEquals(Const.Drug.Kind.drug2.toString(), PrefUtil.getString("sudk1", PREF, ctx));
		assertEquals(Const.Drug.Kind.nothing.toString(), PrefUtil.getString("sudk2", PREF, ctx));
		// Tapping the only drug still equipped shows a dialog and keeps it in "sudk1".
		buttons.get(1).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Const.Drug.Kind.drug2.toString(), PrefUtil.getString("sudk1", PREF, ctx));

		// Back on the screen after a pause, the shelf shows its pictures again.
		controller.pause().resume();
		// The buttons are collected again after the resume before their drawables are checked.
		buttons = found(shelf, R.id.scrDrugList, ImageButton.class);
		assertNotNull(((ImageButton)buttons.get(1)).getDrawable());
		assertEquals(R.drawable.check_btn_state, background(buttons.get(1)));

		// The second page holds the event drugs.
		shelf.findViewById(R.id.btnRight).performClick();
		// btnRight moves to the second page, which has two buttons.
		assertEquals(2, found(shelf, R.id.scrDrugList, ImageButton.class).size());
		shelf.findViewById(R.id.btnBack).performClick();
		// Leaving through btnBack sets RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(shelf).getResultCode());
	}

	private GatyaActivity reveal(Const.Drug.Kind _drug) {
		// Both extras are passed as Strings of the drug's ids, as the main screen's reveal intent
		// in MainActivityTest carries them.
		Intent intent = new Intent(ctx, GatyaActivity.class)
				.putExtra("newDrugImageId", String.valueOf(_drug.getId2()))
				.putExtra("newDrugImageNameId", String.valueOf(_drug.getName()));
		GatyaActivity ret = Robolectric.buildActivity(GatyaActivity.class, intent).setup().get();
		TestSupport.idle();
		// Advances the screen by 4500, so the reveal has reached the drug dialog when the method
		// returns.
		TestSupport.frames(ret, 4500);
		return ret;
	}

	@Test
	public void theRevealEndsInTheDrugsDialog() {
		GatyaActivity gatya = reveal(Const.Drug.Kind.drug2);
		Dialog got = dialog();
		assertEquals(R.drawable.i2, res((ImageView)got.findViewById(R.id.imgDrug)));
		assertEquals(R.drawable.i2m, res((ImageView)got.findViewById(R.id.imgDrugName)));
		assertTrue(gatya.findViewById(R.id.btnBack).isEnabled());
		got.findViewById(R.id.btnDlgGet).performClick();
		// drug2's reveal returns result code 1 with "dsp_id" set to R.layout.main, while drug5's
		// returns RESULT_OK.
		assertEquals(1, shadowOf(gatya).getResultCode());
		assertEquals(R.layout.main, shadowOf(gatya).getResultIntent().getIntExtra("dsp_id", 0));

		gatya = reveal(Const.Drug.Kind.drug5);
		dialog().findViewById(R.id.btnDlgGet).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(gatya).getResultCode());
	}

	@Test
	public void blendHintsListTheDrugsWithinReach() {
		// Kinds 1 to 5 each get a count of 1 before the hint screen is built.
		eaten(1);
		eaten(2);
		eaten(3);
		eaten(4);
		eaten(5);
		Gatya2Activity hints = Robolectric.buildActivity(Gatya2Activity.class).setup().get();
		hints.findViewById(R.id.btnExecGatya).performClick();
		// With one slot only drug2, whose three trial kinds are held, is listed.
		LinearLayout list = (LinearLayout)hints.findViewById(R.id.lnrTrialList);
		// Child 0 is drug2's row and child 2 is drug3's, so each listed drug takes two children of
		// lnrTrialList.
		assertEquals(2, list.getChildCount());
		assertEquals(R.drawable.i2, res((ImageView)((ViewGroup)list.getChildAt(0)).getChildAt(0)));
		assertEquals(View.VISIBLE, hints.findViewById(R.id.lnrBrendList).getVisibility());
		// After the hints are shown, btnExecGatya is hidden and the speech image is bun2.
		assertEquals(View.INVISIBLE, hints.findViewById(R.id.btnExecGatya).getVisibility());
		assertEquals(R.drawable.bun2, res((ImageView)hints.findViewById(R.id.imgGatya2Bun)));

		// From three slots on, one trial may be missing: drug3 joins, with nazo for kind6.
		PrefUtil.setInt(3, "idkn", PREF, ctx);
		hints = Robolectric.buildActivity(Gatya2Activity.class).setup().get();
		hints.findViewById(R.id.btnExecGatya).performClick();
		list = (LinearLayout)hints.findViewById(R.id.lnrTrialList);
		assertEquals(4, list.getChildCount());
		ViewGroup row = (ViewGroup)list.getChildAt(2);
		// The last child of drug3's row is its third trial. Its second image is nazo.
		ViewGroup third = (ViewGroup)row.getChildAt(row.getChildCount() - 1);
		assertEquals(R.drawable.nazo, res((ImageView)third.getChildAt(1)));

		// Marks every drug from index 2 onward as obtained. The hints then show bun3 and hide the
		// list.
		for (int d = 2; d < Const.Drug.Kind.values().length; d++) {
			obtained(Const.Drug.Kind.values()[d]);
		}
		hints = Robolectric.buildActivity(Gatya2Activity.class).setup().get();
		hints.findViewById(R.id.btnExecGatya).performClick();
		assertEquals(R.drawable.bun3, res((ImageView)hints.findViewById(R.id.imgGatya2Bun)));
		assertEquals(View.INVISIBLE, hints.findViewById(R.id.lnrBrendList).getVisibility());
	}
}
