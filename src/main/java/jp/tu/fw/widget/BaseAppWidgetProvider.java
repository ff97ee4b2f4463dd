/*
 * Base for home-screen widget providers whose four lifecycle callbacks are final. Each callback
 * makes sure a logger exists, logs the event with the runtime class name and calls the matching
 * exec hook that subclasses override. Any exception is caught and logged instead of escaping the
 * callback. Enable and disable run the hook before the superclass call, while update and delete
 * run it after. setLogger picks the logger, and by default it uses LogNoWrite.
 */
package jp.tu.fw.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

/**
 * ウィジェットのベースクラス
 */
public class BaseAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Stays null until a callback calls setLogger; subclasses override setLogger to supply another
	 * logger.
	 */
	public ILogger logger = null;

	protected void setLogger() {
		logger = new LogNoWrite();
	}

	/**
	 * ウィジェット設置時
	 */
	@Override
	public final void onEnabled(Context _context) {
		// Unlike the other callbacks, this one calls setLogger even when a logger already exists,
		// which replaces it.
		try {
			// ロガーの設定
			setLogger();

			logger.outi("onEnabled (有効遷移) " + this.getClass().getName());
			execEnabled(_context);

			super.onEnabled(_context);
		} catch (Exception e) {
			logger.oute("onEnabled (有効遷移) " + this.getClass().getName(), e);
		}
	}

	/**
	 * Empty hooks like this one are the extension points, since the callbacks that call them are
	 * final.
	 */
	protected void execEnabled(Context _context) {
	}

	/**
	 * ウィジェット更新時
	 */
	@Override
	public final void onUpdate(Context _context, AppWidgetManager _appWidgetManager,
			int[] _appWidgetIds) {
		try {
			// ブロードキャストごとにインスタンスが作られるため、未設定ならロガーを設定
			if (logger == null) {
				setLogger();
			}
			logger.outi("onUpdate (更新) " + this.getClass().getName());

			// Here and in onDeleted the superclass runs before the hook; in onEnabled and
			// onDisabled it runs after.
			super.onUpdate(_context, _appWidgetManager, _appWidgetIds);
			execUpdate(_context, _appWidgetManager, _appWidgetIds);
		} catch (Exception e) {
			logger.oute("onUpdate (更新) " + this.getClass().getName(), e);
		}
	}

	protected void execUpdate(Context _context, AppWidgetManager _appWidgetManager,
			int[] _appWidgetIds) {
	}

	/**
	 * ウィジェット削除時
	 */
	@Override
	public final void onDeleted(Context _context, int[] _appWidgetIds) {
		try {
			if (logger == null) {
				setLogger();
			}
			logger.outi("onDeleted (削除) " + this.getClass().getName());

			super.onDeleted(_context, _appWidgetIds);
			execDeleted(_context, _appWidgetIds);
		} catch (Exception e) {
			logger.oute("onDeleted (削除) " + this.getClass().getName(), e);
		}
	}

	protected void execDeleted(Context _context, int[] _appWidgetIds) {
	}

	/**
	 * ウィジェット無効化時
	 */
	@Override
	public final void onDisabled(Context _context) {
		try {
			if (logger == null) {
				setLogger();
			}
			logger.outi("onDisabled (無効遷移) " + this.getClass().getName());
			execDisabled(_context);

			super.onDisabled(_context);
		} catch (Exception e) {
			logger.oute("onDisabled (無効遷移) " + this.getClass().getName(), e);
		}
	}

	protected void execDisabled(Context _context) {
	}

}
