/*
 * Shows the purchased drugs as shelves of three items across two pages and lets the player choose
 * which ones to use, up to one, two or three depending on a stored limit. setDrugLayout builds the
 * page picked by index through getLoopRange and keeps one check image per shown kind in
 * checkViewList, so setChoice can mark chosen kinds by their offset. The chosen kinds live in
 * preferences under three slot keys. A tap reads them with getUseDrugList, edits that list, and
 * saveUseDrug writes them back sorted and refreshes the marks. Page flips and resume always
 * rebuild the layout before setChoice, because setChoice relies on the current checkViewList.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.HairDto;
import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.util.PrefUtil;

public class DrugActivity extends BaseActivity {

	/** サウンドマネージャ */
	private SoundManager sm = null;
	/** メディアプレイヤーファクトリー */
	private MediaPlayerFactory mpf = null;
	/** チェックイメージリスト */
	private List<ImageView> checkViewList = null;
	/** ボタンリスト */
	private List<ImageButton> btnList;
	
	// 0、もしくは1のセット
	private int index;
	
	@Override
	protected int getLayoutId() {
		return R.layout.drug;
	}

	@Override
	protected void execCreate(Bundle _savedInstanceState) {
		
		Util.setupAdvertisement(this, R.id.lnrAdvertisement);
		
		// サウンドマネージャー
		sm = new SoundManager(this);
		
		// 戻るボタン
        Button backButton = (Button)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        // 左ボタン
        Button leftButton = (Button)findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        // 右ボタン
        Button rightButton = (Button)findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);
        
        // ボタンリスト
		btnList = new ArrayList<ImageButton>();
		
		// テーブルレイアウトセット
		index = 0;
		// index 0 selects the first page. btnList must already exist at this point, because
		// setDrugLayout walks it to clear the previous buttons.
		setDrugLayout();
        
	}
	
	/**
	 * 薬レイアウトセット。
	 */
	private void setDrugLayout() {
		
		// Sizes below are in dp multiplied by scaledDensity; e.g. at 2.0 a 100 dp row becomes 200
		// px tall.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// 行
		FrameLayout lineLayout = null;
		
		// A fresh check list is built for each layout, with one entry per shown kind in loop
		// order. setChoice then finds a kind's check at i minus the range start.
		checkViewList = new ArrayList<ImageView>();
		
		ScrollView scroll = (ScrollView)findViewById(R.id.scrDrugList);
		// A ScrollView holds a single child, so the old page is removed before the new base layout
		// is added.
		scroll.removeAllViews();
		
		LinearLayout baseLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		baseLayout.setLayoutParams(params);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		
		// ボタンリスト、イメージViewをnullに。
		for (ImageButton btn : btnList) {
			// The previous page's button backgrounds are dropped before the list is replaced with
			// this page's buttons.
			btn.setBackgroundDrawable(null);
		}
		btnList = new ArrayList<ImageButton>();
		
		// ループ回数カウント変数
		int sumCnt = 0;
		// ドラッグ種別リスト
		Const.Drug.Kind[] kindArray = Const.Drug.Kind.values();
		
		// Page 0 covers ordinals 1 to 33 and page 1 covers 34 to the end, both with an exclusive
		// end, so ordinal 0 is never shown.
		int[] loopRange = getLoopRange();
		for (int i = loopRange[0]; i < loopRange[1]; i ++) {
			
			logger.out("i = " + i);
			final Const.Drug.Kind kind = kindArray[i];
			
			// sumCnt restarts at 1 on each page, so sumCnt % 3 gives 1, 2, 0 for the first, second
			// and third item of a row; e.g. the fourth item gives 1 and opens a new row.
			sumCnt ++;
			// 行内の位置（1、2、0の順）
			int intIndex = sumCnt % 3;
			
			if (intIndex == 1) {
				logger.out("tana create");
				
				// A row is a FrameLayout, so items overlap in it and are placed only by their left
				// margins.
				lineLayout = new FrameLayout(this);
				LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(
		    			LayoutParams.FILL_PARENT,
		    			(int)(100f * metrics.scaledDensity));
				tableParams.gravity = Gravity.BOTTOM;
				lineLayout.setLayoutParams(tableParams);
				lineLayout.setBackgroundResource(R.drawable.tana2);
				
			}

			// まず、陳列棚に表示する画像を作成
	    	// イメージエリア
	    	
	    	int left = 33;
	    	int areaLeft = 45;
	    	
	    	// Columns sit 86 dp apart: the item's left is 33, 119 or 205, and its NEW mark sits 12
	    	// dp further right; e.g. at density 2.0 the third item's margin is 410 px.
	    	if (intIndex == 2) {
	    		
	    		logger.out("number 2");
	    		left = 119;
	    		areaLeft = 131;
	    		
	    	} else if (intIndex == 0) {
	    		
	    		logger.out("number 3");
	    		left = 205;
	    		areaLeft = 217;
	    		
	    	}
	    	
			LinearLayout newArea = new LinearLayout(this);
	    	LinearLayout.LayoutParams newAreaParams = new LinearLayout.LayoutParams(
	    			LayoutParams.WRAP_CONTENT,
	    			LayoutParams.WRAP_CONTENT);
	    	newArea.setLayoutParams(newAreaParams);
	    	// The NEW mark's box is padded 30 dp down and areaLeft across, so it overlays the top
	    	// of its item inside the same row frame.
	    	newArea.setPadding(
	    			(int)(areaLeft * metrics.scaledDensity), 
	    			(int)(30 * metrics.scaledDensity),
	    			0,
	    			0);
	    	
	    	// ボタンを載せる画像(NEWマーク)
			final ImageView newImg = new ImageView(this);
        	LinearLayout.LayoutParams newImgParams = new LinearLayout.LayoutParams(
			        (int) (60 * metrics.scaledDensity),
					(int) (24 * metrics.scaledDensity));
	    	newImg.setLayoutParams(newImgParams);
			newImg.setBackgroundResource(R.drawable.newi);
	    	// Hidden by default; only purchased kinds that have never been tapped show it.
	    	newImg.setVisibility(View.INVISIBLE);

			
			// 横向
        	LinearLayout drugLayout = new LinearLayout(this);
        	LinearLayout.LayoutParams drugLayoutParams = new LinearLayout.LayoutParams(
    					LayoutParams.FILL_PARENT,
    					(int)(100 * metrics.scaledDensity));
    		drugLayout.setLayoutParams(drugLayoutParams);
    		
    		drugLayout.setGravity(Gravity.BOTTOM);
    		
        	// 縦向
        	LinearLayout drugLayout2 = new LinearLayout(this);
        	LinearLayout.LayoutParams drugLayout2Params = new LinearLayout.LayoutParams(
						(int) (80 * metrics.scaledDensity),
						LayoutParams.WRAP_CONTENT);
        	drugLayout2Params.setMargins((int)(left * metrics.scaledDensity), 0, 0, 0);
			drugLayout2.setLayoutParams(drugLayout2Params);
			drugLayout2.setOrientation(LinearLayout.VERTICAL);
			
	    	// ボタンを載せる画像(現段階ではボタン)
			ImageButton imgBtn = new ImageButton(this);
        	LinearLayout.LayoutParams imgBtnParams = new LinearLayout.LayoutParams(
			        (int) (80 * metrics.scaledDensity),
					(int) (80 * metrics.scaledDensity));
	    	imgBtn.setLayoutParams(imgBtnParams);
			imgBtn.setBackgroundResource(R.drawable.check_btn_state);
			
			// 購入状態により画像設定
			if (PrefUtil.getBoolean(
					"bduf" + kind.toString(),
					"pref_bald_paradise_for_saitou_status",
					this)) {
				
				// Purchased kinds get an image and a tap handler. Unpurchased ones keep an
				// invisible column, which also hides their check mark, so spacing and check list
				// order stay intact.
				drugLayout2.setVisibility(View.VISIBLE);
				
				Bitmap originalImage = BitmapFactory.decodeResource(this.getResources(), kind.getId2());
				// The resource image is scaled to an 80 dp square with filtering off.
				Bitmap rescaledImage = Bitmap.createScaledBitmap(originalImage, (int) (80 * metrics.scaledDensity), (int) (80 * metrics.scaledDensity), false);
		    	imgBtn.setImageBitmap(rescaledImage);
		    	
		    	// OnClickListenerオブジェクトを登録
		    	imgBtn.setOnClickListener(new View.OnClickListener() {
		    		public void onClick(View v) {
		    			
		    			// 効果音再生
		                sm.play(SoundManager.CLICK);
		                // The tap marks the kind as seen: the blink stops and iind becomes 1
		                // before the selection is touched, so this happens even when an error
		                // dialog follows.
		                newImg.setAnimation(null);
						newImg.setVisibility(View.INVISIBLE);
						
		                PrefUtil.setInt(
		    					1,
		    					"iind" + kind.toString(),
		    					"pref_bald_paradise_for_saitou_status",
		    					DrugActivity.this);

	                	// ドラッグを変更
	                	List<Const.Drug.Kind> list = getUseDrugList();
	                	if (list.contains(kind)) {
	                		
	                		// The last chosen kind cannot be removed; dialog 6 is shown instead
	                		// and the slots stay unchanged.
	                		if (list.size() == 1) {
	                			
	                			showDialog(6);
	                			
	                		} else {
	                		
		                		list.remove(kind);
		                		saveUseDrug(list);
	                		}
	                		
	                	} else {
	                		// 過去に選択した枚数より多いと、エラー
	                		int setDrugKindNum = PrefUtil.getInt(
	        					"idkn",
	        					"pref_bald_paradise_for_saitou_status",
	        					DrugActivity.this);
	                		// idkn is the allowed count. 1 replaces the selection with this kind,
	                		// 2 allows adding while fewer than two are chosen, and any other value
	                		// allows up to three; e.g. with idkn 2 and two kinds chosen, a further
	                		// tap shows dialog 7.
	                		if (setDrugKindNum == 1) {
	                			
	                			list = new ArrayList<Const.Drug.Kind>(0);
	                			list.add(kind);
		                    	saveUseDrug(list);
	                			
	                		} else if (setDrugKindNum == 2) {
	                			
	                			if (list.size() < 2) {
	                			
		                    		list.add(kind);
			                    	saveUseDrug(list);
			                    	
	                			} else {
	                				
	                				showDialog(7);
	                			}
	                			
	                		} else {
	                			
	                			if (list.size() < 3) {
		                			
		                			list.add(kind);
			                    	saveUseDrug(list);
			                    	
	                			} else {
	                				
	                				showDialog(7);
	                			}
	                		}
	                	}

		    	    }
		    	});
		    	
		    	// 購入後初回表示の際には、光線演出
		    	if (PrefUtil.getInt(
    					"iind" + kind.toString(),
    					"pref_bald_paradise_for_saitou_status",
    					this) == 0) {
		    	
			    	// The NEW mark blinks until the kind's first tap sets iind to 1.
			    	newImg.setVisibility(View.VISIBLE);
			    	
					// 点滅
					final float fromAlpha = 1.0f;
					final float toAlpha = 0.1f;
					final int duration = 2000;
					// INFINITE:無限に繰り返す
					final int repeatCount = Animation.INFINITE;
					// Alpha fades from 1.0 to 0.1 and back, 1000 ms each way, and repeats until the
					// animation is cleared on tap.
					Animation anime = AnimationUtil.getSwitchLight(fromAlpha, toAlpha, duration, repeatCount);
					newImg.startAnimation(anime);
					
					
		    	} else {
		    		newImg.setVisibility(View.INVISIBLE);
		    	}
		    		
			} else {
				drugLayout2.setVisibility(View.INVISIBLE);
				newImg.setVisibility(View.INVISIBLE);
			}
			
			// Every shown kind's button is kept, purchased or not, so execPause and the next
			// layout can clear them.
			btnList.add(imgBtn);
			
			// 名前エリア
			FrameLayout nameArea = new FrameLayout(this);
        	LinearLayout.LayoutParams nameAreaParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
	        			LayoutParams.WRAP_CONTENT);
    		nameArea.setLayoutParams(nameAreaParams);
			
			// 名前表示エリア
	    	LinearLayout choiceArea = new LinearLayout(this);
	    	LinearLayout.LayoutParams choiceAreaParams = new LinearLayout.LayoutParams(
	    			(int) (80 * metrics.scaledDensity),
					(int) (20 * metrics.scaledDensity));
	    	choiceAreaParams.setMargins(0, 0, 0, (int) (2 * metrics.scaledDensity));
			choiceArea.setLayoutParams(choiceAreaParams);
			choiceArea.setGravity(Gravity.CENTER);
			
			// 名前表示エリア 本体
			ImageView nameImg = new ImageView(this);
        	LinearLayout.LayoutParams nameImgParams = new LinearLayout.LayoutParams(
						(int) (80 * metrics.scaledDensity),
	        			(int) (14 * metrics.scaledDensity));
	    	nameImg.setLayoutParams(nameImgParams);
	    	nameImg.setBackgroundResource(kind.getName());
	    	
	    	//チェックフラグ
	    	LinearLayout checkArea = new LinearLayout(this);
	    	LinearLayout.LayoutParams checkAreaParams = new LinearLayout.LayoutParams(
	    			(int) (80 * metrics.scaledDensity),
					(int) (20 * metrics.scaledDensity));
	    	checkAreaParams.setMargins(0, 0, 0, (int) (2 * metrics.scaledDensity));
	    	checkArea.setLayoutParams(checkAreaParams);
	    	checkArea.setGravity(Gravity.CENTER);
    		
			//チェックフラグ 本体
			ImageView checkImg = new ImageView(this);
        	LinearLayout.LayoutParams checkImgParams = new LinearLayout.LayoutParams(
						(int) (24 * metrics.scaledDensity),
	        			(int) (20 * metrics.scaledDensity));
        	checkImg.setLayoutParams(checkImgParams);
        	checkImg.setBackgroundResource(R.drawable.check);
        	// A check image is added for every kind, purchased or not, which keeps list positions
        	// aligned with the loop.
        	checkViewList.add(checkImg);
			
			choiceArea.addView(nameImg);
			checkArea.addView(checkImg);
			
			nameArea.addView(choiceArea);
			nameArea.addView(checkArea);
			
			drugLayout2.addView(imgBtn);
			drugLayout2.addView(nameArea);
			drugLayout.addView(drugLayout2);
			// Each item sits in its own full-width, bottom-aligned layout stacked in the row
			// frame; only the column's left margin separates the items.
			lineLayout.addView(drugLayout);
			
			newArea.addView(newImg);
			// Added after the item, so the frame draws the NEW mark above it.
			lineLayout.addView(newArea);
			
			
			// 行の最後、または最後の要素の場合、棚を追加
			if (
					intIndex == 0
					|| (i == kindArray.length - 1)
					) {
				logger.out("tana add");
				// A row is attached on its third item or at the last kind. On page 0 the loop
				// covers 33 kinds, and the 33rd gives 33 % 3 = 0, so the final row closes by
				// count.
				baseLayout.addView(lineLayout);
			}
		}

		scroll.addView(baseLayout);
		
		// 一番上にスクロール
		scroll.fullScroll(ScrollView.FOCUS_UP);
		scroll.fullScroll(ScrollView.FOCUS_UP);
		
		logger.out("end");
		
	}
	
	// 表示中のセットに応じたループ範囲を取得
	private int[] getLoopRange() {
		
		// The defaults describe page 0.
		int[] ret = new int[2];
		ret[0] = 1;
		ret[1] = 34;
		
		if (index == 1) {
			ret[0] = 34;
			
			// ドラッグ種別リスト
			Const.Drug.Kind[] kindArray = Const.Drug.Kind.values();
			// Page 1 ends at the last kind, so its size follows the number of kinds.
			ret[1] = kindArray.length;
		}
		return ret;
	}
	

    @Override
    protected void execResume() {
        // メディアプレイヤーの生成
        mpf = new MediaPlayerFactory(this);
        mpf.create(MediaPlayerFactory._BGM_NORMAL);
        mpf.play();
        
        // execPause drops the shelf's images, so the shelf is laid out again before the checks.
        setDrugLayout();
        // 選択
        setChoice();
        
    }
    
    
	@Override
	protected void execPause() {
		if (mpf != null) {
			mpf.release();
		}
		// ボタンリスト、イメージViewをnullに。
		for (ImageButton btn : btnList) {
			// Both background and image drawables are cleared so the bitmaps can be freed;
			// execResume rebuilds them.
			btn.setBackgroundDrawable(null);
			btn.setImageDrawable(null);
		}
		
		// メモリ解放
		System.gc();
		// The gc request and the 500 ms sleep hold the caller for half a second on every pause.
		try {
			Thread.sleep(500);
		} catch (Exception e) {}
	}

	/**
	 * 選択ドラッグ設定
	 */
	private void setChoice() {
		
		// 第1ドラッグ
    	String drugKindStr = PrefUtil.getString("sudk1", "pref_bald_paradise_for_saitou_status", this);
		// Each slot holds a kind name as a string, and getDrugKind turns it back into a kind. A
		// slot holding nothing still gets its kind's image.
		Const.Drug.Kind drugKind1 = HairDto.getDrugKind(drugKindStr);
		// 第2ドラッグ
		Const.Drug.Kind drugKind2 = HairDto.getDrugKind(PrefUtil.getString("sudk2", "pref_bald_paradise_for_saitou_status", this));
		// 第3ドラッグ
		Const.Drug.Kind drugKind3 = HairDto.getDrugKind(PrefUtil.getString("sudk3", "pref_bald_paradise_for_saitou_status", this));
		
		// 第1ドラッグ
		ImageView drugView1 = (ImageView)findViewById(R.id.imgUseDrug1);
		drugView1.setImageResource(drugKind1.getId2());
		// 第2ドラッグ
		ImageView drugView2 = (ImageView)findViewById(R.id.imgUseDrug2);
		drugView2.setImageResource(drugKind2.getId2());
		// 第3ドラッグ
		ImageView drugView3 = (ImageView)findViewById(R.id.imgUseDrug3);
		drugView3.setImageResource(drugKind3.getId2());
	
		// 現在のリスト表示状態で購入状態のものには、選択中ならチェックを表示
		Const.Drug.Kind[] drugArray = Const.Drug.Kind.values();
		
		int[] loopRange = getLoopRange();
		
		// The loop uses the same range as the last setDrugLayout, so index must not change between
		// the two calls; every caller runs them back to back.
		for (int i = loopRange[0]; i < loopRange[1]; i ++) {
			
			final Const.Drug.Kind drug = drugArray[i];
			if (PrefUtil.getBoolean(
					"bduf" + drug.toString(),
					"pref_bald_paradise_for_saitou_status",
					this)
				) {
				
				// i minus the range start gives the kind's position in checkViewList; e.g. on page
				// 1, ordinal 35 maps to entry 1.
				ImageView checkView = checkViewList.get(i - loopRange[0]);
						
				if(
						drug.equals(drugKind1)
						|| drug.equals(drugKind2)
						|| drug.equals(drugKind3)) {
					
					// 表示
					checkView.setVisibility(View.VISIBLE);
					
				} else {
					// Unchosen kinds are set to GONE. Unpurchased kinds are skipped, since their
					// whole column is already invisible.
					checkView.setVisibility(View.GONE);
					
				}
			}
            
		}
	}
	
	
	@Override
	protected void execClick(View _view) {
		
		int id = _view.getId();
		switch(id) {
		// 左
		case R.id.btnLeft:
	    	// 効果音再生
	        sm.play(SoundManager.CLICK);
	        
	        // With only two pages, left and right both just flip index, then rebuild the shelf and
	        // its marks in that order.
	        if (index == 0) {
	        	index = 1;
	        } else {
	        	index = 0;
	        }
	        
	        setDrugLayout();
	        setChoice();
			
			break;
		// 戻る
		case R.id.btnBack:
	    	// 効果音再生
	        sm.play(SoundManager.CLICK);
			this.closeActivity(RESULT_OK, false);
			break;
		// 右
		case R.id.btnRight:
	    	// 効果音再生
	        sm.play(SoundManager.CLICK);
	        
	        // Same toggle as the left button.
	        if (index == 0) {
	        	index = 1;
	        } else {
	        	index = 0;
	        }
	        
	        setDrugLayout();
	        setChoice();
			
			break;	
			
		default:
			break;
		}
	}
	
	/**
	 * 使用ドラッグを記憶
	 * @param _drugList ドラッグリスト
	 */
	private void saveUseDrug(List<Const.Drug.Kind> _drugList) {

		// Enums sort by declaration order, so the slots follow kind order, not the order of
		// choice; e.g. choosing ordinal 12 and then 5 stores 5 in sudk1. The list must hold at
		// least one kind, and the tap handler ensures this because the last kind is never removed.
		Collections.sort(_drugList);

		// ドラッグは3種類まで保存
		// 第1ドラッグ
		PrefUtil.setString(
				_drugList.get(0).toString(), 
				"sudk1",
				"pref_bald_paradise_for_saitou_status",
				this);
		// Unused slots are written as nothing so that an earlier choice does not linger.
		// 第2ドラッグ
		if (_drugList.size() >= 2) {
			PrefUtil.setString(
					_drugList.get(1).toString(), 
					"sudk2",
					"pref_bald_paradise_for_saitou_status",
					this);
			// 第3ドラッグ
			if (_drugList.size() >= 3) {
				PrefUtil.setString(
						_drugList.get(2).toString(), 
						"sudk3",
						"pref_bald_paradise_for_saitou_status",
						this);
			} else {
				// 第3ドラッグ
				PrefUtil.setString(
						Const.Drug.Kind.nothing.toString(), 
						"sudk3",
						"pref_bald_paradise_for_saitou_status",
						this);
			}
		} else {
			// 第2ドラッグ
			PrefUtil.setString(
					Const.Drug.Kind.nothing.toString(), 
					"sudk2",
					"pref_bald_paradise_for_saitou_status",
					this);
			// 第3ドラッグ
			PrefUtil.setString(
					Const.Drug.Kind.nothing.toString(), 
					"sudk3",
					"pref_bald_paradise_for_saitou_status",
					this);
		}
		
		// 画面設定
		setChoice();
	}
	
	/**
	 * ダイアログ生成。
	 * @param _id ダイアログID。
	 */
	@Override
	protected Dialog onCreateDialog(int _id) {
		
		Dialog dialog = null;
		
		switch (_id) {
			
		// 選択中のドラッグが一つだけの時に外そうとした場合
		case 6:
			
			// onCreateDialog runs once per id. Later showDialog calls reuse the same dialog.
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_delete_error);

	    	Button yesButton = (Button)dialog.findViewById(R.id.btnDlgYes);
	    	yesButton.setOnClickListener(new View.OnClickListener() {
	    		public void onClick(View v) {
	    			// 効果音
	    			sm.play(SoundManager.CLICK);
	    			// ダイアログを閉じる
	    			dismissDialog(6);
	    	    }
	    	});
			
			break;
			
		// 選択枚数以上を選んだら、エラー(上限は３枚)
		case 7:
			
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_add_error);

	    	Button yesButton2 = (Button)dialog.findViewById(R.id.btnDlgYes);
	    	yesButton2.setOnClickListener(new View.OnClickListener() {
	    		public void onClick(View v) {
	    			// 効果音
	    			sm.play(SoundManager.CLICK);
	    			// ダイアログを閉じる
	    			dismissDialog(7);
	    	    }
	    	});
			
			break;
		}
		
		// Ids other than 6 and 7 return null.
		return dialog;
	}
	
	
	/**
	 * 使用薬リスト取得
	 * @return 薬種類リスト
	 */
	private List<Const.Drug.Kind> getUseDrugList() {
		
		// Slots holding nothing are skipped, so the result has zero to three kinds in slot order.
		List<Const.Drug.Kind> ret = new ArrayList<Const.Drug.Kind>(0);
		
    	// 第1ドラッグ
    	String drugKindStr = PrefUtil.getString("sudk1", "pref_bald_paradise_for_saitou_status", this);
		Const.Drug.Kind drugKind1 = HairDto.getDrugKind(drugKindStr);
		if (!Const.Drug.Kind.nothing.equals(drugKind1)) {
			ret.add(drugKind1);
		}
		
		// 第2ドラッグ
		Const.Drug.Kind drugKind2 = HairDto.getDrugKind(PrefUtil.getString("sudk2", "pref_bald_paradise_for_saitou_status", this));
		if (!Const.Drug.Kind.nothing.equals(drugKind2)) {
			ret.add(drugKind2);
		}
		
		// 第3ドラッグ
		Const.Drug.Kind drugKind3 = HairDto.getDrugKind(PrefUtil.getString("sudk3", "pref_bald_paradise_for_saitou_status", this));
		if (!Const.Drug.Kind.nothing.equals(drugKind3)) {
			ret.add(drugKind3);
		}
		
		return ret;
	}
	
	@Override
	protected void execDestroy() {
		// sm is created in execCreate, so it is set by the time destroy runs.
		sm.release();
	}
	
}
