/*
 * Checks the Const tables as plain data, walking the enums by ordinal, so that play can reach
 * every hair kind, drug, item and event. Drugs 1 to 33 must between them grow hair kinds 1 to 99
 * exactly once each. Drugs 2 to 33 and all items must ask only for kinds that can already be grown
 * when they unlock. The event drugs and the blends together must grow kinds 100 to 145. The loops
 * index values() directly, so the ranges depend on the order in which the enum constants are
 * declared.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;

/**
 * The rules of Const that make every hair kind, drug, item and event reachable in play.
 */
public class ConstTest {

	private static Set<Const.Hair.Kind> grownBy(Const.Drug.Kind _drug) {
		// EnumSet drops repeats, so a drug that names one kind twice counts it only once here.
		return EnumSet.of(_drug.getKind1(), _drug.getKind2(), _drug.getKind3());
	}

	@Test
	public void regularDrugsGrowEachRegularKindOnce() {
		// Counts are indexed by ordinal. Ordinal 0 must never be grown, and every ordinal from 1
		// to 99 exactly once.
		int[] count = new int[Const.Hair.Kind.values().length];
		for (int d = 1; d <= 33; d++) {
			for (Const.Hair.Kind kind : grownBy(Const.Drug.Kind.values()[d])) {
				count[kind.ordinal()]++;
			}
		}
		for (int k = 1; k <= 99; k++) {
			assertEquals(Const.Hair.Kind.values()[k].toString(), 1, count[k]);
		}
		assertEquals(0, count[0]);
	}

	@Test
	public void drugsAndItemsUnlockByKindsThatCanBeGrown() {
		Set<Const.Hair.Kind> grown = EnumSet.noneOf(Const.Hair.Kind.class);
		// Order matters. Each drug is checked only against kinds grown by drug1 and the drugs
		// before it, and then adds its own kinds. A drug whose trial only a later drug grows
		// therefore fails.
		grown.addAll(grownBy(Const.Drug.Kind.drug1));
		for (int d = 2; d <= 33; d++) {
			Const.Drug.Kind drug = Const.Drug.Kind.values()[d];
			Const.Hair.Kind[] trials = { drug.getTrialKind1(), drug.getTrialKind2(), drug.getTrialKind3() };
			int[] nums = { drug.getTrialNum1(), drug.getTrialNum2(), drug.getTrialNum3() };
			// The first trial must be set; later ones may be nothing, but any that are set need a
			// positive count.
			assertTrue(drug + " needs a first trial", !Const.Hair.Kind.nothing.equals(trials[0]));
			for (int i = 0; i < 3; i++) {
				if (!Const.Hair.Kind.nothing.equals(trials[i])) {
					assertTrue(drug + " asks for " + trials[i], grown.contains(trials[i]) && nums[i] > 0);
				}
			}
			grown.addAll(grownBy(drug));
		}
		// Items are checked against everything growable: all blends, including ordinal 0, and
		// event drugs 34 and 35 are added first.
		for (Const.Drug.Brend brend : Const.Drug.Brend.values()) {
			grown.addAll(EnumSet.of(brend.getKind1(), brend.getKind2(), brend.getKind3()));
		}
		grown.addAll(grownBy(Const.Drug.Kind.drug34));
		grown.addAll(grownBy(Const.Drug.Kind.drug35));
		// Ordinal 0 of Item.Kind is skipped.
		for (int i = 1; i < Const.Item.Kind.values().length; i++) {
			Const.Item.Kind item = Const.Item.Kind.values()[i];
			assertTrue(item + " names a first trial", !Const.Hair.Kind.nothing.equals(item.getTrialKind1()));
			// The set may hold nothing, which the assertion accepts.
			for (Const.Hair.Kind trial : EnumSet.of(item.getTrialKind1(), item.getTrialKind2(), item.getTrialKind3())) {
				assertTrue(item + " asks for " + trial, Const.Hair.Kind.nothing.equals(trial) || grown.contains(trial));
			}
		}
	}

	@Test
	public void eventDrugsAndBlendsGrowEveryEventKind() {
		Set<Const.Hair.Kind> grown = EnumSet.noneOf(Const.Hair.Kind.class);
		// Ordinal 0 of Event.Kind is skipped. Each event's drug must have no first trial, so it
		// can only be reached through its event.
		for (int e = 1; e < Const.Event.Kind.values().length; e++) {
			Const.Drug.Kind drug = Const.Event.Kind.values()[e].getDrugEnum();
			// getNewDrug never grants an event drug: only the event does.
			assertEquals(Const.Hair.Kind.nothing, drug.getTrialKind1());
			grown.addAll(grownBy(drug));
		}
		// Blends start from ordinal 1 here, so unlike the item check, ordinal 0 does not help
		// cover the event kinds.
		for (int b = 1; b < Const.Drug.Brend.values().length; b++) {
			Const.Drug.Brend brend = Const.Drug.Brend.values()[b];
			grown.addAll(EnumSet.of(brend.getKind1(), brend.getKind2(), brend.getKind3()));
		}
		for (int k = 100; k <= 145; k++) {
			assertTrue(Const.Hair.Kind.values()[k].toString(), grown.contains(Const.Hair.Kind.values()[k]));
		}
	}
}
