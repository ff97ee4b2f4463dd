/*
 * Sets up the base music player factory to use the music stream and a two-track background music
 * list. _BGM_NORMAL (0) selects bgm1 and _BGM_IZUMI (1) selects izumibgm, both as positions in
 * getSoundList.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import android.content.Context;
import android.media.AudioManager;

import com.calriza.android.game.baldparadiseforsaitou.R;

import jp.tu.fw.sound.BaseMediaPlayerFactory;

public class MediaPlayerFactory extends BaseMediaPlayerFactory {
	/** 0:通常BGM **/
	public static final int _BGM_NORMAL = 0;

	/** 1:園BGM **/
	public static final int _BGM_IZUMI = 1;

	public MediaPlayerFactory(Context _context) {
		super(_context);
	}

	/**
	 * サウンドの設置位置を取得します。
	 * @return
	 */
	@Override
	protected int getSoundSource() {
		return AudioManager.STREAM_MUSIC;
	}

	/**
	 * サウンドリストを取得します。
	 * @return
	 */
	@Override
	protected int[] getSoundList() {
		// The order of this list must match the _BGM_ constants, because each constant is a
		// position in it.
		return new int[] {
				R.raw.bgm1,
				R.raw.izumibgm
		};
	}

}
