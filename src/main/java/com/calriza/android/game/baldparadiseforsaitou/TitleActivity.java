package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;

import jp.tu.fw.activity.BaseActivity;

/**
 * Splash screen that moves on to TopActivity after a fixed delay. The back key is swallowed so the
 * delay cannot be skipped.
 */
public class TitleActivity extends BaseActivity {

	/** ハンドラクラス **/
	Handler handler = null;

	/** スレッドクラス **/
	Thread thread = null;

	@Override
	protected int getLayoutId() {
		return R.layout.title;
	}

	@Override
	protected void execResume() {
		if(null == handler) {
			handler = new Handler();
		}
		//暗転後にTOP画面へ遷移
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Waits three seconds off the UI thread, then posts the screen switch through
					// the handler so it runs on the main thread.
					Thread.sleep(3000);
					// freeResource clears handler on pause, so a pause during the wait skips the
					// switch. The field is read once, since a pause may clear it in between.
					Handler postHandler = handler;
					if(null != postHandler) {
						postHandler.post(new Runnable() {
							public void run() {
								logger.outd("run TitleActivity thread");
								openChildActivity(TopActivity.class, null);
								closeActivity(Activity.RESULT_OK, false);
							}
						});
					}
				}
				catch(InterruptedException e) {
					logger.outd("InterruptedException !! [in sleep]", e);
				}
				catch(Exception e) {
					logger.oute("Exception !! [in sleep]", e);
				}
			}
		});
		thread.start();
	}

	@Override
	protected void execPause() {
		freeResource();
	}

	/**
	 * 解放処理を行います。
	 */
	private void freeResource() {
		if(null != handler) {
			// A switch already posted is dropped too.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(null != thread) {
			// Interrupting wakes the sleep early and ends in the InterruptedException branch.
			thread.interrupt();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent _event) {
		if(KeyEvent.KEYCODE_BACK == _event.getKeyCode()) {
			//戻るボタンは無視
			return false;
		}
		else {
			return super.dispatchKeyEvent(_event);
		}
	}

}
