/*
 * Checks FileRw's text and PNG writes on external storage and its behaviour when the directory's
 * parent is missing. Also checks PrefUtil's typed round trips, clearing rules and string dump on
 * the game's preference file, each test starting from the fresh preferences Robolectric gives it.
 */
package jp.tu.fw.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calriza.android.game.baldparadiseforsaitou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import jp.tu.fw.io.FileRw;

/** FileRw on external storage and PrefUtil on the game's preference file. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	private static final String PREF = TestSupport.PREF;

	@Test
	public void fileRwAppendsReadsBackAndDeletes() {
		FileRw file = new FileRw(FileRw.getExtDirPath() + "/fw", "a.txt");
		file.write("one ");
		// write adds no line break, so "one " and "line" join into one line.
		file.writeLine("line");
		file.writeLine("two");
		// A second FileRw on the same path reads what the first wrote, so the text is on disk, not
		// held in the object.
		assertEquals(Arrays.asList("one line", "two"), new FileRw(FileRw.getExtDirPath() + "/fw", "a.txt").readAll());
		assertTrue(file.delete());
		assertFalse(file.isExists());
		// Reading a deleted file gives an empty list, not an exception.
		assertTrue(file.readAll().isEmpty());
	}

	@Test
	public void fileRwWritesABitmapAsPng() {
		Bitmap bmp = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		// A null directory falls back to the tuDebug folder under the external directory, as the
		// decode path shows.
		FileRw file = new FileRw(null, "shot.png");
		file.write(bmp);
		Bitmap back = BitmapFactory.decodeFile(FileRw.getExtDirPath() + "/tuDebug/shot.png");
		assertEquals(3, back.getWidth());
		// (2, 1) is the bottom-right pixel of the 3 x 2 bitmap.
		assertEquals(Color.RED, back.getPixel(2, 1));
	}

	@Test
	public void fileRwInADirectoryWithoutParentWritesNothingAndDoesNotThrow() {
		FileRw file = new FileRw(FileRw.getExtDirPath() + "/no/such", "a.txt");
		file.writeLine("lost");
		assertFalse(file.isExists());
		assertTrue(file.readAll().isEmpty());
		// No directory is made, the line is lost, and delete returns false for the absent file.
		assertFalse(file.delete());
	}

	@Test
	public void prefUtilValuesRoundTrip() {
		Context c = TestSupport.context();
		Calendar when = Calendar.getInstance();
		PrefUtil.setString("hair", "s", PREF, c);
		PrefUtil.setInt(-3, "i", PREF, c);
		PrefUtil.setBoolean(true, "b", PREF, c);
		// 2 to the 40th is beyond int range, so the long must come back untruncated.
		PrefUtil.setLong(1L << 40, "l", PREF, c);
		PrefUtil.setCalendar(when, "c", PREF, c);
		assertEquals("hair", PrefUtil.getString("s", PREF, c));
		assertEquals(-3, PrefUtil.getInt("i", PREF, c));
		assertTrue(PrefUtil.getBoolean("b", PREF, c));
		assertEquals(1L << 40, PrefUtil.getLong("l", PREF, c));
		assertEquals(when.getTimeInMillis(), PrefUtil.getCalendar("c", PREF, c).getTimeInMillis());
		PrefUtil.setCalendar(null, "c", PREF, c);
		assertNull(PrefUtil.getCalendar("c", PREF, c));
		// An empty string is stored as absent and reads back as null, as a null calendar does.
		PrefUtil.setString("", "s", PREF, c);
		assertNull(PrefUtil.getString("s", PREF, c));
		PrefUtil.remove("i", PREF, c);
		// A removed int key reads back as 0.
		assertEquals(0, PrefUtil.getInt("i", PREF, c));
	}

	@Test
	public void prefUtilGetAllStrLinesAreReadBackBySetObjectAfterAllRemove() {
		Context c = TestSupport.context();
		PrefUtil.setString("hair", "s", PREF, c);
		PrefUtil.setInt(12, "i", PREF, c);
		PrefUtil.setBoolean(true, "b", PREF, c);
		PrefUtil.setLong(99L, "l", PREF, c);
		String[] lines = PrefUtil.getAllStr(PREF, c).toString().split("\n");
		// One line per stored key: four keys, four lines.
		assertEquals(4, lines.length);
		PrefUtil.allRemove(PREF, c);
		assertEquals("", PrefUtil.getAllStr(PREF, c).toString());
		for (String line : lines) {
			String[] v = line.split(PrefUtil._SPLIT_KEY);
			// Each line splits by _SPLIT_KEY into three fields, passed to setObject in the order
			// 1, 0, 2.
			PrefUtil.setObject(v[1], v[0], v[2], PREF, c);
		}
		String[] again = PrefUtil.getAllStr(PREF, c).toString().split("\n");
		// Both arrays are sorted so the comparison does not depend on the order getAllStr lists
		// keys in.
		Arrays.sort(lines);
		Arrays.sort(again);
		assertArrayEquals(lines, again);
		assertEquals(12, PrefUtil.getInt("i", PREF, c));
		assertEquals(99L, PrefUtil.getLong("l", PREF, c));
	}
}
