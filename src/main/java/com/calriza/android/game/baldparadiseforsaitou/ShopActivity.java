/*
 * Builds and runs the shop screen, which has two tabs for glasses and backgrounds. It shows each
 * item as purchased, which makes it selectable, or unpurchased, in which case it shows the hair
 * counts needed to unlock it. All state comes from the "pref_bald_paradise_for_saitou_status"
 * preferences: hair counts under "ihen"+kind, purchase flags under "bigf"+kind, a gate value under
 * "seid", and the current glasses and background choices under "isgi" and "isbi". execCreate
 * builds the rows once with setGetItem, then setNowSetting paints check marks. Each purchased
 * item's click toggles its choice in the preferences, repaints the checks and shows a confirmation
 * dialog. Background music is created on resume and released on pause, while the sound manager
 * lives from create to destroy.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calriza.android.game.baldparadiseforsaitou.util.Const.Hair;
import com.calriza.android.game.baldparadiseforsaitou.util.Const.Item;
import com.calriza.android.game.baldparadiseforsaitou.util.Const.Item.Kind;
import com.calriza.android.game.baldparadiseforsaitou.util.HairDto;
import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.util.PrefUtil;

/**
 * Screen logic is supplied through the BaseActivity hooks: getLayoutId for the layout,
 * execCreate/execResume/execPause/execDestroy for lifecycle, and execClick for clicks on views
 * registered with this activity as listener.
 */
public class ShopActivity extends BaseActivity {

	/**
	 * Created in execCreate and released in execDestroy; every click handler and dialog button
	 * plays through it, so it must exist before any listener fires.
	 */
	private SoundManager sm = null;
	/**
	 * Replaced by a new instance on each resume and released on pause; it stays null until the
	 * first resume, which is why execPause checks it.
	 */
	private MediaPlayerFactory mpf = null;

	@Override
	protected int getLayoutId() {
		return R.layout.shop;
	}

	@Override
	protected void execCreate(Bundle savedInstanceState) {

		Util.setupAdvertisement(this, R.id.lnrAdvertisement);

		// Created before setGetItem registers the item handlers that play sounds through it.
		sm = new SoundManager(this);

		// 戻る
		Button btn = (Button) findViewById(R.id.btnBack);
		// The activity itself is the listener; execClick tells the back button and the two tabs
		// apart by view id.
		btn.setOnClickListener(this);

		// タブ
		ImageView imgTab1 = (ImageView) findViewById(R.id.imgTab1);
		// The starting state matches the imgTab1 branch of execClick: the glasses tab image is
		// active and only the first scroll view is visible.
		imgTab1.setImageResource(R.drawable.meganep1);
		imgTab1.setOnClickListener(this);
		ImageView imgTab2 = (ImageView) findViewById(R.id.imgTab2);
		imgTab2.setImageResource(R.drawable.haikei2);
		imgTab2.setOnClickListener(this);

		ScrollView scrTab1 = (ScrollView) findViewById(R.id.scrTab1);
		scrTab1.setVisibility(View.VISIBLE);
		ScrollView scrTab2 = (ScrollView) findViewById(R.id.scrTab2);
		scrTab2.setVisibility(View.GONE);

		// setGetItem only appends views, so it runs once here. setNowSetting then paints the
		// initial check marks, and the item handlers call it again after each change.
		setGetItem();
		setNowSetting();
	}

	/**
	 * For every item after the first enum constant, this sets the button image and click handler
	 * from the purchase flag. For unpurchased items it fills the item's condition layout with up
	 * to three blocks, each showing held/required digits over a 50x50 hair image, separated by ×
	 * images. Views are added without clearing the layout first, so a second call would duplicate
	 * the blocks.
	 */
	private void setGetItem() {

		// 保持中の頭髪MAPセット（先頭要素は対象外）
		Map<Hair.Kind, Integer> hairCntMap = new HashMap<Hair.Kind, Integer>(0);
		// Index 0 of Hair.Kind is skipped. Zero counts are left out of the map, so a later lookup
		// returning null means none are held.
		Hair.Kind[] hairArray = Hair.Kind.values();
		for (int i = 1; i < hairArray.length; i++) {
			Hair.Kind kind = hairArray[i];
			int cnt = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", this);
			if (cnt != 0) {
				hairCntMap.put(kind, cnt);
			}
		}

		// 画面密度取得
		DisplayMetrics metrics = new DisplayMetrics();
		// scaledDensity turns the fixed sizes below into pixels, truncated by the int cast: at
		// 1.5, a 13-unit height gives 19.5 and becomes 19 px.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		Kind[] itemArray = Kind.values();
		// Only compared against null below: when it is null, unpurchased items ordered after
		// background3 are hidden entirely.
		String eventStr = PrefUtil.getString("seid", "pref_bald_paradise_for_saitou_status", this);

		// 商品をループ（先頭要素は対象外）
		for (int i = 1; i < itemArray.length; i++) {
			final Kind kind = itemArray[i];

			// Each Kind supplies the ids of its button and condition layout in the shop layout, so
			// every kind after index 0 must have both views there or the casts and calls below
			// fail.
			final Button btn = (Button) findViewById(kind.getBtnId());
			final LinearLayout layout = (LinearLayout) findViewById(kind.getLnrId());

			// 商品が購入済かチェック
			if (PrefUtil.getBoolean("bigf" + kind.toString(), "pref_bald_paradise_for_saitou_status", this)) {
				// 商品が購入済の場合
				// 商品ボタンのイメージ変更
				btn.setBackgroundResource(kind.getOnImgId());

				// 商品ボタンイベント登録(メガネと背景では有効化が違いまする)
				if (kind.getDlgId() == 6) {
					// メガネ用ボタンイベント
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Saving before setNowSetting lets the repaint read the new preference
							// value.
							sm.play(SoundManager.CHOICE2);
							saveGlasses(kind);
							setNowSetting();
						}
					});
				} else {
					// 背景用ボタンイベント
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sm.play(SoundManager.CHOICE2);
							saveBackground(kind);
							setNowSetting();
						}
					});
				}

				// 条件表示部分を非表示
				layout.setVisibility(View.GONE);
			} else {
				// 商品が未購入の場合
				// 商品ボタンのイメージ変更
				btn.setBackgroundResource(kind.getOffImgId());
				// 商品ボタンイベント登録解除
				btn.setOnClickListener(null);

				// 達成条件表示セット
				if (eventStr == null && kind.compareTo(Kind.background3) > 0) {
					View v = (View) btn.getParent();
					v.setVisibility(View.GONE);
				} else {
					// Blocks are laid out left to right and aligned to the right edge, vertically
					// centred.
					layout.setVisibility(View.VISIBLE);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

					// ＃1 必要な頭髪の数と所持数を表示
					// 所持数と必要数を繋ぐ"/"を含むLLセット
					LinearLayout leftLayout = new LinearLayout(this);
					LinearLayout.LayoutParams leftLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					leftLayoutLP.setMargins(0, 0, (int)(metrics.scaledDensity * 10), 0);
					leftLayout.setLayoutParams(leftLayoutLP);
					leftLayout.setOrientation(LinearLayout.VERTICAL);
					leftLayout.setGravity(Gravity.CENTER);

					// 必要数値を表示するLL構成
					LinearLayout leftNumLayout = new LinearLayout(this);
					LinearLayout.LayoutParams leftNumLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					leftNumLayout.setLayoutParams(leftNumLP);
					leftNumLayout.setOrientation(LinearLayout.HORIZONTAL);
					// 中央揃え
					leftNumLayout.setGravity(Gravity.CENTER);

					// Three digit slots are filled by Util.setNumberImg. They are added in order
					// 2, 1, 0, so the list's last element appears leftmost.
					List<ImageView> numViewList = new ArrayList<ImageView>(0);
					ImageView numImg = new ImageView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10),
							(int)(metrics.scaledDensity * 13));
					numImg.setLayoutParams(lp);
					numViewList.add(numImg);
					numImg = new ImageView(this);
					lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
					numImg.setLayoutParams(lp);
					numViewList.add(numImg);
					numImg = new ImageView(this);
					lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
					numImg.setLayoutParams(lp);
					numViewList.add(numImg);

					// The held count is clamped to the requirement, so 15 held against 10 required
					// displays 10/10. A kind missing from the map displays 0.
					int getCnt = 0;
					Integer hairCnt = hairCntMap.get(kind.getTrialKind1());
					if (hairCnt != null) {
						getCnt = hairCnt.intValue();
						// 保持中のアイテム数がイベント達成数を超える場合、表示上限をイベント達成数とする
						if (getCnt > kind.getTrialNum1()) {
							getCnt = kind.getTrialNum1();
						}
					}
					Util.setNumberImg(getCnt, numViewList, false);
					leftNumLayout.addView(numViewList.get(2));
					leftNumLayout.addView(numViewList.get(1));
					leftNumLayout.addView(numViewList.get(0));

					// "/"作成
					numImg = new ImageView(this);
					lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
					numImg.setLayoutParams(lp);
					numImg.setImageResource(R.drawable.sura);
					leftNumLayout.addView(numImg);

					List<ImageView> trialNumViewList = new ArrayList<ImageView>(0);
					numImg = new ImageView(this);
					lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
					numImg.setLayoutParams(lp);
					trialNumViewList.add(numImg);
					numImg = new ImageView(this);
					lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
					numImg.setLayoutParams(lp);
					trialNumViewList.add(numImg);
					numImg = new ImageView(this);
					lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
					numImg.setLayoutParams(lp);
					trialNumViewList.add(numImg);

					// The required count is drawn with the same three-slot scheme after the "/"
					// image.
					Util.setNumberImg(kind.getTrialNum1(), trialNumViewList, false);
					leftNumLayout.addView(trialNumViewList.get(2));
					leftNumLayout.addView(trialNumViewList.get(1));
					leftNumLayout.addView(trialNumViewList.get(0));

					// 数値表示をLLに追加
					leftLayout.addView(leftNumLayout);

					// イベント達成条件の頭髪イメージ
					ImageView conditionImg = new ImageView(this);
					// 未所持の場合は不明イメージ
					if (getCnt == 0) {
						conditionImg.setImageResource(R.drawable.nazo);
					} else {
						conditionImg.setImageResource(kind.getTrialKind1().getImage3());
					}
					lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 50), (int)(metrics.scaledDensity * 50));
					conditionImg.setLayoutParams(lp);
					leftLayout.addView(conditionImg);

					// LLに追加
					layout.addView(leftLayout);

					// ＃2アイテム入手チャレンジ２
					if (!Hair.Kind.nothing.equals(kind.getTrialKind2())) {
						// ×追加
						ImageView batuImg = new ImageView(this);
						batuImg.setImageResource(R.drawable.batu);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 13), (int)(metrics.scaledDensity * 13));
						batuImg.setLayoutParams(lp);
						layout.addView(batuImg);

						// 所持数と必要数を繋ぐ"/"を含むLLセット
						leftLayout = new LinearLayout(this);
						leftLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						leftLayoutLP.setMargins(0, 0, (int)(metrics.scaledDensity * 10), 0);
						leftLayout.setLayoutParams(leftLayoutLP);
						leftLayout.setOrientation(LinearLayout.VERTICAL);
						leftLayout.setGravity(Gravity.CENTER);

						// 必要数値を表示するLL構成
						leftNumLayout = new LinearLayout(this);
						leftNumLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						leftNumLayout.setLayoutParams(leftNumLP);
						leftNumLayout.setOrientation(LinearLayout.HORIZONTAL);
						// 中央揃え
						leftNumLayout.setGravity(Gravity.CENTER);

						numViewList = new ArrayList<ImageView>(0);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
						numImg.setLayoutParams(lp);
						numViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
						numImg.setLayoutParams(lp);
						numViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
						numImg.setLayoutParams(lp);
						numViewList.add(numImg);

						// getCnt and hairCnt are reused from the first block, so they are reset
						// before the second lookup.
						getCnt = 0;
						hairCnt = hairCntMap.get(kind.getTrialKind2());
						if (hairCnt != null) {
							getCnt = hairCnt.intValue();
							// 保持中のアイテム数がイベント達成数を超える場合、表示上限をイベント達成数とする
							if (getCnt > kind.getTrialNum2()) {
								getCnt = kind.getTrialNum2();
							}
						}
						Util.setNumberImg(getCnt, numViewList, false);
						leftNumLayout.addView(numViewList.get(2));
						leftNumLayout.addView(numViewList.get(1));
						leftNumLayout.addView(numViewList.get(0));

						// "/"作成
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						numImg.setImageResource(R.drawable.sura);
						leftNumLayout.addView(numImg);

						trialNumViewList = new ArrayList<ImageView>(0);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						trialNumViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						trialNumViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						trialNumViewList.add(numImg);

						Util.setNumberImg(kind.getTrialNum2(), trialNumViewList, false);
						leftNumLayout.addView(trialNumViewList.get(2));
						leftNumLayout.addView(trialNumViewList.get(1));
						leftNumLayout.addView(trialNumViewList.get(0));

						// 数値表示をLLに追加
						leftLayout.addView(leftNumLayout);

						// イベント達成条件の頭髪イメージ
						conditionImg = new ImageView(this);
						// 未所持の場合は不明イメージ
						if (getCnt == 0) {
							conditionImg.setImageResource(R.drawable.nazo);
						} else {
							conditionImg.setImageResource(kind.getTrialKind2().getImage3());
						}
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 50), (int)(metrics.scaledDensity * 50));
						conditionImg.setLayoutParams(lp);
						leftLayout.addView(conditionImg);

						// LLに追加
						layout.addView(leftLayout);
					}

					// ＃3アイテム入手チャレンジ3
					if (!Hair.Kind.nothing.equals(kind.getTrialKind3())) {
						// ×追加
						ImageView batuImg = new ImageView(this);
						batuImg.setImageResource(R.drawable.batu);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 13), (int)(metrics.scaledDensity * 13));
						batuImg.setLayoutParams(lp);
						layout.addView(batuImg);
						// 所持数と必要数を繋ぐ"/"を含むLLセット
						leftLayout = new LinearLayout(this);
						leftLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						leftLayoutLP.setMargins(0, 0, (int)(metrics.scaledDensity * 10), 0);
						leftLayout.setLayoutParams(leftLayoutLP);
						leftLayout.setOrientation(LinearLayout.VERTICAL);
						leftLayout.setGravity(Gravity.CENTER);

						// 必要数値を表示するLL構成
						leftNumLayout = new LinearLayout(this);
						leftNumLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						leftNumLayout.setLayoutParams(leftNumLP);
						leftNumLayout.setOrientation(LinearLayout.HORIZONTAL);
						// 中央揃え
						leftNumLayout.setGravity(Gravity.CENTER);

						numViewList = new ArrayList<ImageView>(0);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
						numImg.setLayoutParams(lp);
						numViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
						numImg.setLayoutParams(lp);
						numViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 10), (int)(metrics.scaledDensity * 13));
						numImg.setLayoutParams(lp);
						numViewList.add(numImg);

						// Reset again so the third block neither inherits the second block's count
						// nor its placeholder choice.
						getCnt = 0;
						hairCnt = hairCntMap.get(kind.getTrialKind3());
						if (hairCnt != null) {
							getCnt = hairCnt.intValue();
							// 保持中のアイテム数がイベント達成数を超える場合、表示上限をイベント達成数とする
							if (getCnt > kind.getTrialNum3()) {
								getCnt = kind.getTrialNum3();
							}
						}
						Util.setNumberImg(getCnt, numViewList, false);
						leftNumLayout.addView(numViewList.get(2));
						leftNumLayout.addView(numViewList.get(1));
						leftNumLayout.addView(numViewList.get(0));

						// "/"作成
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						numImg.setImageResource(R.drawable.sura);
						leftNumLayout.addView(numImg);

						trialNumViewList = new ArrayList<ImageView>(0);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						trialNumViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						trialNumViewList.add(numImg);
						numImg = new ImageView(this);
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 11), (int)(metrics.scaledDensity * 14));
						numImg.setLayoutParams(lp);
						trialNumViewList.add(numImg);

						Util.setNumberImg(kind.getTrialNum3(), trialNumViewList, false);
						leftNumLayout.addView(trialNumViewList.get(2));
						leftNumLayout.addView(trialNumViewList.get(1));
						leftNumLayout.addView(trialNumViewList.get(0));

						// 数値表示をLLに追加
						leftLayout.addView(leftNumLayout);

						// イベント達成条件の頭髪イメージ
						conditionImg = new ImageView(this);
						// 未所持の場合は不明イメージ
						if (getCnt == 0) {
							conditionImg.setImageResource(R.drawable.nazo);
						} else {
							conditionImg.setImageResource(kind.getTrialKind3().getImage3());
						}
						lp = new LinearLayout.LayoutParams((int)(metrics.scaledDensity * 50), (int)(metrics.scaledDensity * 50));
						conditionImg.setLayoutParams(lp);
						leftLayout.addView(conditionImg);

						// LLに追加
						layout.addView(leftLayout);
					}
				}
			}
		}
	}

	/**
	 * For each category, this maps the stored name through HairDto.getItemKind and sets every
	 * matching item's use indicator to either the check image or the transparent one. Because
	 * every indicator is rewritten, repeated calls are harmless. If the stored kind is none of
	 * that category's items, including nothing, all of its indicators become transparent.
	 */
	private void setNowSetting() {

		Kind[] array = Kind.values();

		// 設定中のメガネにチェックをセット

		String kindStr = PrefUtil.getString("isgi", "pref_bald_paradise_for_saitou_status", this);
		Kind setKind = HairDto.getItemKind(kindStr);

		// The glasses indicators are items with dlgId 6.
		for (int i = 1; i < array.length; i++) {
			if (array[i].getDlgId() == 6) {
				ImageView img = (ImageView) findViewById(array[i].getUseBtnId());
				if (array[i].equals(setKind)) {
					img.setImageResource(R.drawable.check);
				} else {
					img.setImageResource(R.drawable.toumei);
				}
			}
		}

		// 設定中の背景にチェックをセット

		kindStr = PrefUtil.getString("isbi", "pref_bald_paradise_for_saitou_status", this);
		setKind = HairDto.getItemKind(kindStr);

		// The background indicators are items with dlgId 7.
		for (int i = 1; i < array.length; i++) {
			if (array[i].getDlgId() == 7) {
				ImageView img = (ImageView) findViewById(array[i].getUseBtnId());
				if (array[i].equals(setKind)) {
					img.setImageResource(R.drawable.check);
				} else {
					img.setImageResource(R.drawable.toumei);
				}
			}
		}
	}

	/**
	 * Each resume builds a fresh player for the normal BGM and starts it; execPause releases it.
	 */
	@Override
	protected void execResume() {
		// BGM再生
		mpf = new MediaPlayerFactory(this);
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
	}

	/**
	 * The player is released, then a garbage collection is requested and the calling thread sleeps
	 * 500 ms, which delays the pause by half a second. An interrupt during the sleep is ignored.
	 */
	@Override
	protected void execPause() {
		if (mpf != null) {
			mpf.release();
		}

		System.gc();
		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}
	}

	@Override
	protected void execClick(View view) {

		// Each tab click swaps both tab images between their active and inactive drawables and
		// shows only the matching scroll view.
		switch (view.getId()) {
		case R.id.btnBack:
			sm.play(SoundManager.CLICK);
			// The result and flag meanings belong to BaseActivity.closeActivity.
			closeActivity(RESULT_OK, false);
			break;
		case R.id.imgTab1:
			sm.play(SoundManager.CLICK);
			((ImageView) findViewById(R.id.imgTab1)).setImageResource(R.drawable.meganep1);
			((ImageView) findViewById(R.id.imgTab2)).setImageResource(R.drawable.haikei2);
			ScrollView scrTab1 = (ScrollView) findViewById(R.id.scrTab1);
			scrTab1.setVisibility(View.VISIBLE);
			ScrollView scrTab2 = (ScrollView) findViewById(R.id.scrTab2);
			scrTab2.setVisibility(View.GONE);
			break;
		case R.id.imgTab2:
			sm.play(SoundManager.CLICK);
			((ImageView) findViewById(R.id.imgTab1)).setImageResource(R.drawable.meganep2);
			((ImageView) findViewById(R.id.imgTab2)).setImageResource(R.drawable.haikei1);
			scrTab1 = (ScrollView) findViewById(R.id.scrTab1);
			scrTab1.setVisibility(View.GONE);
			scrTab2 = (ScrollView) findViewById(R.id.scrTab2);
			scrTab2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Ids shared by showDialog, onCreateDialog and dismissDialog; each must match a case in
	 * onCreateDialog.
	 */
	private static final int DIALOG_GLASSES_LAYOUT = 1;
	private static final int DIALOG_BACKGROUND_LAYOUT = 2;

	/**
	 * Toggles the glasses choice. Picking the item already stored writes nothing's name, which
	 * clears the choice; picking another item stores its name. The confirmation dialog is shown
	 * either way.
	 */
	private void saveGlasses(Kind selectedKind) {

		String kindStr = PrefUtil.getString("isgi", "pref_bald_paradise_for_saitou_status", this);
		Kind kind = HairDto.getItemKind(kindStr);

		if (selectedKind.equals(kind)) {
			PrefUtil.setString(Item.Kind.nothing.toString(), "isgi", "pref_bald_paradise_for_saitou_status", this);
		} else {
			PrefUtil.setString(selectedKind.toString(), "isgi", "pref_bald_paradise_for_saitou_status", this);
		}
		showDialog(DIALOG_GLASSES_LAYOUT);
	}

	/**
	 * Same toggle as saveGlasses, applied to the background key "isbi".
	 */
	private void saveBackground(Kind selectedKind) {
		String kindStr = PrefUtil.getString("isbi", "pref_bald_paradise_for_saitou_status", this);
		Kind kind = HairDto.getItemKind(kindStr);

		if (selectedKind.equals(kind)) {
			PrefUtil.setString(Item.Kind.nothing.toString(), "isbi", "pref_bald_paradise_for_saitou_status", this);
		} else {
			PrefUtil.setString(selectedKind.toString(), "isbi", "pref_bald_paradise_for_saitou_status", this);
		}
		showDialog(DIALOG_BACKGROUND_LAYOUT);
	}

	/**
	 * Under Android's managed dialogs, this runs once per id, and later showDialog calls reuse the
	 * result. Each dialog's yes button plays a click and dismisses it. An unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_GLASSES_LAYOUT:
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_changeglasses);
			Button btn = (Button) dialog.findViewById(R.id.btnDlgChangeItemYes);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sm.play(SoundManager.CLICK);
					dismissDialog(DIALOG_GLASSES_LAYOUT);
				}
			});
			break;
		case DIALOG_BACKGROUND_LAYOUT:
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_changeback);
			Button btn1 = (Button) dialog.findViewById(R.id.btnDlgChangeItemYes);
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sm.play(SoundManager.CLICK);
					dismissDialog(DIALOG_BACKGROUND_LAYOUT);
				}
			});
			break;
		default:
			break;
		}

		return dialog;
	}

	/**
	 * Frees the sound manager created in execCreate; no handler should play sounds after this.
	 */
	@Override
	protected void execDestroy() {
		sm.release();
	}

}
