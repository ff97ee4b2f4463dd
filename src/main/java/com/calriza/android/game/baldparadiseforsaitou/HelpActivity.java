/*
 * Drives a help screen that swaps between a list of topic buttons and one detail view at a time. A
 * detail view is either an image page inside a scroll view or a web page loaded into a WebView.
 * execCreate makes this activity the listener for every button and hides all detail views.
 * execClick then switches visibility and the shared detailShown flag, which decides whether back
 * returns to the list or closes the activity. webLoad installs a WebViewClient that shows a
 * progress bar and status text while the requested URL loads, and hands any other URL to an
 * outside viewer. Background music starts in execResume and is released in execPause, while the
 * click sounds live from create to destroy.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.HairDto;
import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.util.PrefUtil;

/**
 * ヘルプ画面アクティビティ
 */
public class HelpActivity extends BaseActivity {
	/**
	 * Click-sound player created in execCreate and released in execDestroy; execClick uses it
	 * without a null check, so it must already be set.
	 */
	private SoundManager sm = null;
	/**
	 * Replaced with a new instance on every resume; execPause releases it but does not null it, so
	 * the null check there only covers a pause before any resume.
	 */
	private MediaPlayerFactory mpf = null;
	/**
	 * True while an image or web detail view replaces the list; only the back branch of execClick
	 * reads it.
	 */
	private boolean detailShown;
	/**
	 * Background kind read from preferences at create time, kept so back can restore the same
	 * background after a topic button cleared it.
	 */
	private Const.Item.Kind backKind;

	@Override
	protected int getLayoutId() {
		return R.layout.help;
	}

	@Override
	protected void execCreate(Bundle savedInstanceState) {
		// 広告
		Util.setupAdvertisement(this, R.id.lnrAdvertisement);

		// SE作成
		sm = new SoundManager(this);

		// 背景画像を設定
		FrameLayout frame = (FrameLayout) findViewById(R.id.frmBack);
		// The stored string is turned into an item kind; the kind nothing leaves the layout's own
		// background in place.
		String backKindStr = PrefUtil.getString("isbi",
				"pref_bald_paradise_for_saitou_status", this);
		backKind = HairDto.getItemKind(backKindStr);
		if (!Const.Item.Kind.nothing.equals(backKind)) {
			frame.setBackgroundResource(backKind.getImgId());
		}

		// 戻るボタン
		Button backButton = (Button) findViewById(R.id.btnBack);
		// Every button uses this activity as its listener; the switch in execClick tells them
		// apart by view id.
		backButton.setOnClickListener(this);

		// GameFeat表示
		Button help8Button = (Button) findViewById(R.id.btnHelp8);
		help8Button.setOnClickListener(this);

		// ミニうに
		Button help0Button = (Button) findViewById(R.id.btnHelp0);
		help0Button.setOnClickListener(this);

		// 研究所
		Button help7Button = (Button) findViewById(R.id.btnHelp7);
		help7Button.setOnClickListener(this);

		// 引っ張り説明
		Button help1Button = (Button) findViewById(R.id.btnHelp1);
		help1Button.setOnClickListener(this);

		// 髪の毛パターン説明
		Button help2Button = (Button) findViewById(R.id.btnHelp2);
		help2Button.setOnClickListener(this);

		// 背景について
		Button help3Button = (Button) findViewById(R.id.btnHelp3);
		help3Button.setOnClickListener(this);

		// 写真について
		Button help4Button = (Button) findViewById(R.id.btnHelp4);
		help4Button.setOnClickListener(this);

		// ドーピングヘアについて
		Button help5Button = (Button) findViewById(R.id.btnHelp5);
		help5Button.setOnClickListener(this);

		// オモイケの尼　説明
		Button help6Button = (Button) findViewById(R.id.btnHelp6);
		help6Button.setOnClickListener(this);

		// イベントお試しについて
		Button help9Button = (Button) findViewById(R.id.btnHelp9);
		help9Button.setOnClickListener(this);
		// Shares the heading above with help9 but opens the recalculation dialog instead of a
		// page.
		Button help10Button = (Button) findViewById(R.id.btnHelp10);
		help10Button.setOnClickListener(this);

		// The screen starts on the selection list with every detail and web view hidden, which
		// matches detailShown being false.
		detailShown = false;
		ScrollView helpScroll = (ScrollView) findViewById(R.id.scrHelp);
		helpScroll.setVisibility(View.GONE);
		LinearLayout helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
		helpItemLayout.setVisibility(View.GONE);
		LinearLayout webHelpLayout = (LinearLayout) findViewById(R.id.lnrWebHelp);
		webHelpLayout.setVisibility(View.GONE);
		WebView web = (WebView) findViewById(R.id.webHelp);
		web.setVisibility(View.GONE);
		// Passing true also deletes the disk cache files, so web help pages are fetched again
		// rather than served from an earlier cache.
		web.clearCache(true);
		TextView txt = (TextView) findViewById(R.id.txtWebHelpErr);
		txt.setVisibility(View.GONE);
		ProgressBar pbr = (ProgressBar) findViewById(R.id.pbrWebHelp);
		pbr.setVisibility(View.GONE);
	}

	@Override
	protected void execResume() {
		// BGM再生
		mpf = new MediaPlayerFactory(this);
		// A fresh player on each resume, because execPause released the previous one.
		mpf.create(MediaPlayerFactory._BGM_NORMAL);
		mpf.play();
	}

	// 指定URLを読み込みする。
	private void webLoad(final String loadUrl) {
		// Each call installs a new client, so the error flag below starts false for every load.
		WebView web = (WebView) findViewById(R.id.webHelp);
		web.setVerticalScrollbarOverlay(true);
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {

			// Set by onReceivedError and read in onPageFinished, which also runs after a failed
			// load, to choose the error text over the page.
			boolean errFlag = false;

			// WebViewがページ読み込みを開始したときの処理
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Only the URL passed to webLoad is shown inline; any other URL started in the
				// view, such as a followed link, is stopped and handed to another app through
				// ACTION_VIEW.
				if (loadUrl.equals(url)) {
					WebView web = (WebView) findViewById(R.id.webHelp);
					web.setVisibility(View.GONE);
					TextView txt = (TextView) findViewById(R.id.txtWebHelpErr);
					txt.setVisibility(View.VISIBLE);
					// The layout's loading text, in place of an earlier failure message.
					txt.setText("Loading...");
					ProgressBar pbr = (ProgressBar) findViewById(R.id.pbrWebHelp);
					pbr.setVisibility(View.VISIBLE);
				} else {
					view.stopLoading();
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				}
			}

			// WebViewがページ読み込みを終了したときの処理
			@Override
			public void onPageFinished(WebView view, String url) {
				// Other URLs were stopped in onPageStarted, so only the requested page's finish
				// updates the views.
				if (loadUrl.equals(url)) {
					WebView web = (WebView) findViewById(R.id.webHelp);
					TextView txt = (TextView) findViewById(R.id.txtWebHelpErr);
					if (errFlag) {
						web.setVisibility(View.GONE);
						txt.setVisibility(View.VISIBLE);
						txt.setText("通信に失敗しました。\n電波の良い所で再度お試し下さい。");
					} else {
						web.setVisibility(View.VISIBLE);
						txt.setVisibility(View.GONE);
					}
					ProgressBar pbr = (ProgressBar) findViewById(R.id.pbrWebHelp);
					pbr.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Failures of sub-resources or other URLs are ignored; only a failure of the main
				// URL marks the load as failed.
				if (loadUrl.equals(failingUrl)) {
					errFlag = true;
				}
			}
		});

		web.loadUrl(loadUrl);
	}

	@Override
	protected void execPause() {
		// BGM解放
		if (mpf != null) {
			mpf.release();
		}
		System.gc();
		// メインスレッド上で少し待機する
		try {
			// Blocks the calling thread for half a second after the release; any exception from
			// the sleep is swallowed.
			Thread.sleep(500);
		} catch (Exception e) {
			// do nothing
		}
	}

	// ボタンクリック時のイベント
	@Override
	protected void execClick(View view) {
		// Clears the previous topic image so that only an image case below sets a new one.
		LinearLayout helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
		helpItemLayout.setBackgroundDrawable(null);
		LinearLayout webHelpLayout = (LinearLayout) findViewById(R.id.lnrWebHelp);
		// The web panel is hidden for every button; the two web cases show it again below.
		webHelpLayout.setVisibility(View.GONE);

		// 背景画像を設定
		FrameLayout frame = (FrameLayout) findViewById(R.id.frmBack);
		// A button that leaves the list clears the background to the transparent image; only the
		// back branch sets it again. The ad wall and the recalculation dialog keep the list shown.
		if (view.getId() != R.id.btnHelp8 && view.getId() != R.id.btnHelp10) {
			frame.setBackgroundResource(R.drawable.toumei);
		}
		switch (view.getId()) {
		case R.id.btnBack:
			// 戻る
			sm.play(SoundManager.CLICK);

			// 背景画像を設定
			if (!Const.Item.Kind.nothing.equals(backKind)) {
				frame.setBackgroundResource(backKind.getImgId());
			} else {
				// With no stored kind the generic back image is used, unlike execCreate, which
				// sets nothing in that case.
				frame.setBackgroundResource(R.drawable.back);
			}

			// detailShown is true while a detail view is open, so back first returns to the list and
			// only a second back closes the activity.
			if (detailShown) {
				detailShown = false;
				helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
				helpItemLayout.setVisibility(View.GONE);
				ScrollView helpScroll = (ScrollView) findViewById(R.id.scrHelp);
				helpScroll.setVisibility(View.GONE);
				// Scrolls the hidden detail view to its top so the next image topic opens at its
				// start.
				helpScroll.fullScroll(View.FOCUS_UP);
				ScrollView selectScroll = (ScrollView) findViewById(R.id.scrSelect);
				selectScroll.setVisibility(View.VISIBLE);
				LinearLayout selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
				selectLayout.setVisibility(View.VISIBLE);
			} else {
				// The list was already showing, so back ends the activity with RESULT_OK.
				closeActivity(RESULT_OK, false);
			}
			break;

		// detailShown is left unchanged here, so back after this still behaves by the list or
		// detail state that was current.
		case R.id.btnHelp8:
			// GameFeat表示
			sm.play(SoundManager.CLICK);
			GameFeatAppController.show(this);
			break;

		case R.id.btnHelp0:
			// ミニうに
			sm.play(SoundManager.CLICK);
			// webLoad starts the request before the web panel becomes visible; its client then
			// chooses between page, loading text and error text.
			webLoad("http://help.example/android/hint.html");
			detailShown = true;
			// helpScroll, selectScroll and selectLayout are declared in this case and reused by
			// later cases, which Java allows because all cases share one block scope; each later
			// case assigns them before use.
			ScrollView helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.GONE);
			webHelpLayout = (LinearLayout) findViewById(R.id.lnrWebHelp);
			webHelpLayout.setVisibility(View.VISIBLE);
			ScrollView selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			LinearLayout selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		case R.id.btnHelp7:
			// 研究所
			sm.play(SoundManager.CLICK);
			webLoad("http://help.example/android/lab.html");
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.GONE);
			webHelpLayout = (LinearLayout) findViewById(R.id.lnrWebHelp);
			webHelpLayout.setVisibility(View.VISIBLE);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		case R.id.btnHelp1:
			// 引っ張り説明
			sm.play(SoundManager.CLICK);
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.VISIBLE);
			helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
			helpItemLayout.setVisibility(View.VISIBLE);
			// The whole topic is a background image on the shared item layout; the image cases
			// differ only in the drawable set here.
			helpItemLayout.setBackgroundResource(R.drawable.hiku1);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;
		case R.id.btnHelp2:
			// 髪の毛パターン説明
			sm.play(SoundManager.CLICK);
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.VISIBLE);
			helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
			helpItemLayout.setVisibility(View.VISIBLE);
			helpItemLayout.setBackgroundResource(R.drawable.hzai1);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		case R.id.btnHelp3:
			// 背景について
			sm.play(SoundManager.CLICK);
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.VISIBLE);
			helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
			helpItemLayout.setVisibility(View.VISIBLE);
			helpItemLayout.setBackgroundResource(R.drawable.hsyan1);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		case R.id.btnHelp4:
			// 写真について
			sm.play(SoundManager.CLICK);
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.VISIBLE);
			helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
			helpItemLayout.setVisibility(View.VISIBLE);
			helpItemLayout.setBackgroundResource(R.drawable.hphoto1);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		case R.id.btnHelp5:
			// ドーピングヘアについて
			sm.play(SoundManager.CLICK);
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.VISIBLE);
			helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
			helpItemLayout.setVisibility(View.VISIBLE);
			helpItemLayout.setBackgroundResource(R.drawable.hkami1);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		case R.id.btnHelp6:
			// オモイケの尼について
			sm.play(SoundManager.CLICK);
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.VISIBLE);
			helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
			helpItemLayout.setVisibility(View.VISIBLE);
			helpItemLayout.setBackgroundResource(R.drawable.homoike1);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		case R.id.btnHelp9:
			// イベントお試しについて
			sm.play(SoundManager.CLICK);
			detailShown = true;
			helpScroll = (ScrollView) findViewById(R.id.scrHelp);
			helpScroll.setVisibility(View.VISIBLE);
			helpItemLayout = (LinearLayout) findViewById(R.id.lnrHelp1);
			helpItemLayout.setVisibility(View.VISIBLE);
			helpItemLayout.setBackgroundResource(R.drawable.evant1);
			selectScroll = (ScrollView) findViewById(R.id.scrSelect);
			selectScroll.setVisibility(View.GONE);
			selectLayout = (LinearLayout) findViewById(R.id.lnrSelect);
			selectLayout.setVisibility(View.GONE);
			break;

		// detailShown is not changed, since the confirmation dialog does not replace the list
		// view.
		case R.id.btnHelp10:
			// データ再計算の確認
			sm.play(SoundManager.CLICK);
			// Id 1 is the recalculation dialog built in onCreateDialog.
			showDialog(1);
			break;

		}
	}

	// 再計算確認ダイアログ作成
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Managed dialogs are built once per id and reused by later showDialog calls; any id other
		// than 1 returns null.
		switch (id) {
		case 1:
			// 再計算ダイアログ
			dialog = new Dialog(this, R.style.Theme_CustomDialog);
			dialog.setContentView(R.layout.dlg_recalc);

			Button yesButton = (Button) dialog.findViewById(R.id.btnDlgEndYes);
			yesButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Recalculates the save data before the dialog closes; the screen's list or
					// detail state is not touched.
					Util.recalcSaveData(HelpActivity.this);

					dismissDialog(1);
				}
			});

			Button noButton = (Button) dialog.findViewById(R.id.btnDlgEndNo);
			noButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissDialog(1);
				}
			});
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void execDestroy() {
		// Releases the click sounds created in execCreate.
		sm.release();
	}
}
