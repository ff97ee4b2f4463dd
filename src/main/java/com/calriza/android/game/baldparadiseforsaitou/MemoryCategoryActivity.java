/*
 * Shows the category menu for the collection screen and opens MemoryActivity with the chosen
 * category number as a string. execCreate sets the saved background item and shows or hides
 * category buttons by the "idkn" value. It also reveals event buttons up to the saved "seid"
 * event. execClick routes each category button to the matching number, and the back button closes
 * the screen. Music starts on each resume and is released on pause.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.HairDto;
import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.util.HashMap;
import java.util.Map;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.log.LogCatWrite;
import jp.tu.fw.util.PrefUtil;

public class MemoryCategoryActivity extends BaseActivity {

	private SoundManager sm = null;
	
	private MediaPlayerFactory mpf = null;

	@Override
	protected int getLayoutId() {
		return R.layout.memorycategory;
	}
	
	@Override
	protected void setLogger(){
		// Replaces the logger with a LogCatWrite instance.
		logger = new LogCatWrite();
	}

	@Override
	protected void execCreate(Bundle _savedInstanceState) {
		Util.setupAdvertisement(this, R.id.lnrAdvertisement);
		// 音楽管理クラスを作成します
		sm = new SoundManager(this);

    	FrameLayout frame = (FrameLayout)findViewById(R.id.frmBack);
    	String backKindStr = PrefUtil.getString("isbi",
    			"pref_bald_paradise_for_saitou_status", this);
    	// "isbi" names an item kind; the nothing kind keeps the layout's own background.
    	Const.Item.Kind backKind = HairDto.getItemKind(backKindStr);
    	if(!Const.Item.Kind.nothing.equals(backKind))
    		frame.setBackgroundResource(backKind.getImgId());
    	
		// カテゴリー１
		Button btn = (Button)findViewById(R.id.btnCategory1);
		btn.setOnClickListener(this);
		
		// 設定されたカテゴリーによって表示・非表示を決定します
		int drugKindNum =
			PrefUtil.getInt(
					"idkn",
					"pref_bald_paradise_for_saitou_status", this);
		
		// "idkn" 1 hides categories 2 and 3, 2 hides only category 3, and any other value shows
		// both; hidden buttons never get a click listener.
		if(drugKindNum == 1){
			//カテゴリー２非表示
			Button btnCategory2 = (Button)findViewById(R.id.btnCategory2);
			btnCategory2.setVisibility(View.GONE);
			//カテゴリー３非表示
			Button btnCategory3 = (Button)findViewById(R.id.btnCategory3);
			btnCategory3.setVisibility(View.GONE);
		}else if(drugKindNum == 2){
			//カテゴリー２表示
			Button btnCategory2 = (Button)findViewById(R.id.btnCategory2);
			btnCategory2.setOnClickListener(this);
			//カテゴリー３非表示
			Button btnCategory3 = (Button)findViewById(R.id.btnCategory3);
			btnCategory3.setVisibility(View.GONE);
		}else{
			//カテゴリー２表示
			Button btnCategory2 = (Button)findViewById(R.id.btnCategory2);
			btnCategory2.setOnClickListener(this);
			//カテゴリー３表示
			Button btnCategory3 = (Button)findViewById(R.id.btnCategory3);
			btnCategory3.setOnClickListener(this);
		}
		// 設定されたイベント設定によって表示・非表示を決定します
		String eventStr = PrefUtil.getString("seid",
				"pref_bald_paradise_for_saitou_status", this);
		// The loop starts at index 1, skipping the first enum constant, and shows event buttons in
		// declaration order. It stops after the one whose name equals eventStr, so if no name
		// matches, every button after the first is shown.
		if(eventStr != null){
			Const.Event.Kind[] array = Const.Event.Kind.values();
			for (int i = 1; i < array.length; i++) {
				Const.Event.Kind kind = array[i];
				Button btnEvent = (Button)findViewById(kind.getBtnId());
				btnEvent.setVisibility(View.VISIBLE);
				btnEvent.setOnClickListener(this);
				if(kind.toString().equals(eventStr))break;
			}
		}
		// 戻る
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
	}
	
	@Override
	protected void execResume(){
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
	}

	@Override
	protected void execClick(View _view) {
		// Each category's value is put as a string "1" to "5", matching the strings MemoryActivity
		// compares against.
		Map<String, String> param = new HashMap<String, String>(0);
		int id = _view.getId();
		switch(id){
			case R.id.btnCategory1:
				sm.play(SoundManager.CLICK);
				// カテゴリー１
				param.put("categoryNum", "1");
				openChildActivity(MemoryActivity.class, param);
				break;

			case R.id.btnCategory2:
				sm.play(SoundManager.CLICK);
				// カテゴリー２
				param.put("categoryNum", "2");
				openChildActivity(MemoryActivity.class, param);
				break;

			case R.id.btnCategory3:
				sm.play(SoundManager.CLICK);
				// カテゴリー３
				param.put("categoryNum", "3");
				openChildActivity(MemoryActivity.class, param);
				break;

			case R.id.btnCategory4:
				sm.play(SoundManager.CLICK);
				// カテゴリー４
				param.put("categoryNum", "4");
				openChildActivity(MemoryActivity.class, param);
				break;
				
			case R.id.btnCategory5:
				sm.play(SoundManager.CLICK);
				// カテゴリー５
				param.put("categoryNum", "5");
				openChildActivity(MemoryActivity.class, param);
				break;

			case R.id.btnBack:
				sm.play(SoundManager.CLICK);
				// 戻る
				closeActivity(RESULT_OK, false);
				break;
		}
	}

	@Override
	protected void execPause() {
		if(mpf != null)mpf.release();
	}

	@Override
	protected void execDestroy() {
		sm.release();
	}

}
