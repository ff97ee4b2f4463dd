/*
 * Sets up the base sound manager to play short effects on the music stream. Each public constant
 * is a position in getResourceList: CLICK (0) plays se1, CAMERA (7) plays se3_shutter1017 and
 * CHOICE2 (8) plays se5_kisekae1017_1. Inserting an entry moves every later constant onto a
 * different sound.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import android.content.Context;
import android.media.AudioManager;

import com.calriza.android.game.baldparadiseforsaitou.R;

import jp.tu.fw.sound.BaseSoundManager;

public class SoundManager extends BaseSoundManager {
	/** 0:クリック **/
	public static final int CLICK  = 0;
	/** 1:シャンプー **/
	public static final int SHAMPOO  = 1;
	/** 2:パクパク **/
	public static final int EAT  = 2;
	/** 3:カチっ**/
	public static final int CHOICE  = 3;
	/** 4:リーン **/
	public static final int HAIR  = 4;
	/** 5:プレゼント **/
	public static final int ITEM  = 5;
	/** 6:レベル上昇 **/
	public static final int LEVEL  = 6;
	/** 7:カメラ **/
	public static final int CAMERA = 7;
	/** 8:ichigo **/
	public static final int CHOICE2 = 8;

	public SoundManager(Context _context) {
		super(_context);
	}

	@Override
	protected int getSoundSource() {
		return AudioManager.STREAM_MUSIC;
	}

	@Override
	protected int[] getResourceList() {
		// Nine entries, one for each constant from 0 to 8 in the same order; a constant outside
		// this range has no matching resource.
		return new int[] {
				R.raw.se1,
				R.raw.se1_shampoo1017,
				R.raw.se2_mogu1017,
				R.raw.se4,
				R.raw.se4_petit1017,
				R.raw.gift,
				R.raw.lvup,
				R.raw.se3_shutter1017,
				R.raw.se5_kisekae1017_1
		};
	}

}
