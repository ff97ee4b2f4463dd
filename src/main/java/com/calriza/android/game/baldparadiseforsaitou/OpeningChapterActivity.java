/*
 * Runs the first-launch opening or, once "bfsf" is set, a completion screen. The opening advances
 * the background on taps, and after the last page it creates the image directory, saves the
 * initial status, sets "bfsf", opens MainActivity and closes. On the completion screen a tap just
 * closes. normalFlag closes the activity on any resume that follows a pause.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.StatusDto;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.io.File;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.util.PrefUtil;

public class OpeningChapterActivity extends BaseActivity {
	
	private SoundManager sm = null;
	
	private MediaPlayerFactory mpf = null;
	/**
	 * True after execCreate and false after execPause; execResume closes the activity when it is
	 * false, so coming back after a pause ends this screen.
	 */
	private boolean normalFlag = false;
	
	/** 次のイメージ数 */
	private int cnt;

	@Override
	protected int getLayoutId() {
		return R.layout.openingchapter;
	}

	@Override
	protected void execCreate(Bundle _savedInstanceState) {
		// 音楽管理クラスを作成します
		sm = new SoundManager(this);
		normalFlag = true;
		if(PrefUtil.getBoolean("bfsf",
				"pref_bald_paradise_for_saitou_status", this)){
			// cnt -1 marks the completion screen, which execResume and execClick both check.
			cnt = -1;
			LinearLayout lnrOpeningChapter = (LinearLayout)findViewById(R.id.lnrOpeningChapter);
			lnrOpeningChapter.setBackgroundResource(R.drawable.complete);
		}else{
			cnt = 0;
		}
	}
	
	@Override
	protected void execResume(){
		mpf = new MediaPlayerFactory(this);
		// The completion screen plays the izumi BGM, and the opening the normal BGM.
		if(cnt == -1)
			mpf.create(MediaPlayerFactory._BGM_IZUMI);
		else
			mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
		if(!normalFlag){
			closeActivity(RESULT_OK, false);
		}else{
			LinearLayout layout = (LinearLayout)findViewById(R.id.lnrOpeningChapter);
			// Taps are only registered on the path that keeps the activity open.
			layout.setOnClickListener(this);
		}
	}

	@Override
	protected void execPause() {
		if(mpf != null)mpf.release();
		
		System.gc();
		try {
			Thread.sleep(500);
		} catch (Exception e) {}
		// 次回の再開時にactivityを終了させる
		normalFlag = false;
	}

	@Override
	protected void execClick(View _view) {
		sm.play(SoundManager.CLICK);
		// cnt works as a page counter: 0 shows op2, 1 shows op3, 2 finishes setup, and -1 or any
		// other value closes.
		if(cnt == -1){
			// 終了時の処理
			closeActivity(RESULT_OK, false);
		}else if(cnt == 0){
			// 次の背景に変更
			_view.setBackgroundResource(R.drawable.op2);
			cnt = 1;
		}else if(cnt == 1){
			// 次の背景に変更
			_view.setBackgroundResource(R.drawable.op3);
			cnt = 2;
		}else if(cnt == 2){
			// 画像保存ディレクトりを作成
			File dir = new File(Util.getDirPath());
			// The directory is created only if it is missing or is not a directory; mkdir makes a
			// single level.
			if(!dir.exists() || !dir.isDirectory())
				dir.mkdir();
			// 初期値を保存
			StatusDto.saveInit(this);
			// 初回起動済みに設定
    		PrefUtil.setBoolean(true, "bfsf", "pref_bald_paradise_for_saitou_status", this);
    		// 新しいActivityを起動
    		openChildActivity(MainActivity.class, null);
            // 現在のアクティビティを終了
    		closeActivity(RESULT_OK, false);
		}else{
			// 終了時の処理
			closeActivity(RESULT_OK, false);
		}
	}

	@Override
	protected void execDestroy() {
		sm.release();
	}

}
