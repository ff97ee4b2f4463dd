package jp.tu.fw.view.block;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.TitleActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.tu.fw.dto.IntPairDto;

/**
 * Block layers on the title screen's LinearLayout; blocks are 20 px with 2 px lines, so 22 px apart.
 * Drags come through the window, so Android's own touch dispatch runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

	private static final int R = Color.RED, G = Color.GREEN, B = Color.BLUE;
	private TitleActivity act;
	private LinearLayout base;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(TitleActivity.class).setup().get();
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
		int i = base.indexOfChild(layer.layout);
		for (int f = 0; f < frames; f++) {
			layer.count(false);
			layer.redraw();
			ret.append(pos(i)).append('/').append(Integer.toHexString(colour(i))).append(' ');
		}
		return ret.toString().trim();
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

		// A one-frame pattern set while on the second frame is drawn from its first.
		layer.count(false);
		layer.count(false);
		layer.setShape(frames(B));
		layer.redraw();
		assertEquals(B, colour(base.indexOfChild(layer.layout)));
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

	/** A row above the layer, as the top screen's rows stand above one added to its base. */
	private View row() {
		View ret = new View(act);
		base.addView(ret, new LinearLayout.LayoutParams(50, 30));
		return ret;
	}

	/** Runs the layout pass that the window's next frame would. */
	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static int[] at(View _view) {
		int[] ret = new int[2];
		_view.getLocationInWindow(ret);
		return ret;
	}

	/** A touch that comes through the window, as a player's finger does: x, y in window pixels. */
	private void touch(int action, float x, float y) {
		MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
		act.getWindow().getDecorView().dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** Touches the layer's first block, then sends each (action, dx, dy) from there, 50 ms apart. */
	private void drag(BaseLayer layer, int... steps) throws InterruptedException {
		frame();
		int[] from = at(layer.layout);
		touch(MotionEvent.ACTION_DOWN, from[0] + 5, from[1] + 5);
		for (int i = 0; i < steps.length; i += 3) {
			Thread.sleep(50);
			touch(steps[i], from[0] + 5 + steps[i + 1], from[1] + 5 + steps[i + 2]);
		}
	}

	@Test
	public void touchMoveLayerFollowsADragThroughTheWindowByWholeBlocks() throws Exception {
		View row = row();
		TouchMoveLayer layer = new TouchMoveLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(10, 10), act);
		View lnr = base.getChildAt(1);
		frame();
		int[] start = at(lnr);
		drag(layer, MotionEvent.ACTION_MOVE, 110, 44);
		assertEquals("110,44", pos(1));
		// lifted above the other children while dragged, without leaving its place among them
		assertTrue(lnr.getZ() > row.getZ());
		touch(MotionEvent.ACTION_UP, start[0] + 71, start[1] + 27);
		assertEquals("66,22", pos(1));
		assertEquals(0f, lnr.getZ(), 0f);
		assertEquals(2, base.getChildCount());
		assertEquals(row, base.getChildAt(0));
		assertEquals(lnr, base.getChildAt(1));
		frame();
		assertArrayEquals(new int[] {start[0] + 66, start[1] + 22}, at(lnr));
		assertArrayEquals(new int[] {start[0], start[1] - 30}, at(row));
		// a new drag starts from where the last one ended, and a cancel puts the layer back there
		drag(layer, MotionEvent.ACTION_MOVE, 44, 0);
		assertEquals("110,22", pos(1));
		touch(MotionEvent.ACTION_CANCEL, 0, 0);
		assertEquals("66,22", pos(1));
		assertEquals(lnr, base.getChildAt(1));
	}

	@Test
	public void touchMoveLayerStopsAtItsMoveLimits() throws Exception {
		row();
		TouchMoveLayer layer = new TouchMoveLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(10, 10), act);
		layer.setMoveLimitUpper(1, 2);
		drag(layer, MotionEvent.ACTION_MOVE, -500, -500);
		assertEquals("22,44", pos(1));
		touch(MotionEvent.ACTION_UP, 1000, 1000);
		assertEquals("198,198", pos(1));
	}

	@Test
	public void touchSlowLayerKeepsMovingAtTheAveragedDragSpeedBouncesAndStops() throws Exception {
		View row = row();
		TouchSlowLayer layer = new TouchSlowLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(10, 1), act);
		// about 9 then 53 speed units; their average, about 31, rounds to one 22 px block a frame
		drag(layer, MotionEvent.ACTION_MOVE, 22, 0, MotionEvent.ACTION_MOVE, 154, 0,
				MotionEvent.ACTION_UP, 154, 0);
		assertEquals("154,0", pos(1));
		assertEquals(row, base.getChildAt(0));
		assertEquals("176,0/ffff0000 198,0/ffff0000 198,0/ffff0000 176,0/ffff0000", run(layer, 4));
		layer.stop();
		assertEquals("176,0/ffff0000 176,0/ffff0000", run(layer, 2));
	}

	@Test
	public void touchSlowLayerFlingsOnlyTheLastStrokeAtUpToTenBlocksAFrame() throws Exception {
		row();
		TouchSlowLayer layer = new TouchSlowLayer(base, frames(R), new IntPairDto(0, 0), 20, 2,
				new IntPairDto(40, 1), act);
		drag(layer, MotionEvent.ACTION_MOVE, -66, 0, MotionEvent.ACTION_MOVE, 1500, 0,
				MotionEvent.ACTION_UP, 1500, 0);
		assertEquals("858,0", pos(1));
		assertEquals("858,0/ffff0000 638,0/ffff0000 418,0/ffff0000", run(layer, 3));
	}

	private static IntPairDto pair(int x, int y) {
		return new IntPairDto(x, y);
	}

	/** A 3 x 1 layer at blocks (2..4, 5), that is x 44-110 and y 110-132 px. */
	private LineLayer wall() {
		LineLayer wall = new LineLayer(base, pair(3, 1), 0, 0, pair(0, 0), 20, 2, pair(10, 10), act);
		wall.setInitPosition(2, 5);
		return wall;
	}

	@Test
	public void isContactFindsWhereAFallingOrRisingBlockMeetsTheLayer() {
		LineLayer wall = wall();
		IntPairDto met = wall.isContact(pair(1, 1), pair(66, 0), pair(66, 200), pair(0, 1));
		assertEquals("3,4", met.x + "," + met.y);
		met = wall.isContact(pair(1, 1), pair(66, 300), pair(66, 0), pair(0, -1));
		assertEquals("3,6", met.x + "," + met.y);
		assertNull(wall.isContact(pair(1, 1), pair(0, 0), pair(0, 200), pair(0, 1)));
		// a 2 x 1 block at x 22-66 meets it with its right-hand corner
		met = wall.isContact(pair(2, 1), pair(22, 0), pair(22, 200), pair(0, 1));
		assertEquals("1,4", met.x + "," + met.y);
	}

	@Test
	public void isContact2FindsTheBlockAndEdgeWhereAStepMeetsTheLayer() {
		LineLayer wall = wall();
		// onto the top edge, rounding towards where the block came from
		assertArrayEquals(new int[] {2, 4, 0}, wall.isContact2(pair(1, 1), pair(50, 70), pair(60, 100), pair(1, 1)));
		assertArrayEquals(new int[] {3, 4, 0}, wall.isContact2(pair(1, 1), pair(70, 70), pair(60, 100), pair(-1, 1)));
		// up onto the bottom edge, and sideways onto the left and right edges
		assertArrayEquals(new int[] {2, 6, 0}, wall.isContact2(pair(1, 1), pair(50, 150), pair(60, 120), pair(1, -1)));
		assertArrayEquals(new int[] {1, 4, 1}, wall.isContact2(pair(1, 1), pair(20, 100), pair(30, 110), pair(1, 1)));
		assertArrayEquals(new int[] {5, 4, 1}, wall.isContact2(pair(1, 1), pair(120, 100), pair(100, 110), pair(-1, 1)));
		// a step that ends short of the layer
		assertArrayEquals(new int[] {-1, -1, -1}, wall.isContact2(pair(1, 1), pair(0, 66), pair(10, 100), pair(1, 1)));
	}
}
