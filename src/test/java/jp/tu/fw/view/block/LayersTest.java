package jp.tu.fw.view.block;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.TitleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.tu.fw.dto.IntPairDto;

/** Block layers on the title screen's LinearLayout; blocks are 20 px with 2 px lines, so 22 px apart. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

	private static final int R = 0xffff0000, G = 0xff00ff00, B = 0xff0000ff;
	private TitleActivity act;
	private LinearLayout base;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(TitleActivity.class).create().get();
		base = (LinearLayout) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static int[][][] frames(int... colours) {
		int[][][] ret = new int[colours.length][1][1];
		for (int i = 0; i < colours.length; i++) ret[i][0][0] = colours[i];
		return ret;
	}

	/** "left,top" margins of the base's i-th layer. */
	private String pos(int i) {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) base.getChildAt(i).getLayoutParams();
		return p.leftMargin + "," + p.topMargin;
	}

	private int colour(int i) {
		View block = ((ViewGroup) ((ViewGroup) base.getChildAt(i)).getChildAt(0)).getChildAt(0);
		return ((ColorDrawable) block.getBackground()).getColor();
	}

	/** Frames of count(false) then redraw(), each noted as "left,top/colour". */
	private String run(BaseLayer layer, int frames) {
		StringBuilder ret = new StringBuilder();
		for (int f = 0; f < frames; f++) {
			layer.count(false);
			layer.redraw();
			ret.append(pos(0)).append('/').append(Integer.toHexString(colour(0))).append(' ');
		}
		return ret.toString().trim();
	}

	private static MotionEvent ev(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void moveLayerCyclesShapesByDisplaySpanMovesByMoveSpanAndBounces() {
		MoveLayer layer = new MoveLayer(base, frames(R, G, B), 0, 0, new IntPairDto(0, 0), 20, 2,
				new IntPairDto(3, 1), act);
		layer.setSpan(2, 3);
		layer.setMoveDirection(1, 0);
		assertEquals("0,0/0 0,0/ff00ff00 22,0/ff00ff00 22,0/ff0000ff 22,0/ff0000ff 44,0/ffff0000"
				+ " 44,0/ffff0000 44,0/ff00ff00 44,0/ff00ff00 44,0/ff0000ff 44,0/ff0000ff 22,0/ffff0000"
				+ " 22,0/ffff0000 22,0/ff00ff00 0,0/ff00ff00 0,0/ff0000ff 0,0/ff0000ff 0,0/ffff0000",
				run(layer, 18));
	}

	@Test
	public void loopLayerWrapsToTheOppositeLimit() {
		LoopLayer layer = new LoopLayer(base, frames(R), new IntPairDto(0, 0), 20, 2, new IntPairDto(3, 1), act);
		layer.setMoveDirection(1, 0);
		assertEquals("22,0/ffff0000 44,0/ffff0000 0,0/ffff0000 22,0/ffff0000", run(layer, 4));
		layer.setMoveDirection(-1, 0);
		assertEquals("0,0/ffff0000 44,0/ffff0000", run(layer, 2));
	}

	@Test
	public void lineLayerStaysWhereSetInitPositionPutsIt() {
		LineLayer layer = new LineLayer(base, new IntPairDto(2, 1), R, G, new IntPairDto(5, 5), 20, 2,
				new IntPairDto(10, 10), act);
		layer.setInitPosition(2, 1);
		assertEquals("49,27/ff00ff00 49,27/ff00ff00", run(layer, 2));
	}

	@Test
	public void touchMoveLayerFollowsADragByWholeBlocks() {
		TouchMoveLayer layer = new TouchMoveLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(10, 10), act);
		View other = new View(act);
		base.addView(other);
		View lnr = base.getChildAt(0);
		lnr.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, 100));
		assertEquals(lnr, base.getChildAt(1));
		lnr.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 210, 144));
		assertEquals("110,44", pos(1));
		assertEquals(lnr, base.getChildAt(1));
		lnr.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 166, 122));
		assertEquals(lnr, base.getChildAt(0));
		assertEquals("66,22", pos(0));
		// a new drag starts from where the last one ended, and a cancel puts the layer back there
		lnr.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 0));
		lnr.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 44, 0));
		assertEquals("110,22", pos(1));
		lnr.dispatchTouchEvent(ev(MotionEvent.ACTION_CANCEL, 44, 0));
		assertEquals("66,22", pos(0));
		assertEquals(other, base.getChildAt(1));
	}

	@Test
	public void touchMoveLayerStopsAtItsMoveLimits() {
		TouchMoveLayer layer = new TouchMoveLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(10, 10), act);
		layer.setMoveLimitUpper(1, 2);
		layer.onTouch(null, ev(MotionEvent.ACTION_DOWN, 500, 500));
		layer.onTouch(null, ev(MotionEvent.ACTION_MOVE, 0, 0));
		assertEquals("22,44", pos(0));
		layer.onTouch(null, ev(MotionEvent.ACTION_UP, 1000, 1000));
		assertEquals("198,198", pos(0));
	}

	private static void drag(TouchSlowLayer layer, int action, float x, float y) throws InterruptedException {
		Thread.sleep(50);
		layer.onTouch(null, ev(action, x, y));
	}

	@Test
	public void touchSlowLayerKeepsMovingAtTheAveragedDragSpeedBouncesAndStops() throws Exception {
		TouchSlowLayer layer = new TouchSlowLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(10, 1), act);
		layer.onTouch(null, ev(MotionEvent.ACTION_DOWN, 0, 0));
		// about 9 then 60 speed units; their average is one 22 px block a frame
		drag(layer, MotionEvent.ACTION_MOVE, 22, 0);
		drag(layer, MotionEvent.ACTION_MOVE, 176, 0);
		drag(layer, MotionEvent.ACTION_UP, 176, 0);
		assertEquals("176,0", pos(0));
		assertEquals("198,0/ffff0000 198,0/ffff0000 176,0/ffff0000 154,0/ffff0000", run(layer, 4));
		layer.stop();
		assertEquals("154,0/ffff0000 154,0/ffff0000", run(layer, 2));
	}

	@Test
	public void touchSlowLayerFlingsOnlyTheLastStrokeAtUpToTenBlocksAFrame() throws Exception {
		TouchSlowLayer layer = new TouchSlowLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(40, 1), act);
		layer.setPosition(30, 0);
		layer.onTouch(null, ev(MotionEvent.ACTION_DOWN, 500, 0));
		drag(layer, MotionEvent.ACTION_MOVE, 566, 0);
		drag(layer, MotionEvent.ACTION_MOVE, -1000, 0);
		drag(layer, MotionEvent.ACTION_UP, -1000, 0);
		assertEquals("0,0", pos(0));
		assertEquals("0,0/ffff0000 220,0/ffff0000 440,0/ffff0000", run(layer, 3));
	}

	private static IntPairDto p(int x, int y) {
		return new IntPairDto(x, y);
	}

	/** A 3 x 1 layer at blocks (2..4, 5), that is x 44-110 and y 110-132 px. */
	private LineLayer wall() {
		LineLayer wall = new LineLayer(base, p(3, 1), 0, 0, p(0, 0), 20, 2, p(10, 10), act);
		wall.setInitPosition(2, 5);
		return wall;
	}

	@Test
	public void isContactFindsWhereAFallingOrRisingBlockMeetsTheLayer() {
		LineLayer wall = wall();
		IntPairDto met = wall.isContact(p(1, 1), p(66, 0), p(66, 200), p(0, 1));
		assertEquals("3,4", met.x + "," + met.y);
		met = wall.isContact(p(1, 1), p(66, 300), p(66, 0), p(0, -1));
		assertEquals("3,6", met.x + "," + met.y);
		assertNull(wall.isContact(p(1, 1), p(0, 0), p(0, 200), p(0, 1)));
	}

	@Test
	public void isContact2FindsTheBlockAndEdgeWhereAStepMeetsTheLayer() {
		LineLayer wall = wall();
		// onto the top edge, rounding towards where the block came from
		assertArrayEquals(new int[] {2, 4, 0}, wall.isContact2(p(1, 1), p(50, 70), p(60, 100), p(1, 1)));
		assertArrayEquals(new int[] {3, 4, 0}, wall.isContact2(p(1, 1), p(70, 70), p(60, 100), p(-1, 1)));
		// up onto the bottom edge, and sideways onto the left and right edges
		assertArrayEquals(new int[] {2, 6, 0}, wall.isContact2(p(1, 1), p(50, 150), p(60, 120), p(1, -1)));
		assertArrayEquals(new int[] {1, 4, 1}, wall.isContact2(p(1, 1), p(20, 100), p(30, 110), p(1, 1)));
		assertArrayEquals(new int[] {5, 4, 1}, wall.isContact2(p(1, 1), p(120, 100), p(100, 110), p(-1, 1)));
		// a step that ends short of the layer
		assertArrayEquals(new int[] {-1, -1, -1}, wall.isContact2(p(1, 1), p(0, 66), p(10, 100), p(1, 1)));
	}
}
