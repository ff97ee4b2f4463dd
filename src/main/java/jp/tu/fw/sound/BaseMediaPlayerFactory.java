package jp.tu.fw.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Holds one MediaPlayer at a time. create releases the previous one before building the next.
 */
public abstract class BaseMediaPlayerFactory {

	protected Context context = null;
	protected MediaPlayer player = null;
	protected AudioManager audio = null;
	protected int[] soundList = null;
	protected int audioType = 0;
	
	/**
	 * コンストラクタ
	 *
	 */
	public BaseMediaPlayerFactory( Context _context ) {
		
		// getSoundList and getSoundSource run inside this constructor, so a subclass override runs
		// before that subclass's own fields are initialized.
		context = _context;
		audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		// リソースリストの取得
		soundList = getSoundList();
		// 音声チャンネルの取得
		audioType = getSoundSource();
	}
	
	/**
	 * 音声チェンネル取得
	 * @return
	 */
	protected int getSoundSource() {
		return AudioManager.STREAM_RING;
	}
	
	/**
	 * Media生成
	 * @param _index
	 */
	public void create( int _index ) {

		// 解放
		release();
		
		// Any failure is swallowed, including a bad index or a missing resource. The unprepared
		// player is then released, so play and release do nothing.
		try {
			
			// 生成
			player = new MediaPlayer();
			
			// リソース取得.
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(getSound(_index));
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
			// The player keeps its own descriptor.
			afd.close();

			// The stream type has to be set before prepare.
			player.setAudioStreamType(getSoundSource());
			player.prepare();
		    //シークポジション初期化
			player.seekTo(0);
		    
		}
	    catch (Exception e) {
			player.release();
			player = null;
		}
	    
	}
	
	/**
	 * Mediaリソース解放
	 *
	 */
	public void release() {
		
		if( player != null ) {
			player.stop();	
			player.release();
			player = null;
		}
		
	}
	
	public void play() {
		
		if( player != null ) {
	    	// Playback always loops until pause, stop or release.
	    	player.setLooping(true);
	    	player.start();
	    }
		
	}
	
	public void pause() {
		
		if( player != null ) {
			player.pause();
		}
		
	}
	
	public void stop() {
		
		if( player != null ) {
			player.stop();
		}
		
	}
	
	/**
	 * ミュートon/off
	 * @param _state
	 */
	public void setMute( boolean _state ) {
		// Mute and volume act on the whole audio stream, not just this player.
		audio.setStreamMute(audioType, _state);
	}

	/**
	 * 音量セット
	 * @param _vol
	 */
	public void setVolume( int _vol ) {
		// Flags 0 shows no volume UI.
		audio.setStreamVolume(audioType, _vol, 0);
	}
	
	/**
	 * 音量取得
	 * @return
	 */
	public int getVolume() {
		return audio.getStreamVolume(audioType);
	}
	
	/**
	 * ミュートかどうかのチェック
	 * @return
	 */
	public boolean isMute() {
		// Reports only a volume of 0. It does not read the flag set by setMute.
		boolean ret = false;
		int vol = getVolume();
		if( vol == 0 ) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 最大音量取得
	 * @return
	 */
	public int getMaxVolume() {
		return audio.getStreamMaxVolume(audioType);
	}
	
	/**
	 * サウンドリスト定義
	 * @return
	 */
	protected abstract int[] getSoundList();
	
	/**
	 * リソース取得
	 * @param _index
	 * @return
	 */
	private int getSound( int _index ) {
		// There is no bounds check, so an out-of-range index throws inside create's try.
		return soundList[_index];
	}
	
}
