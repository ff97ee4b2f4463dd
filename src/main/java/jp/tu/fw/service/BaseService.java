/*
 * Base for started services whose final lifecycle callbacks each log the phase with the class name
 * and then defer to an overridable hook. onCreate first calls setLogger, then execCreate, then the
 * superclass; onStart calls the superclass, then execStart; onDestroy calls execDestroy, then the
 * superclass. Any exception from these steps is caught and logged, not rethrown.
 */
package jp.tu.fw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

public class BaseService extends Service {

	// ロガー宣言
	public ILogger logger = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public final void onCreate(){

		try{
			// ロガーセット
			setLogger();
			logger.outi("onCreate (初期処理) " + this.getClass().getName());
			
			// 事前処理
			execCreate();
			
			super.onCreate();
			
		} catch ( Exception e ) {
			logger.oute("onCreate (初期処理) " + this.getClass().getName(), e);
		}
		
	}
	
	// ロガーセット
	protected void setLogger() {
		// Runs at the start of onCreate; onStart and onDestroy reuse the logger set here, so an
		// override must assign it.
		logger = new LogNoWrite();
	}

	@Override
	public final void onStart(Intent intent, int startId){
		
		try{
			logger.outi("onStart (開始) " + this.getClass().getName());
			
			super.onStart(intent, startId);
			execStart(intent,startId);
		} catch ( Exception e ) {
			logger.oute("onStart (開始) " + this.getClass().getName(), e);
		}
		
	}
	
	@Override
	public final void onDestroy(){
		
		try{
			logger.outi("onDestroy (終了) " + this.getClass().getName());
			execDestroy();
			super.onDestroy();
		} catch ( Exception e ) {
			logger.oute("onDestroy (終了) " + this.getClass().getName(), e);
		}
		
	}
	
	// 生成時メソッド（サブクラスで必要なら記述）
	protected void execCreate(){
	}
	// 開始時メソッド（サブクラスで必要なら記述）
	protected void execStart(Intent intent, int startId){
	}
	// 終了時メソッド（サブクラスで必要なら記述）
	protected void execDestroy(){
	}
}
