/*
 * Loads the sound effects a subclass lists into one SoundPool and plays them by list index. The
 * constructor, play and release each call getResourceList again, so it must keep returning the
 * same length. The index picks the sample, the stream slot and the play priority.
 */
package jp.tu.fw.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public abstract class BaseSoundManager {

	private SoundPool sp;
	private int[] seId;
	/** Stream ID of the last play of each entry, which stop takes. */
	private int[] streamId;
	
	/**
	 * コンストラクタ
	 * 
	 */
	public BaseSoundManager( Context _context ){
		
		int[] idList = getResourceList();
		
		// getMaxSound caps how many streams play at once, 10 by default.
		sp = new SoundPool(getMaxSound(), getSoundSource(), 0);
		seId = new int[idList.length];
		streamId = new int[idList.length];
		for(int i = 0;i < idList.length;i++){
			seId[i] = sp.load(_context, idList[i], 1);
		}
		
	}
	
	/**
	 * サウンドシステム取得　<br/>
	 * デフォルトはAudioManager.STREAM_RING
	 * @return
	 */
	protected int getSoundSource() {
		
		return AudioManager.STREAM_RING;
		
	}
	
	/**
	 * 最大再生数
	 * @return
	 */
	protected int getMaxSound() {
		return 10;
	}
	
	/**
	 * 再生
	 * @param _index
	 */
	public void play( final int _index ){
		
		int[] idList = getResourceList();
		
		// 0未満か最大を超えている場合、再生しない
		if( _index < 0 || _index >= idList.length ) {
			return;
		}
		// Plays once at full volume and normal rate, with priority equal to _index; only the
		// newest stream ID per index is kept for release to stop.
		streamId[_index] = sp.play(seId[_index], 1.0F, 1.0F, _index, 0, 1.0F);
		
	}
	
	/**
	 * 解放
	 * 
	 */
	public void release(){
		
		int[] idList = getResourceList();
		
		for(int i = 0; i < idList.length;i++){
			sp.stop(streamId[i]);
			sp.unload(seId[i]);
		}
		sp.release();
		
	}
	
	/**
	 * リソース定義
	 * @return
	 */
	protected abstract int[] getResourceList();

}
