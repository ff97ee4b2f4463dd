/*
 * Base for the app's screens. Each final lifecycle callback logs the stage, calls super, then
 * calls an empty exec hook for a subclass, catching and logging any exception instead of letting
 * it propagate. onCreate runs its hooks in a fixed order: setLogger, isDspTitle, the layout from
 * getLayoutId, setCommonParamInit, init, draw(true), then execCreate. isPressBtn drops clicks from
 * creation or pause until resume, and while another click runs. Children open with this screen's
 * layout id as request code and close with an intent naming a target screen, an optional class to
 * open next and a redraw flag, which onActivityResult either handles or passes upward.
 */
package jp.tu.fw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.Map;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra keys written by closeActivity and read by onActivityResult.
	 */
	private static final String KEY_DSP_ID_INT = "dsp_id";
	private static final String KEY_OPEN_CLASS = "open_class";
	private static final String KEY_REDRAW_BOOL = "redraw_flag";
	/**
	 * CLOSE_SELF is also the default target id when the extra is absent.
	 */
	protected static final int CLOSE_SELF = 0;
	protected static final int CLOSE_ALL = 1;
	/**
	 * True while clicks must be ignored: set at creation and on pause, cleared at the end of
	 * onResume, and held for the duration of a click.
	 */
	protected boolean isPressBtn = false;

	public ILogger logger = null;

	protected abstract int getLayoutId();

	@Override
	protected final void onCreate(Bundle _savedInstanceState) {
		try {
			// The logger has to be set first, because every later step and the catch block call
			// it.
			this.setLogger();
			this.logger.outi("onCreate (初期起動) " + this.getClass().getName());

			this.isPressBtn = true;

			super.onCreate(_savedInstanceState);
			// requestWindowFeature must run before setContentView, so the title check comes first.
			if (!this.isDspTitle()) {
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			this.setContentView(this.getLayoutId());
			this.setCommonParamInit(this.getIntent());

			this.init();
			// draw receives true only here; onActivityResult redraws with false.
			this.draw(true);

			this.execCreate(_savedInstanceState);
		} catch (Exception e) {
			this.logger.oute("onCreate (初期起動) " + this.getClass().getName(), e);
		}
	}

	/**
	 * Override to supply a different ILogger.
	 */
	protected void setLogger() {
		this.logger = new LogNoWrite();
	}

	/**
	 * Return true to keep the window title; the default removes it.
	 */
	protected boolean isDspTitle() {
		return false;
	}

	/**
	 * Hook for reading incoming intent parameters before init runs.
	 */
	protected void setCommonParamInit(Intent _intent) {
	}

	protected void init() {
	}

	protected void draw(boolean _initFlg) {
	}

	protected void execCreate(Bundle _savedInstanceState) {
	}

	@Override
	protected final void onStart() {
		try {
			this.logger.outi("onStart (開始) " + this.getClass().getName());
			super.onStart();
			this.execStart();
		} catch (Exception e) {
			this.logger.oute("onStart (開始) " + this.getClass().getName(), e);
		}
	}

	protected void execStart() {
	}

	@Override
	protected final void onResume() {
		try {
			this.logger.outi("onResume (開始後) " + this.getClass().getName());
			super.onResume();
			this.execResume();
		} catch (Exception e) {
			this.logger.oute("onResume (開始後) " + this.getClass().getName(), e);
		}
		// Runs even when execResume threw, so clicks are re-enabled after every resume.
		this.isPressBtn = false;
	}

	protected void execResume() {
	}

	@Override
	protected final void onRestart() {
		try {
			this.logger.outi("onRestart (再開) " + this.getClass().getName());
			super.onRestart();
			this.execRestart();
		} catch (Exception e) {
			this.logger.oute("onRestart (再開) " + this.getClass().getName(), e);
		}
	}

	protected void execRestart() {
	}

	@Override
	protected final void onPause() {
		// Set before super.onPause, so clicks are blocked from pause until the next resume.
		this.isPressBtn = true;
		try {
			this.logger.outi("onPause (一時停止) " + this.getClass().getName());
			super.onPause();
			this.execPause();
		} catch (Exception e) {
			this.logger.oute("onPause (一時停止) " + this.getClass().getName(), e);
		}
	}

	protected void execPause() {
	}

	@Override
	protected final void onStop() {
		try {
			this.logger.outi("onStop (停止) " + this.getClass().getName());
			super.onStop();
			this.execStop();
		} catch (Exception e) {
			this.logger.oute("onStop (停止) " + this.getClass().getName(), e);
		}
	}

	protected void execStop() {
	}

	@Override
	protected final void onDestroy() {
		try {
			this.logger.outi("onDestroy (終了) " + this.getClass().getName());
			super.onDestroy();
			this.execDestroy();
		} catch (Exception e) {
			this.logger.oute("onDestroy (終了) " + this.getClass().getName(), e);
		}
	}

	protected void execDestroy() {
	}

	@Override
	public final void onClick(View _view) {
		// A click that arrives while another is being handled, or before resume, is dropped.
		if (!this.isPressBtn) {
			this.isPressBtn = true;
			try {
				this.execClick(_view);
				this.logger.outi("onClick (クリック) " + this.getClass().getName());
			} catch (Exception e) {
				this.logger.oute("onClick (クリック) " + this.getClass().getName(), e);
			}
			// Reached even after a failure, since the catch swallows the exception.
			this.isPressBtn = false;
		}
	}

	protected void execClick(View _view) {
	}

	@Override
	protected final void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		try {
			this.logger.outi("onActivityResult (子画面閉) " + this.getClass().getName());
			if (_data != null) {
				// The target id is a layout id. CLOSE_SELF (0) or this screen's own id means the
				// result is handled here. Any other id closes this screen and passes the result up
				// to its parent.
				int dspId = _data.getIntExtra(KEY_DSP_ID_INT, CLOSE_SELF);
				Class<?> openClass = (Class<?>)_data.getSerializableExtra(KEY_OPEN_CLASS);
				boolean redrawFlag = _data.getBooleanExtra(KEY_REDRAW_BOOL, false);
				if (dspId == this.getLayoutId() || dspId == CLOSE_SELF) {
					// A requested class opens as a new child from this screen instead of running
					// the result hook.
					if (openClass != null) {
						this.openChildActivity(openClass, null);
					} else {
						if (redrawFlag) {
							this.draw(false);
						}
						this.execActivityResult(_requestCode, _resultCode, _data);
					}
				}else{
					// The open class is not forwarded on this path; only the result code, target
					// id and redraw flag travel up.
					this.closeActivity(_resultCode, dspId, redrawFlag);
				}
			} else {
				// A result with no data, such as a child closed by the back key, is handled here.
				this.execActivityResult(_requestCode, _resultCode, _data);
			}
		} catch (Exception e) {
			this.logger.oute("onActivityResult (子画面閉) " + this.getClass().getName(), e);
		}
	}

	protected void execActivityResult(int _requestCode, int _resultCode, Intent _data) {
	}
	
	
	public final void openChildActivity(Class<?> _childActivity, Map<String, String> _param){
		Intent intent = new Intent(this, _childActivity);
		setCommonParamTrans(intent);

		// Each map entry becomes a string extra after setCommonParamTrans has added its own, so a
		// key with the same name replaces the common one.
		if (_param != null && !_param.isEmpty()) {
			for (Map.Entry<String, String> entry : _param.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		startActivityForResult(intent, getLayoutId());

	}
	
	/**
	 * The shorter overloads fill a missing target, class or redraw flag with CLOSE_SELF, null or
	 * false.
	 */
	public final void closeActivity(int _result, int _transId, boolean _redrawFlag){
		closeActivity(_result, _transId, null, _redrawFlag);
	}
	
	public final void closeActivity(int _result, boolean _redrawFlag){
		closeActivity(_result, CLOSE_SELF, null, _redrawFlag);
	}

	public final void closeActivity(int _result, int _transId, Class<?> _openClass){
		closeActivity(_result, _transId, _openClass, false);
	}

	public final void closeActivity(int _result, int _transId, Class<?> _openClass, boolean _redrawFlag){
		Intent intent = new Intent();
		// CLOSE_SELF (0) means the direct parent handles the result.
		intent.putExtra(KEY_DSP_ID_INT, _transId);
		intent.putExtra(KEY_OPEN_CLASS, _openClass);
		intent.putExtra(KEY_REDRAW_BOOL, _redrawFlag);

		// Runs after the routing extras are set, so a subclass can add extras, or replace these,
		// before setResult and finish.
		setReturnValue(intent);

		this.setResult(_result, intent);
		this.finish();
	}
	
    /**
     * Hook for adding common extras to every child intent before the caller's parameters.
     */
    protected void setCommonParamTrans(Intent intent) {
	}


	/**
	 * Hook for adding values to the result intent returned to the parent.
	 */
	protected void setReturnValue(Intent intent) {
	}

}
