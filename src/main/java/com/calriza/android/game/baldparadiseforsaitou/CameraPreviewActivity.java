/*
 * Shows the saved image.png from the app's directory and lets the player share it or go back. OK
 * plays a click, opens a chooser for a send intent carrying a caption and the file, then closes
 * with RESULT_OK; cancel closes with RESULT_CANCELED. Background music is created on each resume
 * and released on pause. The sound manager lives from create to destroy.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import jp.tu.fw.activity.BaseActivity;

public class CameraPreviewActivity extends BaseActivity {

	/** サウンドマネージャ */
	private SoundManager sm = null;
	/** メディアプレイヤーファクトリー */
	private MediaPlayerFactory mpf = null;
	
	// 画像ファイルのパス
	private String filePath = null;
	
	/**
	 * The path is fixed when the activity is constructed, so the preview and the shared stream
	 * name the same file.
	 */
	public CameraPreviewActivity() {
		filePath = Util.getDirPath() + "/" + "image.png";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.camerapreview;
	}
	
	@Override
	protected void execCreate(Bundle _savedInstanceState) {
		
		// サウンドマネージャー
		sm = new SoundManager(this);
		
		// プレビュー画像を更新
		Bitmap image = BitmapFactory.decodeFile(filePath);
        // If decodeFile could not read the file, image is null and the preview stays empty instead
        // of failing.
        ImageView img = (ImageView)findViewById(R.id.imgPreview);
        img.setImageBitmap(image);
		
        // OKボタン
        Button okButton = (Button)findViewById(R.id.btnPreviewOk);
        okButton.setOnClickListener(this);
        // キャンセルボタン
        Button cancelButton = (Button)findViewById(R.id.btnPreviewCancel);
        cancelButton.setOnClickListener(this);
		
	}
	
    @Override
    protected void execResume() {
        // メディアプレイヤーの生成
        mpf = new MediaPlayerFactory(this);
        // A new factory is made on every resume and execPause releases it, so create and release
        // pair up for each visible period.
        mpf.create(MediaPlayerFactory._BGM_NORMAL);
        mpf.play();
    }
	
	@Override
	protected void execPause() {
		if (mpf != null) {
            mpf.release();
        }

        // メモリ解放
        System.gc();
        // The gc request and the 500 ms sleep hold the caller for half a second each time the
        // screen is left.
        try {
            Thread.sleep(500);
        } catch (Exception e) {}
	}
	
	@Override
	protected void execClick(View _view) {
		int id = _view.getId();
		// OK closes with RESULT_OK and cancel with RESULT_CANCELED, so the two exits can be told
		// apart.
		switch(id) {
		// OK
		case R.id.btnPreviewOk:
			// 効果音再生
            sm.play(SoundManager.CLICK);
            
            // 写真を添付して共有
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "「ハゲパラ Let's 育毛」こんな毛？生えてキター！！\nhttp://www.hairgame.example/android/index.html #ハゲパラ");
            // The stream URI is built from the same path the preview decoded.
            Uri screenshotUri = Uri.parse("file://" + filePath);
            // setType replaces the earlier text/plain, so the intent goes out as image/png while
            // keeping both the caption and the stream extra.
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(intent, "Share image using"));
            
			// 画面遷移
			this.closeActivity(RESULT_OK, false);
			break;

		// キャンセル
		case R.id.btnPreviewCancel:
			// 効果音再生
            sm.play(SoundManager.CLICK);
			// 画面遷移
			this.closeActivity(RESULT_CANCELED, false);
			break;
			
		default:
			break;
		}
	}


	@Override
	protected void execDestroy() {
		// sm is created in execCreate, so it is set by the time destroy runs.
		sm.release();
	}

}
