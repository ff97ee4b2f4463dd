/*
 * Runs the menu screen. Tapping the background opens either the main game or the opening chapter,
 * depending on a saved flag. The banner opens the GameFeat view, and the speaker icon switches the
 * background music between volume 0 and 7. The click-effect player lives from create to destroy,
 * while the music player is rebuilt on every resume and released on every pause, so the sound icon
 * is recomputed each time the screen returns. The back key opens a confirm-exit dialog, and
 * onCreateDialog also builds a dialog that copies the status preferences to or from a text file.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.util.List;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.io.FileRw;
import jp.tu.fw.util.PrefUtil;

public class TopActivity extends BaseActivity {

	private SoundManager sm;
	private MediaPlayerFactory mpf;

	@Override
	protected int getLayoutId() {
		return R.layout.top;
	}

	@Override
	protected void execCreate(Bundle _savedInstanceState) {
		sm = new SoundManager(this);

		//タッチパネル設定
		LinearLayout layout = (LinearLayout)findViewById(R.id.lnrTopScreen);
		layout.setOnClickListener(this);

		//スタート画像
		ImageView imgStart = (ImageView)findViewById(R.id.imgStart);
		imgStart.startAnimation(AnimationUtil.getSwitchLight(1.0f, 0.1f, 2000, Animation.INFINITE));

		//広告画像
		ImageView imgBanner = (ImageView) findViewById(R.id.imgBanner);
		imgBanner.setOnClickListener(this);
		imgBanner.startAnimation(AnimationUtil.getScaleUpDown(1.0f, 1.0f, 1.1f, 1.1f, 0.5f, 0.5f, 1000, Animation.INFINITE));

		//スピーカ画像
		ImageView imgSound = (ImageView) findViewById(R.id.imgSound);
		imgSound.setOnClickListener(this);

	}

	@Override
	protected void execResume() {
		// A fresh player is needed here because execPause releases the previous one; the icon
		// below is then chosen from the volume this new player reports.
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();

		ImageView img = (ImageView)findViewById(R.id.imgSound);
		img.setOnClickListener(this);

		//サウンド中敵状況の設置
		if(mpf.getVolume() == 0){
			img.setImageResource(R.drawable.soundoff);
		}else{
			img.setImageResource(R.drawable.soundon);
		}

	}

	@Override
	protected void execClick(View _view) {
		if(R.id.lnrTopScreen == _view.getId()) {
			//クリック音
			sm.play(SoundManager.CLICK);

			// The "bfsf" boolean in the status preference set chooses where play continues: true
			// goes to MainActivity, otherwise the story starts from the opening chapter.
			if(PrefUtil.getBoolean("bfsf", "pref_bald_paradise_for_saitou_status", this)){
				openChildActivity(MainActivity.class, null);
			}else{
				//はじめから
				openChildActivity(OpeningChapterActivity.class, null);
			}
		}
		else if(R.id.imgBanner == _view.getId()) {
			//クリック音
			sm.play(SoundManager.CLICK);

			GameFeatAppController.show(this);
		}
		else if(R.id.imgSound == _view.getId()) {
			//設置音
			sm.play(SoundManager.CLICK);
			//押した際にサウンド音量の０、７変更
			ImageView img = (ImageView)findViewById(R.id.imgSound);
			img.setOnClickListener(this);


			// Any nonzero volume counts as on, so a tap on volume 3 goes to 0 and shows soundoff,
			// and a tap on 0 goes to 7 and shows soundon.
			if(mpf.getVolume() == 0){
				mpf.setVolume(7);
				img.setImageResource(R.drawable.soundon);
			}else {
				mpf.setVolume(0);
				img.setImageResource(R.drawable.soundoff);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent _event) {
		// The keys handled in the branches below never reach super.dispatchKeyEvent, and false is
		// returned for them. The key action is not checked, so each of these branches runs for
		// both the press and the release event.
		boolean ret = false;

		if(KeyEvent.KEYCODE_BACK == _event.getKeyCode()) {
			//終了ダイアログ
			showDialog(1);
		}
		//音量バーの画像変更
		else if(_event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN){
			ImageView img = (ImageView)findViewById(R.id.imgSound);
			// Volume down shows soundoff only when the music player reports 0; volume up always
			// shows soundon.
			if(mpf.getVolume() == 0){
				img.setImageResource(R.drawable.soundoff);
			}else{
				img.setImageResource(R.drawable.soundon);
			}
		}
		else if(_event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){
			ImageView img = (ImageView)findViewById(R.id.imgSound);
			img.setImageResource(R.drawable.soundon);
		}
		else if(KeyEvent.KEYCODE_MENU == _event.getKeyCode()) {
			//ボタン押下は処理をしない
		}
		else {
			ret = super.dispatchKeyEvent(_event);
		}
		return ret;
	}

	@Override
	protected Dialog onCreateDialog(int _id) {
		Dialog dialog;
		// Id 1 is the exit confirmation and id 100 the settings export/import dialog; any other id
		// gets a plain dialog with only a title.
		switch(_id) {
		case 1:
			//終了確認ダイアログ
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_finishapp);
			Button btn = (Button)dialog.findViewById(R.id.btnDlgEndYes);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View _view) {
					dismissDialog(1);
					closeActivity(Activity.RESULT_OK, false);
				}
			});
			btn = (Button)dialog.findViewById(R.id.btnDlgEndNo);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View _view) {
					dismissDialog(1);
				}
			});
			break;
		case 100:
			//設定変更・取得確認ダイアログ
			dialog = new AlertDialog.Builder(this)
				.setTitle("設定変更・取得確認")
				.setMessage("設定の変更もしくは取得を行いますか？")
				.setNegativeButton("取得", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						// Export: setting.txt is deleted first, so the file then holds only the
						// text PrefUtil.getAllStr builds from the current status preferences.
						FileRw file = new FileRw(Util.getDirPath(), "setting.txt");
						file.delete();								//ファイルを一旦削除
						StringBuffer str = PrefUtil.getAllStr("pref_bald_paradise_for_saitou_status", TopActivity.this);
						file.write(str.toString());

					}
				})
				.setPositiveButton("変更", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int _which) {
						//設定内容を先に削除
						PrefUtil.allRemove("pref_bald_paradise_for_saitou_status", TopActivity.this);
						//reasd　読み込み
						FileRw file = new FileRw(Util.getDirPath(), "setting.txt");
						List<String> settingList = file.readAll();
						for(String s: settingList){
							// A line that doesn't split on " : " into three parts, such as a blank
							// last line, holds no setting and is skipped.
							String[] parts = s.split(" : ");
							if(parts.length < 3) {
								continue;
							}
							PrefUtil.setObject(parts[1], parts[0], parts[2], "pref_bald_paradise_for_saitou_status", TopActivity.this);
							//write書き込み
						}
					}
				})
				.create();
			break;
		default:
			dialog = new Dialog(this);
			dialog.setTitle("実装されていません。");
			break;
		}
		return dialog;
	}

	@Override
	protected void execPause() {
		// mpf stays null until the first execResume, so the check guards a pause that comes before
		// it.
		if(mpf != null){
			mpf.release();
		}
	}

	@Override
	protected void execDestroy() {
		sm.release();
	}

}
