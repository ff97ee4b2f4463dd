/*
 * Opens each game screen under Robolectric and checks what it shows once start-up has finished.
 * Every test goes through open, which builds the intent and drives the activity to the resumed
 * state. Screens that read the saved game call saved first, so the preferences already hold a
 * finished opening. setUp runs TestSupport.configureMedia before each test. The res and background
 * helpers then map an image or a background back to the drawable resource it was created from, and
 * the assertions compare those resources.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.background;
import static com.calriza.android.game.baldparadiseforsaitou.TestSupport.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.StatusDto;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import jp.tu.fw.io.FileRw;
import jp.tu.fw.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each screen opens and reaches the end of its start-up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The application context, shared with the activities under test, so preferences and files
	 * written through it are the ones the screens see.
	 */
	private final Context ctx = TestSupport.context();

	@Before
	public void setUp() {
		TestSupport.configureMedia();
	}

	/**
	 * Extras come as key/value pairs: open(X.class, "a", "1", "b", "2") puts a=1 and b=2 as
	 * strings. An odd count makes the last key read past the array and throw
	 * ArrayIndexOutOfBoundsException. setup() takes the activity through create, start, resume and
	 * visible before it returns.
	 */
	private <T extends Activity> ActivityController<T> open(Class<T> _c, String... _extras) {
		Intent intent = new Intent(ctx, _c);
		for (int i = 0; i < _extras.length; i += 2) {
			intent.putExtra(_extras[i], _extras[i + 1]);
		}
		return Robolectric.buildActivity(_c, intent).setup();
	}

	/** The state the opening's last page saves. */
	private void saved() {
		// saveInit writes the starting status, and the 'bfsf' flag is the one that makes the top
		// screen go to MainActivity instead of the opening, as StartFlowTest shows.
		StatusDto.saveInit(ctx);
		PrefUtil.setBoolean(true, "bfsf", TestSupport.PREF, ctx);
	}

	@Test
	public void title() {
		ActivityController<TitleActivity> c = open(TitleActivity.class);
		ViewGroup content = c.get().findViewById(android.R.id.content);
		// The splash puts its image on the background of the first child of the content view, not
		// on an ImageView.
		assertEquals(R.drawable.title, background(content.getChildAt(0)));
		// The controller is walked through pause, stop and destroy so the activity's teardown code
		// also runs.
		c.pause().stop().destroy();
	}

	@Test
	public void top() {
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// The music stream is muted before start-up, so the sound icon must come up off. Raising
		// the volume and cycling pause/resume then shows the icon is read again on resume, not
		// only at creation.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		ActivityController<TopActivity> c = open(TopActivity.class);
		ImageView sound = c.get().findViewById(R.id.imgSound);
		assertEquals(R.drawable.soundoff, res(sound));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		c.pause().resume();
		assertEquals(R.drawable.soundon, res(sound));
	}

	@Test
	public void opening() {
		OpeningChapterActivity a = open(OpeningChapterActivity.class).get();
		View page = a.findViewById(R.id.lnrOpeningChapter);
		// A first run shows page op1, and the page itself takes the clicks that turn it.
		assertTrue(page.hasOnClickListeners());
		assertEquals(R.drawable.op1, background(page));
	}

	@Test
	public void main() throws Exception {
		saved();
		ActivityController<MainActivity> c = open(MainActivity.class);
		// The sleep gives work started during start-up time to post its results; idle then runs
		// them on the main thread before the slot is read.
		Thread.sleep(300);
		TestSupport.idle();
		ImageView hair = c.get().findViewById(R.id.ImgHair22);
		assertEquals(View.VISIBLE, hair.getVisibility());
		// After saved(), slot ImgHair22 holds the starting kind1 hair, shown with kind1's first
		// image.
		assertEquals(Const.Hair.Kind.kind1.getImage1(), res(hair));
		c.pause().stop().destroy();
	}

	@Test
	public void cameraPreview() {
		// An 8x8 bitmap written as image.png in the game's directory gives the preview something
		// to load; only the presence of a drawable is checked.
		new FileRw(Util.getDirPath(), "image.png").write(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		CameraPreviewActivity a = open(CameraPreviewActivity.class).get();
		assertNotNull(((ImageView) a.findViewById(R.id.imgPreview)).getDrawable());
		assertTrue(a.findViewById(R.id.btnPreviewCancel).hasOnClickListeners());
	}

	@Test
	public void drug() {
		saved();
		DrugActivity a = open(DrugActivity.class).get();
		ScrollView shelf = a.findViewById(R.id.scrDrugList);
		// With the starting status the shelf's single child holds 11 rows, and the first use slot
		// shows drawable i1.
		assertEquals(11, ((ViewGroup) shelf.getChildAt(0)).getChildCount());
		assertEquals(R.drawable.i1, res((ImageView) a.findViewById(R.id.imgUseDrug1)));
	}

	@Test
	public void gatya() {
		Const.Drug.Kind d = Const.Drug.Kind.drug2;
		// The new drug is passed as its image id and name id in decimal strings. The prize view
		// must show exactly the passed image, and Back starts disabled.
		GatyaActivity a = open(GatyaActivity.class, "newDrugImageId", String.valueOf(d.getId2()),
				"newDrugImageNameId", String.valueOf(d.getName())).get();
		assertFalse(a.findViewById(R.id.btnBack).isEnabled());
		assertEquals(d.getId2(), res((ImageView) a.findViewById(R.id.imgGetItem)));
	}

	@Test
	public void gatya2() {
		saved();
		Gatya2Activity a = open(Gatya2Activity.class).get();
		// With the starting status the blend list is hidden while its top part shows.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.lnrBrendList).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.lnrBrendListTop).getVisibility());
	}

	@Test
	public void shop() {
		saved();
		// Storing glasses2 under 'isgi' before opening makes row 2 show the check mark while rows
		// 1 and 11 show the transparent image.
		PrefUtil.setString(Const.Item.Kind.glasses2.toString(), "isgi", TestSupport.PREF, ctx);
		ShopActivity a = open(ShopActivity.class).get();
		assertEquals(R.drawable.check, res((ImageView) a.findViewById(R.id.imgUseItem2)));
		assertEquals(R.drawable.toumei, res((ImageView) a.findViewById(R.id.imgUseItem1)));
		assertEquals(R.drawable.toumei, res((ImageView) a.findViewById(R.id.imgUseItem11)));
		// background4 waits for an event: its whole row is hidden
		assertEquals(View.GONE, ((View) a.findViewById(R.id.btnGetItem14).getParent()).getVisibility());
	}

	@Test
	public void memoryCategory() {
		saved();
		MemoryCategoryActivity a = open(MemoryCategoryActivity.class).get();
		// Categories 2 and 4 stay hidden with the starting status.
		assertEquals(View.GONE, a.findViewById(R.id.btnCategory2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btnCategory4).getVisibility());
		assertTrue(a.findViewById(R.id.btnBack).hasOnClickListeners());
	}

	@Test
	public void memory() {
		saved();
		// kind1 counted once under 'ihen' makes category 1's first rate show no3, while the other
		// categories show no0.
		PrefUtil.setInt(1, "ihen" + Const.Hair.Kind.kind1, TestSupport.PREF, ctx);
		// Expected child counts of lnrArea for categories 1 to 5, indexed by cat - 1.
		int[] rows = {11, 11, 11, 9, 7};
		for (int cat = 1; cat <= 5; cat++) {
			// Each category gets its own activity, chosen by the categoryNum extra. Every one must
			// also add exactly one view to the advertisement area.
			MemoryActivity a = open(MemoryActivity.class, "categoryNum", String.valueOf(cat)).get();
			ImageView rate = a.findViewById(R.id.imgRate1);
			assertEquals(View.VISIBLE, rate.getVisibility());
			assertEquals(cat == 1 ? R.drawable.no3 : R.drawable.no0, res(rate));
			assertEquals(rows[cat - 1], ((LinearLayout) a.findViewById(R.id.lnrArea)).getChildCount());
			assertEquals(1, ((LinearLayout) a.findViewById(R.id.lnrAdvertisement)).getChildCount());
		}
	}

	@Test
	public void help() {
		HelpActivity a = open(HelpActivity.class).get();
		// Both the help scroll area and the web progress bar start GONE.
		assertEquals(View.GONE, a.findViewById(R.id.scrHelp).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.pbrWebHelp).getVisibility());
	}
}
