/*
 * Builds, on one button press, a list of drug kinds that are not yet found and whose hair-kind
 * trials are close enough to being met; a second button closes the screen. execCreate sets both
 * buttons to call back into this activity and shows the top panel while hiding the list panel.
 * execClick swaps those panels only when it built at least one row. Held hair counts and found
 * flags are read from the "pref_bald_paradise_for_saitou_status" preferences through PrefUtil, so
 * each list reflects those keys at the moment of the press. Background music lives from execResume
 * to execPause, while the click sound manager lives from execCreate to execDestroy.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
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
 * [ガチャ]画面
 */
public class Gatya2Activity extends BaseActivity {

	/**
	 * サウンドマネージャ
	 */
	private SoundManager sm = null;

	/**
	 * MediaPlayerファクトリ：背景音楽
	 */
	private MediaPlayerFactory mpf = null;

	/**
	 * コンストラクタ
	 */
	public Gatya2Activity() { }

	/**
	 * @see jp.tu.fw.activity.BaseActivity#getLayoutId()
	 */
	protected int getLayoutId() {
		// The layout returned here must contain every view id looked up in execCreate and
		// execClick, because each lookup is cast and used at once; a missing id gives null and a
		// NullPointerException.
		return R.layout.gatya2;
	}

	/**
	 * @see jp.tu.fw.activity.BaseActivity#execCreate(android.os.Bundle)
	 */
	protected void execCreate(Bundle _savedInstanceState) {
		// Util receives the advertisement container id, so the layout must provide
		// R.id.lnrAdvertisement.
		Util.setupAdvertisement(this, R.id.lnrAdvertisement);

		//SoundMnager準備
		this.sm = new SoundManager(this);

		//ボタン項目設定
		Button btn = (Button)this.findViewById(R.id.btnExecGatya);
		// The activity itself listens to both buttons; execClick tells them apart by view id and
		// has cases only for btnBack and btnExecGatya.
		btn.setOnClickListener(this);
		btn = (Button)this.findViewById(R.id.btnBack);
		btn.setOnClickListener(this);

		//レイアウト設定
		LinearLayout lnrTop  = (LinearLayout)this.findViewById(R.id.lnrBrendListTop);
		// This is the starting state: top panel shown, list panel hidden. execClick reverses it
		// only when it built at least one row, so with no rows the top panel stays in view.
		lnrTop.setVisibility(View.VISIBLE);
		LinearLayout lnrList = (LinearLayout)this.findViewById(R.id.lnrBrendList);
		// INVISIBLE rather than GONE keeps the hidden panel's space in the layout, so swapping
		// panels later does not shift the surrounding views.
		lnrList.setVisibility(View.INVISIBLE);
	}

	/**
	 * @see jp.tu.fw.activity.BaseActivity#execResume()
	 */
	protected void execResume() {
		//MediaPlayerファクトリ作成【背景音楽】
		this.mpf = new MediaPlayerFactory(this);
		//音楽生成
		this.mpf.create(MediaPlayerFactory._BGM_IZUMI);
		//音楽再生
		this.mpf.play();
	}

	/**
	 * @see jp.tu.fw.activity.BaseActivity#execPause()
	 */
	protected void execPause() {
		// MediaPlayerの解放
		if (this.mpf != null) {
			// A new factory is made on every execResume, so each pause must release the one from
			// the resume before it; the null check covers a pause that comes before any resume.
			this.mpf.release();
		}

		//ガベージコレクション要求
		System.gc();

		// After the release and the collection request, the pause handler blocks its thread for
		// 500 ms; any exception from the sleep is swallowed, so pause always returns normally.
		try {
			//スリープ
			Thread.sleep(500);
		} catch (Exception e) { }
	}

	/**
	 * @see jp.tu.fw.activity.BaseActivity#execDestroy()
	 */
	protected void execDestroy() {
		//SoundManager解放
		this.sm.release();
	}

	/**
	 * @see jp.tu.fw.activity.BaseActivity#execClick(android.view.View)
	 */
	protected void execClick(final View _view) {
		// The handler dispatches on the clicked view's id; any id other than the two buttons falls
		// to default and does nothing.
		int id = _view.getId();
		switch (id) {
			// sm is created in execCreate and released only in execDestroy, so it is still usable
			// for the click sound here.
			case R.id.btnBack:
				//ボタンSE再生
				this.sm.play(SoundManager.CLICK);
				//画面を閉じる
				this.closeActivity(Activity.RESULT_OK, false);
				break;

			// The list is built in one pass: read held hair counts, walk drug kinds from index 2,
			// add a row for each unfound kind whose unmet trials fit the allowance, then update
			// the picture and the panels from the outcome.
			case R.id.btnExecGatya:

				//ボタンSE再生
				this.sm.play(SoundManager.CLICK);
				//ガチャを引く
				//結果出力
				boolean brendFlg = false; //発見フラグ
				// Rows are appended to lnrTrialList without clearing it first; the execute button
				// is hidden a few lines below, so only one set of rows is appended while that
				// button stays hidden.
				LinearLayout lnrLayout = (LinearLayout)this.findViewById(R.id.lnrTrialList);

				//画像変更
				ImageView img = (ImageView)this.findViewById(R.id.imgGatya2Bun);
				// The picture becomes bun2 on every press, and at the end is changed again to bun3
				// only when every drug kind from index 2 on is already found.
				img.setImageResource(R.drawable.bun2);

				Button btn = (Button)this.findViewById(R.id.btnExecGatya);
				// An INVISIBLE view receives no clicks, so hiding the execute button blocks a
				// second press that would append a duplicate set of rows.
				btn.setVisibility(View.INVISIBLE);

				//保持数マップ作成
				Map<Const.Hair.Kind, Integer> hairCntMap = new HashMap<Const.Hair.Kind, Integer>(0);
				Const.Hair.Kind[] hairKindArray = Const.Hair.Kind.values();
				// Starting at index 1 means the first Hair.Kind constant never gets an entry, and
				// a count of 0 is also left out; later code relies on this to treat a null lookup
				// as not held. For example, a stored count of 3 gives the entry kind→3, and a
				// stored 0 gives no entry.
				for (int i = 1; i < hairKindArray.length; i++) {
					Const.Hair.Kind key = hairKindArray[i];
					// The key is "ihen" followed by the kind's toString() result, so renaming a
					// constant changes which preference is read.
					int value = PrefUtil.getInt("ihen" + key.toString(), "pref_bald_paradise_for_saitou_status", this);
					if (value != 0) {
						hairCntMap.put(key, value);
					}
				}
				//画面密度取得
				DisplayMetrics disp = new DisplayMetrics();
				// Only scaledDensity is used from disp, and it multiplies every size below. With
				// scaledDensity 2.0, a 50-unit image becomes 100 px. The int cast truncates, so 13
				// units at 1.5 gives 19 px, not 19.5.
				this.getWindowManager().getDefaultDisplay().getMetrics(disp);
				//設定済み種類数
				int drugKindNum = PrefUtil.getInt("idkn", "pref_bald_paradise_for_saitou_status", this);

				//発見済み数（先頭2種は対象外のため2から数える）
				int foundNum = 2;

				Const.Drug.Kind[] drugKindArray = Const.Drug.Kind.values();
				// Starts at index 2, so the first two Drug.Kind entries never get a row and never
				// affect foundNum. This must stay in step with foundNum starting at 2.
				for (int i = 2; i < drugKindArray.length; i++) {
					Const.Drug.Kind drugKind = drugKindArray[i];
					logger.outd("ノルマリスト作成：drugKind=" + drugKind.toString());

					//発見チェック
					boolean foundFlg = PrefUtil.getBoolean("bduf" + drugKind.toString(), "pref_bald_paradise_for_saitou_status", this);
					// true means the kind was already found. It is then left out of the list and
					// counted in foundNum instead.
					if (!foundFlg) {
						logger.outd("ノルマリスト作成：未取得");
						//未発見の場合
						//未達成数
						int unmetNum = 0;

						// showFlg starts true and is cleared only when trial 1 is nothing or when
						// unmetNum exceeds allowNum. Trials 2 and 3 being nothing only skips their
						// check and never hides the row.
						boolean showFlg = true; //表示フラグ

						//ノルマ１
						if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind1())) {
							logger.outd("ノルマリスト作成：ノルマ１=" + drugKind.getTrialKind1().toString());
							// A null here means the player holds none of this kind. One unmet
							// trial adds one to unmetNum.
							if (hairCntMap.get(drugKind.getTrialKind1()) == null) {
								logger.outd("ノルマリスト作成：ノルマ１未取得のため非表示");
								//未達成
								unmetNum++;
							}
						} else {
							//ノルマ１が無い場合は非表示
							showFlg = false;
						}
						//ノルマ２
						if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind2())) {
							// Trial 2 is counted the same way as trial 1: a null map entry adds
							// one to unmetNum.
							logger.outd("ノルマリスト作成：ノルマ２=" + drugKind.getTrialKind2().toString());
							if (hairCntMap.get(drugKind.getTrialKind2()) == null) {
								logger.outd("ノルマリスト作成：ノルマ２未取得のため非表示");
								//未達成
								unmetNum++;
							}
						}
						//ノルマ３
						if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind3())) {
							// Trial 3 is checked on its own, whatever trial 2 holds, so a kind
							// with trial 2 unset can still be counted and shown with trial 3.
							logger.outd("ノルマリスト作成：ノルマ３=" + drugKind.getTrialKind3().toString());
							if (hairCntMap.get(drugKind.getTrialKind3()) == null) {
								logger.outd("ノルマリスト作成：ノルマ３未取得のため非表示");
								//未達成
								unmetNum++;
							}
						}

						//判定：許容する未達成数
						int allowNum = 1;
						// With fewer than 3 configured kinds ("idkn"), a row appears only when
						// every trial is met. From 3 on, one unmet trial is allowed. For example,
						// two of three trials held gives unmetNum 1, which is shown only when
						// drugKindNum is 3 or more.
						if (drugKindNum < 3) {
							//設定済み種類数が3未満の場合、未達成は許容しない
							allowNum = 0;
						}

						//許容数を超える未達成数は非表示
						if (unmetNum > allowNum) {
							// Two or more unmet trials always exceed allowNum, whatever
							// drugKindNum is, so such a kind is never listed.
							showFlg = false;
						}

						// brendFlg records that at least one row was built; at the end it decides
						// whether the top panel gives way to the list panel.
						if (showFlg) {
							logger.outd("ノルマリスト作成：表示");
							//表示可能設定
							brendFlg = true;

							//表示設定
							//BrendKind(絵)
							LinearLayout rowLayout = new LinearLayout(this);
								// Each row is a horizontal strip made of the drug picture, an
								// equals image, and one column for each trial slot that is not
								// nothing, with a cross image before the trial 2 and trial 3
								// columns.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								// Each row gets a 2-unit margin above and below; the separator
								// strips added after each row give further spacing.
								params.setMargins(0, (int)(disp.scaledDensity * 2.0F), 0, (int)(disp.scaledDensity * 2.0F));
								rowLayout.setLayoutParams(params);
								rowLayout.setOrientation(LinearLayout.HORIZONTAL);
								rowLayout.setGravity(Gravity.CENTER_VERTICAL);

								//絵
								ImageView imgDrug = new ImageView(this);
									imgDrug.setImageResource(drugKind.getId2());
								    // The drug picture is a 50 by 50 unit square, the same size as
								    // each trial's hair picture, so the row's images line up under
								    // CENTER_VERTICAL.
								    LinearLayout.LayoutParams drugParams = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 50.0F), (int)(disp.scaledDensity * 50.0F));
								    imgDrug.setLayoutParams(drugParams);
							    rowLayout.addView(imgDrug);

							    //＝
								ImageView imgIko = new ImageView(this);
									imgIko.setImageResource(R.drawable.iko);
								    LinearLayout.LayoutParams ikoParams = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 14.0F), (int)(disp.scaledDensity * 14.0F));
								    imgIko.setLayoutParams(ikoParams);
								rowLayout.addView(imgIko);

								//ノルマ１
								LinearLayout trialLayout1 = new LinearLayout(this);
									// A trial column stacks a held/target count line above the
									// hair picture, with a 10-unit right margin before the next
									// element.
									LinearLayout.LayoutParams trialParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									trialParams1.setMargins(0, 0, (int)(disp.scaledDensity * 10.0F), 0);
									trialLayout1.setLayoutParams(trialParams1);
									trialLayout1.setOrientation(LinearLayout.VERTICAL);
									trialLayout1.setGravity(Gravity.CENTER);

								LinearLayout lnrSub1 = new LinearLayout(this);
									LinearLayout.LayoutParams countParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									lnrSub1.setLayoutParams(countParams1);
									lnrSub1.setOrientation(LinearLayout.HORIZONTAL);
									lnrSub1.setGravity(Gravity.CENTER);

									// Digit views go into the list in the order ones, tens,
									// hundreds, and that list is what Util.setNumberImg receives.
									// The layout adds them hundreds first, so the number reads
									// left to right.
									List<ImageView> imgViewList1 = new ArrayList<ImageView>(0);
										//数値表示
										//一の位
										ImageView imgNumView1_1 = new ImageView(this);
										LinearLayout.LayoutParams numParams1_1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView1_1.setLayoutParams(numParams1_1);
										imgViewList1.add(imgNumView1_1);
										//十の位
										ImageView imgNumView1_10 = new ImageView(this);
										LinearLayout.LayoutParams numParams1_10 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView1_10.setLayoutParams(numParams1_10);
										imgViewList1.add(imgNumView1_10);
										//百の位
										ImageView imgNumView1_100 = new ImageView(this);
										LinearLayout.LayoutParams numParams1_100 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView1_100.setLayoutParams(numParams1_100);
										imgViewList1.add(imgNumView1_100);

										// The held count shown is capped at the trial target. With
										// a target of 5 and 7 held, the line reads 5/5. With no
										// map entry, the count stays 0.
										int haveCnt1 = 0;
										//保持済→保持数取得
										Integer hairCnt1 = hairCntMap.get(drugKind.getTrialKind1());
										if (hairCnt1 != null) {
											haveCnt1 = hairCnt1.intValue();
											if (haveCnt1 > drugKind.getTrialNum1()) {
												haveCnt1 = drugKind.getTrialNum1();
											}
										}
										// Three digit views give room for values up to 999; how
										// the digits and the false flag are rendered is decided
										// inside Util.setNumberImg.
										Util.setNumberImg(haveCnt1, imgViewList1, false);

										lnrSub1.addView(imgNumView1_100);
										lnrSub1.addView(imgNumView1_10);
										lnrSub1.addView(imgNumView1_1);

										//スラッシュ
										ImageView imgBar1 = new ImageView(this);
										// The slash sits between the held digits and the target
										// digits, giving a count line such as 3/5.
										imgBar1.setImageResource(R.drawable.sura);
										LinearLayout.LayoutParams barParams1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgBar1.setLayoutParams(barParams1);
										lnrSub1.addView(imgBar1);

										List<ImageView> imgViewList11 = new ArrayList<ImageView>(0);
											//数値表示
											//一の位
											ImageView imgNumView11_1 = new ImageView(this);
											LinearLayout.LayoutParams numParams11_1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
											imgNumView11_1.setLayoutParams(numParams11_1);
											imgViewList11.add(imgNumView11_1);
											//十の位
											ImageView imgNumView11_10 = new ImageView(this);
											LinearLayout.LayoutParams numParams11_10 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
											imgNumView11_10.setLayoutParams(numParams11_10);
											imgViewList11.add(imgNumView11_10);
											//百の位
											ImageView imgNumView11_100 = new ImageView(this);
											LinearLayout.LayoutParams numParams11_100 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
											imgNumView11_100.setLayoutParams(numParams11_100);
											imgViewList11.add(imgNumView11_100);
											// The target digits come straight from getTrialNum1()
											// and are not capped, unlike the held count.
											Util.setNumberImg(drugKind.getTrialNum1(), imgViewList11, false);

										lnrSub1.addView(imgNumView11_100);
										lnrSub1.addView(imgNumView11_10);
										lnrSub1.addView(imgNumView11_1);
							    trialLayout1.addView(lnrSub1);

							    //＜
								ImageView imgHair1 = new ImageView(this);
								//未取得の場合は「？」
								if (haveCnt1 == 0) {
									// haveCnt1 is 0 when the kind is not held, and also when the
									// target is 0 and the cap pulls a positive count down to 0.
									// Either way the placeholder nazo is shown instead of
									// getImage3().
									imgHair1.setImageResource(R.drawable.nazo);
								} else {
									imgHair1.setImageResource(drugKind.getTrialKind1().getImage3());
								}
							    LinearLayout.LayoutParams hairParams1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 50.0F), (int)(disp.scaledDensity * 50.0F));
							    imgHair1.setLayoutParams(hairParams1);
							trialLayout1.addView(imgHair1);
						    // Trial 1 always gets a column here, because a row is only built when
						    // trial 1 is set.
						    rowLayout.addView(trialLayout1);

						    //×
							if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind2())) {
								// The cross and trial 2 column appear only when trial 2's slot is
								// set, so a row can hold one, two or three trial columns.
								ImageView imgBatu = new ImageView(this);
								imgBatu.setImageResource(R.drawable.batu);
								LinearLayout.LayoutParams batuParams = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 13.0F), (int)(disp.scaledDensity * 13.0F));
								imgBatu.setLayoutParams(batuParams);
							    rowLayout.addView(imgBatu);

								//ノルマ２
								LinearLayout trialLayout2 = new LinearLayout(this);
									LinearLayout.LayoutParams trialParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									trialParams2.setMargins(0, 0, (int)(disp.scaledDensity * 10.0F), 0);
									trialLayout2.setLayoutParams(trialParams2);
									trialLayout2.setOrientation(LinearLayout.VERTICAL);
									trialLayout2.setGravity(Gravity.CENTER);

								LinearLayout lnrSub2 = new LinearLayout(this);
									LinearLayout.LayoutParams countParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									lnrSub2.setLayoutParams(countParams2);
									lnrSub2.setOrientation(LinearLayout.HORIZONTAL);
									lnrSub2.setGravity(Gravity.CENTER);

									List<ImageView> imgViewList2 = new ArrayList<ImageView>(0);
										//数値表示
										//一の位
										ImageView imgNumView2_1 = new ImageView(this);
										LinearLayout.LayoutParams numParams2_1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView2_1.setLayoutParams(numParams2_1);
										imgViewList2.add(imgNumView2_1);
										//十の位
										ImageView imgNumView2_10 = new ImageView(this);
										LinearLayout.LayoutParams numParams2_10 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView2_10.setLayoutParams(numParams2_10);
										imgViewList2.add(imgNumView2_10);
										//百の位
										ImageView imgNumView2_100 = new ImageView(this);
										LinearLayout.LayoutParams numParams2_100 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView2_100.setLayoutParams(numParams2_100);
										imgViewList2.add(imgNumView2_100);

										int haveCnt2 = 0;
										//保持済→保持数取得
										Integer hairCnt2 = hairCntMap.get(drugKind.getTrialKind2());
										if (hairCnt2 != null) {
											haveCnt2 = hairCnt2.intValue();
											if (haveCnt2 > drugKind.getTrialNum2()) {
												haveCnt2 = drugKind.getTrialNum2();
											}
										}
										Util.setNumberImg(haveCnt2, imgViewList2, false);

										lnrSub2.addView(imgNumView2_100);
										lnrSub2.addView(imgNumView2_10);
										lnrSub2.addView(imgNumView2_1);

										//スラッシュ
										ImageView imgBar2 = new ImageView(this);
										imgBar2.setImageResource(R.drawable.sura);
										// Trial 2 uses 11 by 14 units for its slash and target
										// digits, while its held digits stay at 10 by 13 as in
										// trial 1.
										LinearLayout.LayoutParams barParams2 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
										imgBar2.setLayoutParams(barParams2);
										lnrSub2.addView(imgBar2);

										List<ImageView> imgViewList21 = new ArrayList<ImageView>(0);
											//数値表示
											//一の位
											ImageView imgNumView21_1 = new ImageView(this);
											LinearLayout.LayoutParams numParams21_1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
											imgNumView21_1.setLayoutParams(numParams21_1);
											imgViewList21.add(imgNumView21_1);
											//十の位
											ImageView imgNumView21_10 = new ImageView(this);
											LinearLayout.LayoutParams numParams21_10 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
											imgNumView21_10.setLayoutParams(numParams21_10);
											imgViewList21.add(imgNumView21_10);
											//百の位
											ImageView imgNumView21_100 = new ImageView(this);
											LinearLayout.LayoutParams numParams21_100 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
											imgNumView21_100.setLayoutParams(numParams21_100);
											imgViewList21.add(imgNumView21_100);
											Util.setNumberImg(drugKind.getTrialNum2(), imgViewList21, false);

										lnrSub2.addView(imgNumView21_100);
										lnrSub2.addView(imgNumView21_10);
										lnrSub2.addView(imgNumView21_1);
									trialLayout2.addView(lnrSub2);

								    //＜
									ImageView imgHair2 = new ImageView(this);
									//未取得の場合は「？」
									if (haveCnt2 == 0) {
										// The placeholder rule is the same as for trial 1, based
										// on haveCnt2 after capping.
										imgHair2.setImageResource(R.drawable.nazo);
									} else {
										imgHair2.setImageResource(drugKind.getTrialKind2().getImage3());
									}
								    LinearLayout.LayoutParams hairParams2 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 50.0F), (int)(disp.scaledDensity * 50.0F));
								    imgHair2.setLayoutParams(hairParams2);
								trialLayout2.addView(imgHair2);
								rowLayout.addView(trialLayout2);
							}

							//×
							if (!Const.Hair.Kind.nothing.equals(drugKind.getTrialKind3())) {
								// This block does not depend on the trial 2 block, so a row can
								// show trial 1 and trial 3 with no trial 2 column between them.
								ImageView imgBatu = new ImageView(this);
								imgBatu.setImageResource(R.drawable.batu);
								LinearLayout.LayoutParams batuParams = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 13.0F), (int)(disp.scaledDensity * 13.0F));
								imgBatu.setLayoutParams(batuParams);
							    rowLayout.addView(imgBatu);

								//ノルマ３
								LinearLayout trialLayout3 = new LinearLayout(this);
									LinearLayout.LayoutParams trialParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									trialParams3.setMargins(0, 0, (int)(disp.scaledDensity * 10.0F), 0);
									trialLayout3.setLayoutParams(trialParams3);
									trialLayout3.setOrientation(LinearLayout.VERTICAL);
									trialLayout3.setGravity(Gravity.CENTER);

								LinearLayout lnrSub3 = new LinearLayout(this);
									LinearLayout.LayoutParams countParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									lnrSub3.setLayoutParams(countParams3);
									lnrSub3.setOrientation(LinearLayout.HORIZONTAL);
									lnrSub3.setGravity(Gravity.CENTER);

									List<ImageView> imgViewList3 = new ArrayList<ImageView>(0);
										//数値表示
										//一の位
										ImageView imgNumView3_1 = new ImageView(this);
										LinearLayout.LayoutParams numParams3_1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView3_1.setLayoutParams(numParams3_1);
										imgViewList3.add(imgNumView3_1);
										//十の位
										ImageView imgNumView3_10 = new ImageView(this);
										LinearLayout.LayoutParams numParams3_10 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView3_10.setLayoutParams(numParams3_10);
										imgViewList3.add(imgNumView3_10);
										//百の位
										ImageView imgNumView3_100 = new ImageView(this);
										LinearLayout.LayoutParams numParams3_100 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 10.0F), (int)(disp.scaledDensity * 13.0F));
										imgNumView3_100.setLayoutParams(numParams3_100);
										imgViewList3.add(imgNumView3_100);

										int haveCnt3 = 0;
										//保持済→保持数取得
										Integer hairCnt3 = hairCntMap.get(drugKind.getTrialKind3());
										if (hairCnt3 != null) {
											haveCnt3 = hairCnt3.intValue();
											if (haveCnt3 > drugKind.getTrialNum3()) {
												haveCnt3 = drugKind.getTrialNum3();
											}
										}
										Util.setNumberImg(haveCnt3, imgViewList3, false);

										lnrSub3.addView(imgNumView3_100);
										lnrSub3.addView(imgNumView3_10);
										lnrSub3.addView(imgNumView3_1);

										//スラッシュ
										ImageView imgBar3 = new ImageView(this);
										imgBar3.setImageResource(R.drawable.sura);
										// Trial 3 copies trial 2's sizes: 11 by 14 units for the
										// slash and target digits, and 10 by 13 for the held
										// digits.
										LinearLayout.LayoutParams barParams3 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
										imgBar3.setLayoutParams(barParams3);
										lnrSub3.addView(imgBar3);

										List<ImageView> imgViewList31 = new ArrayList<ImageView>(0);
											//数値表示
											//一の位
											ImageView imgNumView31_1 = new ImageView(this);
											LinearLayout.LayoutParams numParams31_1 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
											imgNumView31_1.setLayoutParams(numParams31_1);
											imgViewList31.add(imgNumView31_1);
											//十の位
											ImageView imgNumView31_10 = new ImageView(this);
											LinearLayout.LayoutParams numParams31_10 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
											imgNumView31_10.setLayoutParams(numParams31_10);
											imgViewList31.add(imgNumView31_10);
											//百の位
											ImageView imgNumView31_100 = new ImageView(this);
											LinearLayout.LayoutParams numParams31_100 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 11.0F), (int)(disp.scaledDensity * 14.0F));
											imgNumView31_100.setLayoutParams(numParams31_100);
											imgViewList31.add(imgNumView31_100);
											Util.setNumberImg(drugKind.getTrialNum3(), imgViewList31, false);

										lnrSub3.addView(imgNumView31_100);
										lnrSub3.addView(imgNumView31_10);
										lnrSub3.addView(imgNumView31_1);
									trialLayout3.addView(lnrSub3);

								    //＜
									ImageView imgHair3 = new ImageView(this);
									//未取得の場合は「？」
									if (haveCnt3 == 0) {
										// The placeholder rule is the same as for trial 1, based
										// on haveCnt3 after capping.
										imgHair3.setImageResource(R.drawable.nazo);
									} else {
										imgHair3.setImageResource(drugKind.getTrialKind3().getImage3());
									}
								    LinearLayout.LayoutParams hairParams3 = new LinearLayout.LayoutParams((int)(disp.scaledDensity * 50.0F), (int)(disp.scaledDensity * 50.0F));
								    imgHair3.setLayoutParams(hairParams3);
								trialLayout3.addView(imgHair3);
								rowLayout.addView(trialLayout3);
							}

						    //一覧に追加
							LinearLayout lnrLine = new LinearLayout(this);
							// After each row comes a full-width strip, 10 units high, with the
							// bar2 background, so the list alternates row and separator.
							LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(disp.scaledDensity * 10.0F));
							lnrLine.setLayoutParams(lineParams);
							lnrLine.setBackgroundResource(R.drawable.bar2);
							lnrLayout.addView(rowLayout);
							lnrLayout.addView(lnrLine);
						}
					} else {
						//発見済み数を加算
						foundNum++;
					}
				}

				//すべて発見済みの場合
				if (drugKindArray.length == foundNum) {
					// This is reached only when foundNum grew by one for every kind from index 2
					// on. With 10 kinds and 8 found flags set, foundNum reaches 10 and bun3
					// replaces bun2.
					img = (ImageView)this.findViewById(R.id.imgGatya2Bun);
					img.setImageResource(R.drawable.bun3);
				}

				if (brendFlg) {
					// The panels swap only when a row was added. With no rows, lnrBrendListTop
					// stays visible, and the changed picture is the only visible result of the
					// press.
					LinearLayout lnrTop = (LinearLayout)this.findViewById(R.id.lnrBrendListTop);
					lnrTop.setVisibility(View.INVISIBLE);
					lnrLayout = (LinearLayout)this.findViewById(R.id.lnrBrendList);
					lnrLayout.setVisibility(View.VISIBLE);
				}

				break;

			//デフォルトの場合
			default:
				break;
		}
	}
}
