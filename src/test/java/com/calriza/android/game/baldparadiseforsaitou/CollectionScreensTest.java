/*
 * Exercises the shop, the memory shelves, the help pages and the ad banners under Robolectric.
 * Each test starts from the save that StatusDto.saveInit writes into the PREF store, then writes
 * only the keys it needs before building an activity. Where a test changes keys after a screen was
 * built, it builds the screen again before asserting on the new values. Assertions read drawable
 * ids through TestSupport.res and background, and read the latest dialog through
 * TestSupport.dialog.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.PREF;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.background;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriza.android.admob.Amoad;
import com.calriza.android.admob.Fan;
import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.StatusDto;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import jp.co.cyberagent.AMoAdView;
import net.nend.android.NendAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import jp.tu.fw.util.PrefUtil;

/**
 * The shop, the memories and the help.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionScreensTest {

	/**
	 * The context that every PrefUtil call here uses with PREF. Values the screens write can
	 * therefore be read back by the assertions.
	 */
	private final Context ctx = TestSupport.context();

	@Before
	public void setUp() {
		TestSupport.configureMedia();
		// Runs before every test, so keys set by one test do not leak into the next through the
		// keys that saveInit writes.
		StatusDto.saveInit(ctx);
	}

	@Test
	public void theShopEquipsObtainedItemsAndShowsWhatTheOthersNeed() {
		// Marks glasses1 as obtained under the key "bigf" plus the item name.
		PrefUtil.setBoolean(true, "bigf" + Const.Item.Kind.glasses1, PREF, ctx);
		// Sets the count of kind8 to 4, one short of the 5 that glasses2 needs.
		PrefUtil.setInt(4, "ihen" + Const.Hair.Kind.kind8, PREF, ctx);
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		View glasses = shop.findViewById(R.id.btnGetItem1);
		ImageView check = (ImageView)shop.findViewById(R.id.imgUseItem1);
		// Before any tap, the button shows the glasses picture and the check image is the toumei
		// drawable.
		assertEquals(R.drawable.animemegane, background(glasses));
		assertEquals(R.drawable.toumei, res(check));
		// The first tap equips the item: "isgi" stores its name and the check mark appears.
		glasses.performClick();
		assertEquals(Const.Item.Kind.glasses1.toString(), PrefUtil.getString("isgi", PREF, ctx));
		assertEquals(R.drawable.check, res(check));
		// The equip tap also opens a dialog, and the test closes it with Yes before the second
		// tap, which unequips the item.
		assertNotNull(dialog().findViewById(R.id.btnDlgChangeItemYes));
		dialog().findViewById(R.id.btnDlgChangeItemYes).performClick();
		glasses.performClick();
		assertEquals(Const.Item.Kind.nothing.toString(), PrefUtil.getString("isgi", PREF, ctx));
		assertEquals(R.drawable.toumei, res(check));

		// glasses2 needs 5 of kind8 (4 held) and 1 of kind9 (none: nazo).
		assertEquals(R.drawable.higemegane2, background(shop.findViewById(R.id.btnGetItem2)));
		// lnrGetItem2 has three children. Child 0 holds a row of digit images in its first child,
		// where index 2 shows the 4 held and index 6 the 5 needed. Child 2 holds the picture of
		// the second need as its second image.
		ViewGroup needs = (ViewGroup)shop.findViewById(R.id.lnrGetItem2);
		assertEquals(View.VISIBLE, needs.getVisibility());
		assertEquals(3, needs.getChildCount());
		ViewGroup digits = (ViewGroup)((ViewGroup)needs.getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.no4, res((ImageView)digits.getChildAt(2)));
		assertEquals(R.drawable.no5, res((ImageView)digits.getChildAt(6)));
		assertEquals(R.drawable.nazo, res((ImageView)((ViewGroup)needs.getChildAt(2)).getChildAt(1)));

		// The tabs switch, and the event backgrounds wait for an event.
		shop.findViewById(R.id.imgTab2).performClick();
		// Tab 2 hides the first scroll area. The row holding btnGetItem14 stays hidden while
		// "seid" is unset.
		assertEquals(View.GONE, shop.findViewById(R.id.scrTab1).getVisibility());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.scrTab2).getVisibility());
		assertEquals(View.GONE, ((View)shop.findViewById(R.id.btnGetItem14).getParent()).getVisibility());
		// The shop is built again after "seid" is written, so its setup reads the event kind.
		PrefUtil.setString(Const.Event.NewKind.toString(), "seid", PREF, ctx);
		shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		assertEquals(View.VISIBLE, ((View)shop.findViewById(R.id.btnGetItem15).getParent()).getVisibility());
	}

	@Test
	public void memoriesShowTheirCategoriesAndEatenKinds() {
		// With only saveInit's values, categories 2 and 4 are hidden.
		MemoryCategoryActivity categories = Robolectric.buildActivity(MemoryCategoryActivity.class).setup().get();
		assertEquals(View.GONE, categories.findViewById(R.id.btnCategory2).getVisibility());
		assertEquals(View.GONE, categories.findViewById(R.id.btnCategory4).getVisibility());
		// "idkn" 3 together with event1 in "seid" makes categories 3 and 4 visible, while 5 stays
		// hidden.
		PrefUtil.setInt(3, "idkn", PREF, ctx);
		PrefUtil.setString(Const.Event.Kind.event1.toString(), "seid", PREF, ctx);
		categories = Robolectric.buildActivity(MemoryCategoryActivity.class).setup().get();
		assertEquals(View.VISIBLE, categories.findViewById(R.id.btnCategory3).getVisibility());
		assertEquals(View.VISIBLE, categories.findViewById(R.id.btnCategory4).getVisibility());
		assertEquals(View.GONE, categories.findViewById(R.id.btnCategory5).getVisibility());
		categories.findViewById(R.id.btnCategory4).performClick();
		// The intent that category 4 starts carries "categoryNum" as the String "4". The same
		// intent is later used to build MemoryActivity, as the real launch would.
		Intent shelf = shadowOf(categories).getNextStartedActivity();
		assertEquals("4", shelf.getStringExtra("categoryNum"));

		// 25 event kinds in category 4, five eaten: 20 %.
		for (int k = 100; k < 105; k++) {
			// Each kind at index k from 100 to 104 gets a count of k, so kind100 has a count of
			// 100, which the info dialog later shows as the digits 1 and 0.
			PrefUtil.setInt(k, "ihen" + Const.Hair.Kind.values()[k], PREF, ctx);
		}
		ActivityController<MemoryActivity> controller = Robolectric.buildActivity(MemoryActivity.class, shelf).setup();
		MemoryActivity memory = controller.get();
		assertEquals(R.drawable.no2, res((ImageView)memory.findViewById(R.id.imgRate10)));
		assertEquals(R.drawable.no0, res((ImageView)memory.findViewById(R.id.imgRate1)));
		// The first row of lnrArea: its child 0 nests the kind's button two levels down, and its
		// child 1 holds the new mark.
		ViewGroup row = (ViewGroup)((ViewGroup)memory.findViewById(R.id.lnrArea)).getChildAt(0);
		ImageButton first = (ImageButton)((ViewGroup)((ViewGroup)row.getChildAt(0)).getChildAt(0)).getChildAt(0);
		View newMark = ((ViewGroup)row.getChildAt(1)).getChildAt(0);
		assertEquals(View.VISIBLE, newMark.getVisibility());
		assertNotNull(first.getDrawable());
		// Tapping the button hides its new mark and opens the info dialog for kind100.
		first.performClick();
		assertEquals(View.INVISIBLE, newMark.getVisibility());
		Dialog info = dialog();
		assertEquals(Const.Hair.Kind.kind100.getImage3(), res((ImageView)info.findViewById(R.id.imgHair)));
		assertEquals(Const.Hair.Kind.kind100.getComment(), res((ImageView)info.findViewById(R.id.imgHairName)));
		assertEquals(R.drawable.no1, res((ImageView)info.findViewById(R.id.imgNum100)));
		assertEquals(R.drawable.no0, res((ImageView)info.findViewById(R.id.imgNum1)));
		// Digit drawables are taken as consecutive ids from no0, so the hundreds digit of the ep
		// is no0 plus ep / 100. For example, an ep of 250 would give no0 + 2.
		assertEquals(R.drawable.no0 + Const.Hair.Kind.kind100.getEp() / 100,
				res((ImageView)info.findViewById(R.id.imgPoint100)));

		// Back on the screen after a pause, the shelf shows its pictures again.
		info.findViewById(R.id.btnDlgYes).performClick();
		// After the dialog is closed, a pause and resume must leave the button's picture in place
		// with check_btn_state as its background.
		controller.pause().resume();
		assertNotNull(first.getDrawable());
		assertEquals(R.drawable.check_btn_state, background(first));
		row = (ViewGroup)((ViewGroup)memory.findViewById(R.id.lnrArea)).getChildAt(2);
		// A button in the third row, reached the same way, shows toumei.
		ImageButton uncleared = (ImageButton)((ViewGroup)((ViewGroup)row.getChildAt(0)).getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.toumei, res(uncleared));
	}

	@Test
	public void helpShowsTopicsPagesAndRecalculates() {
		// btnBack is fetched once and reused. Each press moves up one level, and a press only
		// finishes the screen from the topic list.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		View back = help.findViewById(R.id.btnBack);
		// A topic button swaps the topic list for scrHelp, whose first page has hzai1 as its
		// background.
		help.findViewById(R.id.btnHelp2).performClick();
		assertEquals(R.drawable.hzai1, background(help.findViewById(R.id.lnrHelp1)));
		assertEquals(View.VISIBLE, help.findViewById(R.id.scrHelp).getVisibility());
		back.performClick();
		assertEquals(View.VISIBLE, help.findViewById(R.id.scrSelect).getVisibility());
		assertTrue(!help.isFinishing());

		// btnHelp0 loads a page ending in hint.html into webHelp and shows lnrWebHelp.
		help.findViewById(R.id.btnHelp0).performClick();
		WebView web = (WebView)help.findViewById(R.id.webHelp);
		String hint = shadowOf(web).getLastLoadedUrl();
		assertTrue(hint.endsWith("hint.html"));
		assertEquals(View.VISIBLE, help.findViewById(R.id.lnrWebHelp).getVisibility());
		// The test drives the WebViewClient by hand. A page start for any other URL leads to an
		// ACTION_VIEW intent.
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://other.example/", null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(help).getNextStartedActivity().getAction());
		// Order matters: an error reported between start and finish of hint.html leaves
		// txtWebHelpErr visible with some text.
		client.onPageStarted(web, hint, null);
		client.onReceivedError(web, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "offline", hint);
		client.onPageFinished(web, hint);
		TextView error = (TextView)help.findViewById(R.id.txtWebHelpErr);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertTrue(error.getText().length() > 0);
		// btnHelp7 loads lab.html into the same WebView.
		help.findViewById(R.id.btnHelp7).performClick();
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("lab.html"));

		help.findViewById(R.id.btnHelp8).performClick();
		// btnHelp8 is checked only through a log line under the tag "GameFeat".
		assertTrue(!ShadowLog.getLogsForTag("GameFeat").isEmpty());

		// With kind1 at a count of 7, btnHelp10 asks first. No leaves "ihep" at 0, and Yes sets
		// "ihep" to 10 and "ihl" to 2.
		PrefUtil.setInt(7, "ihen" + Const.Hair.Kind.kind1, PREF, ctx);
		help.findViewById(R.id.btnHelp10).performClick();
		dialog().findViewById(R.id.btnDlgEndNo).performClick();
		assertEquals(0, PrefUtil.getInt("ihep", PREF, ctx));
		help.findViewById(R.id.btnHelp10).performClick();
		dialog().findViewById(R.id.btnDlgEndYes).performClick();
		assertEquals(10, PrefUtil.getInt("ihep", PREF, ctx));
		assertEquals(2, PrefUtil.getInt("ihl", PREF, ctx));

		// The first press leaves the web page, and the second, from the topic list, finishes the
		// activity.
		back.performClick();
		back.performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void eachAdScreenHoldsABanner() {
		// Only create() runs for each screen, and "bfsf" is set before any of them is created.
		Class<?>[] screens = { MainActivity.class, DrugActivity.class, Gatya2Activity.class, ShopActivity.class,
				MemoryCategoryActivity.class, HelpActivity.class };
		PrefUtil.setBoolean(true, "bfsf", PREF, ctx);
		for (Class<?> screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>)screen).create().get();
			ViewGroup ad = (ViewGroup)activity.findViewById(R.id.lnrAdvertisement);
			// The banner must be the last child of lnrAdvertisement. The screen's simple name is
			// the failure message, so a failure names the screen.
			assertTrue(screen.getSimpleName(), ad.getChildAt(ad.getChildCount() - 1) instanceof com.google.ads.AdView);
		}

		// AdMob's mediation calls the custom events; this test plays the host.
		final View[] received = new View[1];
		CustomEventBannerListener host = new CustomEventBannerListener() {
			public void onReceivedAd(View _view) {
				received[0] = _view;
			}
		};
		Activity activity = Robolectric.buildActivity(HelpActivity.class).create().get();
		// Both custom events report through the same host: Amoad hands over an AMoAdView and Fan a
		// NendAdView, each overwriting received[0].
		new Amoad().requestBannerAd(host, activity, "amoad", "sid", AdSize.BANNER, new MediationAdRequest());
		assertTrue(received[0] instanceof AMoAdView);
		new Fan().requestBannerAd(host, activity, "nend", "key", AdSize.BANNER, new MediationAdRequest());
		assertTrue(received[0] instanceof NendAdView);
	}
}
