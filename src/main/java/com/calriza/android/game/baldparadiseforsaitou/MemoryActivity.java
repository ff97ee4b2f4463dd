/*
 * Builds the collection screen for one hair category, where each hair kind is a button arranged
 * three to a shelf. A kind counts as cleared when its "ihen" preference count is nonzero. A
 * cleared kind shows its image and opens an info dialog. Any other kind shows a transparent image
 * and has no click handler. execCreate needs categoryNum already set by setCommonParamInit, and it
 * builds every view and records each button in btnList. execPause drops the buttons' drawables,
 * and execResume restores them from each button's tag. A click stores the kind in clickHairKind
 * before showDialog(1), and onPrepareDialog then fills the dialog from that field.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.util.PrefUtil;

public class MemoryActivity extends BaseActivity {

	/** 選択された項目 */
	private Const.Hair.Kind	clickHairKind;
	
	/** カテゴリ_ヘアーの番号 */
	private String categoryNum;
	
	/**
	 * Created in execCreate and released in execDestroy; it plays the click sound for the back
	 * button, the hair buttons and the dialog's button.
	 */
	private SoundManager sm = null;
	
	/**
	 * A new player is created and started on every execResume and released on execPause, so the
	 * background music only runs while the screen is in front.
	 */
	private MediaPlayerFactory mpf = null;
	
	/**
	 * Holds every hair button in creation order, cleared or not, so that execPause and execResume
	 * can drop and restore their images.
	 */
	private List<ImageButton> btnList;

	@Override
	protected int getLayoutId() {
		return R.layout.memory;
	}
	
	@Override
	protected void setCommonParamInit(Intent _intent) {
		// The key matches the "categoryNum" entry that MemoryCategoryActivity passes to
		// openChildActivity.
		categoryNum = _intent.getExtras().getString("categoryNum");
	}

	@Override
	protected void execCreate(Bundle _savedInstanceState) {
		// 音楽管理クラスを作成します
		sm = new SoundManager(this);
		// ディスプレイ情報を取得
		DisplayMetrics metrics = new DisplayMetrics();
        // scaledDensity multiplies every hard-coded size below; for example, 65 units become 130
        // pixels at a scaled density of 2.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 戻る
        Button btn = (Button)findViewById(R.id.btnBack);
        btn.setOnClickListener(this);
        logger.out("start");
        // compCnt counts cleared kinds and sumCnt counts all kinds; their ratio after the loop
        // gives the displayed clear rate.
        int compCnt = 0;
        int sumCnt = 0;
        // 全てのボタンのリスト
        btnList = new ArrayList<ImageButton>();
        // カテゴリナンバーによって対象のヘアーの種類を取得
        Const.Hair.Kind[] kindArray = null;
		// Each category string selects a span of kind numbers for Util.getHairKindArray; only "1"
		// to "5" are mapped.
		if(categoryNum.equals("1"))
			kindArray = Util.getHairKindArray(1, 34);
		else if(categoryNum.equals("2"))
			kindArray = Util.getHairKindArray(34, 67);
		else if(categoryNum.equals("3"))
			kindArray = Util.getHairKindArray(67, 100);
		else if(categoryNum.equals("4"))
			kindArray = Util.getHairKindArray(100, 125);
		else if(categoryNum.equals("5"))
			kindArray = Util.getHairKindArray(125, 146);
        // ベースエリア（枠）
        LinearLayout baseLayout = (LinearLayout)findViewById(R.id.lnrArea);
        FrameLayout lineLayout = null;
        // A FrameLayout shelf is started on the first kind of each group of three, and it is added
        // to baseLayout after the third kind or after the last kind.
        for (int i = 0; i < kindArray.length; i++) {
        	logger.out("i = " + i);
        	final Const.Hair.Kind kind = kindArray[i];
        	// The same "ihen" value is shown later as the clear count in the dialog.
        	int cnt = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
	    	if(cnt != 0)compCnt++;
	    	sumCnt++;
	    	// sumCnt is already 1 for the first kind, so idx cycles 1, 2, 0: kinds 1, 4 and 7 take
	    	// the left slot, 2, 5 and 8 the middle slot, and 3, 6 and 9 the right slot.
	    	int idx = sumCnt % 3;
	    	// 0,3,6は常に新しい行の作成
	    	if(idx == 1){
	    		logger.out("tana create");
	    		// 枠エリア
	    		lineLayout = new FrameLayout(this);
	    		// The shelf is 100 units high, the same as hairArea, so that the slots sit on the
	    		// shelf background.
	    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	    				LinearLayout.LayoutParams.FILL_PARENT,
	    				(int)(100 * metrics.scaledDensity));
	    		params.gravity = Gravity.BOTTOM;
	    		lineLayout.setLayoutParams(params);
	    		lineLayout.setBackgroundResource(R.drawable.tana2);
	    	}
	    	// 各々の左マージンを設定
	    	// 初期値(1の場合)
	    	int leftMargin = 33;
	    	// Left slot 33/35, middle 127/129, right 221/223: each slot is 94 units further right,
	    	// with the badge padding two units past the button margin.
	    	int leftPadding = 35;
	    	if(idx == 2){
	    		logger.out("number 2");
	    		leftMargin = 127;
	    		leftPadding = 129;
	    	}else if(idx == 0){
	    		logger.out("number 3");
	    		leftMargin = 221;
	    		leftPadding = 223;
	    	}
	    	// newArea and hairArea are both children of the same FrameLayout, so the badge, padded
	    	// 30 units down, overlaps the button's slot.
	    	LinearLayout newArea = new LinearLayout(this);
    		LinearLayout.LayoutParams newAreaParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.WRAP_CONTENT,
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    		newArea.setLayoutParams(newAreaParams);
    		newArea.setPadding((int)(leftPadding * metrics.scaledDensity),
    				(int)(30 * metrics.scaledDensity), 0, 0);
    		
    		ImageView newImg = new ImageView(this);
    		LinearLayout.LayoutParams newImgParams = new LinearLayout.LayoutParams(
    				(int)(60 * metrics.scaledDensity),
    				(int)(24 * metrics.scaledDensity));
    		newImg.setLayoutParams(newImgParams);
    		newImg.setBackgroundResource(R.drawable.newi);
    		// The badge stays hidden unless the kind is cleared and its "ihnd" flag is still 0.
    		newImg.setVisibility(View.INVISIBLE);
	    	// 個々のヘアーエリア
	    	LinearLayout hairArea = new LinearLayout(this);
    		LinearLayout.LayoutParams hairAreaParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,
    				(int)(100 * metrics.scaledDensity));
    		hairArea.setLayoutParams(hairAreaParams);
    		hairArea.setGravity(Gravity.BOTTOM);
    		// ヘアーエリア
    		LinearLayout hairArea2 = new LinearLayout(this);
    		LinearLayout.LayoutParams hairArea2Params = new LinearLayout.LayoutParams(
    				(int)(65 * metrics.scaledDensity),
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    		hairArea2Params.setMargins((int)(leftMargin * metrics.scaledDensity), 0, 0, 0);
    		hairArea2.setLayoutParams(hairArea2Params);
    		hairArea2.setOrientation(LinearLayout.VERTICAL);
	    	// ボタンイメージ作成
	    	ImageButton imgBtn = new ImageButton(this);
    		LinearLayout.LayoutParams imgBtnParams = new LinearLayout.LayoutParams(
    				(int)(65 * metrics.scaledDensity),
    				(int)(65 * metrics.scaledDensity));
    		imgBtnParams.setMargins(0, 0, 0, (int)(5 * metrics.scaledDensity));
    		imgBtn.setLayoutParams(imgBtnParams);
	    	imgBtn.setBackgroundResource(R.drawable.check_btn_state);
	    	// 既にクリアしている
    		if(cnt != 0){
    			// hndが0の場合、new表示
    			if(PrefUtil.getInt("ihnd" + kind.toString(), "pref_bald_paradise_for_saitou_status", this) == 0){
    				newImg.setVisibility(View.VISIBLE);
    				// Animation.INFINITE keeps the badge animating until the button's click
    				// handler clears it.
    				Animation an = AnimationUtil.getSwitchLight(1f, 0.1f, 2000, Animation.INFINITE);
    				newImg.startAnimation(an);
    			}

	    		// The image is decoded from getImage3 and scaled to the 65-unit button size
	    		// without filtering; execResume repeats this same scaling.
	    		Bitmap src = BitmapFactory.decodeResource(getResources(), kind.getImage3());
				Bitmap hairBmp = Bitmap.createScaledBitmap(src, (int)(65 * metrics.scaledDensity),
						(int)(65 * metrics.scaledDensity), false);
	    		imgBtn.setImageBitmap(hairBmp);
	    		// execResume reads the kind back to set the image again after a pause.
	    		imgBtn.setTag(kind);
		    	// ボタンクリック時の処理
		    	imgBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sm.play(SoundManager.CLICK);
						// Stopping the animation, hiding the badge and storing 1 under "ihnd" keep
						// the badge off on later visits too.
						newImg.setAnimation(null);
						newImg.setVisibility(View.INVISIBLE);
						PrefUtil.setInt(1,
								"ihnd" + kind.toString(),
								"pref_bald_paradise_for_saitou_status", MemoryActivity.this);
						// clickHairKind has to be set before showDialog(1), because
						// onPrepareDialog reads it to fill the dialog.
						clickHairKind = kind;
						showDialog(1);
					}
				});
	    	}else{
	    		// 未クリア
	    		imgBtn.setImageResource(R.drawable.toumei);
	    	}
	    	// Uncleared buttons are listed too, but with no tag and no listener, which is how
	    	// execResume tells them apart.
	    	btnList.add(imgBtn);

	    	// 選択エリア
	    	LinearLayout choiceArea = new LinearLayout(this);
    		// choiceArea holds a 24 by 20 transparent image below the button inside the vertical
    		// hairArea2.
    		LinearLayout.LayoutParams choiceAreaParams = new LinearLayout.LayoutParams(
    				(int)(65 * metrics.scaledDensity),
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    		choiceAreaParams.setMargins(0, 0, 0, (int)(2 * metrics.scaledDensity));
    		choiceArea.setLayoutParams(choiceAreaParams);
    		choiceArea.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    		choiceArea.setOrientation(LinearLayout.HORIZONTAL);
	    	ImageView img = new ImageView(this);
	    	LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
	    			(int)(24 * metrics.scaledDensity),
	    			(int)(20 * metrics.scaledDensity));
	    	img.setLayoutParams(imgParams);
	    	img.setBackgroundResource(R.drawable.toumei);
	    	choiceArea.addView(img);

	    	// 子要素を登録
	    	hairArea2.addView(imgBtn);
	    	hairArea2.addView(choiceArea);
	    	hairArea.addView(hairArea2);
	    	lineLayout.addView(hairArea);
	    	newArea.addView(newImg);
	    	lineLayout.addView(newArea);
	    	// The last kind also closes a partly filled shelf: with 7 kinds, shelves are added at
	    	// i = 2, 5 and 6, the last one holding a single slot.
	    	if(idx == 0 || i == kindArray.length - 1){
	    		logger.out("tana add");
	    		// 親要素に枠エリアを登録
	    		baseLayout.addView(lineLayout);
	    	}
        }
        logger.out("end");
    	// クリア率表示
    	double rate = (double)compCnt / sumCnt *100;
    	// The cast truncates: 5 cleared of 33 gives 15.15, which is shown as 15; with no kinds at
    	// all, 0/0 is NaN and casts to 0.
    	int dspRate = (int) rate;
		// Ones, tens and hundreds digits, so a full 100 still fits.
		List<ImageView> imgList = new ArrayList<ImageView>(0);
		imgList.add((ImageView)findViewById(R.id.imgRate1));
		imgList.add((ImageView)findViewById(R.id.imgRate10));
		imgList.add((ImageView)findViewById(R.id.imgRate100));
    	Util.setNumberImg(dspRate, imgList, false);
    	// 広告表示
		Util.setupAdvertisement(this, R.id.lnrAdvertisement);
	}
	
	@Override
	protected void execResume(){
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
		// execPause drops the buttons' images, so they are set again: a cleared hair's button holds
		// its kind as the tag, the others show the transparent image.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The background is set again as well, since execPause cleared it.
		for(ImageButton btn : btnList){
			btn.setBackgroundResource(R.drawable.check_btn_state);
			if(btn.getTag() == null){
				btn.setImageResource(R.drawable.toumei);
			}else{
				Bitmap src = BitmapFactory.decodeResource(getResources(), ((Const.Hair.Kind)btn.getTag()).getImage3());
				btn.setImageBitmap(Bitmap.createScaledBitmap(src, (int)(65 * metrics.scaledDensity),
						(int)(65 * metrics.scaledDensity), false));
			}
		}
	}

	@Override
	protected void execPause() {
		if(mpf != null)mpf.release();
		// ボタンの画像をnullに設定
    	Iterator<ImageButton> iterator = btnList.iterator();
		while(iterator.hasNext()){
			ImageButton btn = iterator.next();
			// Removing both drawables releases the references to the scaled bitmaps, so they can
			// be collected while paused.
			btn.setBackgroundDrawable(null);
			btn.setImageDrawable(null);
		}
		// Requests a collection and then blocks the pausing thread for 500 ms; an interruption is
		// ignored.
		System.gc();
		try {
			Thread.sleep(500);
		} catch (Exception e) {}
	}

	@Override
	protected void execClick(View _view) {
		int id = _view.getId();
		switch(id){
			// Only btnBack is routed here, because the hair buttons use their own anonymous
			// listeners.
			case R.id.btnBack:
				sm.play(SoundManager.CLICK);
				closeActivity(RESULT_OK, false);
				break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int _id) {
		Dialog dialog = null;
		switch(_id){
			case 1:
				// Dialog 1 is built with a custom style, and its Yes button only dismisses it; the
				// content is set in onPrepareDialog each time the dialog is shown.
				dialog = new Dialog(this, R.style.Theme_CustomDialog);
				dialog.setContentView(R.layout.dlg_hairinfo);
				Button btn = (Button)dialog.findViewById(R.id.btnDlgYes);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sm.play(SoundManager.CLICK);
						dismissDialog(1);
					}
				});
				break;
		}
		// Any other id returns null.
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int _id, Dialog _dialog){
		switch(_id){
		case 1:
			// ヘアー
    		ImageView imgHari = (ImageView)_dialog.findViewById(R.id.imgHair);
    		// Shows the same image3 as the button, followed by the kind's comment image.
    		imgHari.setImageResource(clickHairKind.getImage3());
    		// ヘアー名
    		ImageView imgHariName = (ImageView)_dialog.findViewById(R.id.imgHairName);
    		imgHariName.setImageResource(clickHairKind.getComment());
    		// 効果ポイント
    		int point = clickHairKind.getEp();
        	List<ImageView> pointList = new ArrayList<ImageView>(0);
	    	pointList.add((ImageView)_dialog.findViewById(R.id.imgPoint1));
	    	pointList.add((ImageView)_dialog.findViewById(R.id.imgPoint10));
	    	pointList.add((ImageView)_dialog.findViewById(R.id.imgPoint100));
	    	// The effect points are drawn over three digit images.
	    	Util.setNumberImg(point, pointList, false);
	    	// クリア回数
	    	int num = PrefUtil.getInt("ihen" + clickHairKind.toString(),
	    			"pref_bald_paradise_for_saitou_status", this);
        	List<ImageView> numList = new ArrayList<ImageView>(0);
	    	numList.add((ImageView)_dialog.findViewById(R.id.imgNum1));
	    	numList.add((ImageView)_dialog.findViewById(R.id.imgNum10));
	    	numList.add((ImageView)_dialog.findViewById(R.id.imgNum100));
	    	numList.add((ImageView)_dialog.findViewById(R.id.imgNum1000));
	    	numList.add((ImageView)_dialog.findViewById(R.id.imgNum10000));
	    	// The clear count uses five digit images, ones up to ten-thousands, so counts up to
	    	// 99999 fit.
	    	Util.setNumberImg(num, numList, false);
			break;
		}
	}

	@Override
	protected void execDestroy() {
		sm.release();
	}

}
