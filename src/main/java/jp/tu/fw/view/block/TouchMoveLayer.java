package jp.tu.fw.view.block;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * A MoveLayer that the user drags by whole blocks. It listens to touches on its own layout.
 */
public class TouchMoveLayer extends MoveLayer implements View.OnTouchListener {

	/** タッチ開始時のスクリーン座標 */
	protected float touchX;
	protected float touchY;

	/** タッチ開始時の位置（ブロック数） */
	protected IntPairDto startPos;

	public TouchMoveLayer(LinearLayout _base, int[][][] _shape, int _backColor, int _lineColor,
			IntPairDto _margin, int _blockSize, int _lineSize, IntPairDto _screenBlockNum,
			BaseActivity _activity) {
		super(_base, _shape, _backColor, _lineColor, _margin, _blockSize, _lineSize, _screenBlockNum,
				_activity);
		init();
	}

	public TouchMoveLayer(LinearLayout _base, int[][][] _shape, IntPairDto _margin, int _blockSize,
			int _lineSize, IntPairDto _screenBlockNum, BaseActivity _activity) {
		super(_base, _shape, _margin, _blockSize, _lineSize, _screenBlockNum, _activity);
		init();
	}

	private void init() {
		startPos = calcBlockNum(dspMargin);
		layout.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View _v, MotionEvent _event) {
		float posX = _event.getRawX();
		float posY = _event.getRawY();

		switch (_event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ブロック単位でのスタート位置とタッチ開始のスクリーン座標を保持
			startPos = calcBlockNum(dspMargin);
			touchX = posX;
			touchY = posY;
			// 最前面に
			setLayout(1);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// 移動したブロック数の計算
			int dspX = Math.round((posX - touchX) / unit);
			int dspY = Math.round((posY - touchY) / unit);
			setPosition(startPos.x + dspX, startPos.y + dspY);
			// 移動中は最前面、離したら元の重なりに
			setLayout(_event.getAction() == MotionEvent.ACTION_MOVE ? 1 : 0);
			break;
		default:
			// キャンセル等はスタート位置に戻す
			setPosition(startPos.x, startPos.y);
			setLayout(0);
		}
		return true;
	}

	/**
	 * Puts the layer at the given block position, kept within its move limits, and shows it there.
	 */
	public void setPosition(int _x, int _y) {
		dspMargin = calcPos(_x, _y);
		dspMargin.x = Math.max(moveLimitUpper.x, Math.min(moveLimitLower.x, dspMargin.x));
		dspMargin.y = Math.max(moveLimitUpper.y, Math.min(moveLimitLower.y, dspMargin.y));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.setMargins(dspMargin.x, dspMargin.y, 0, 0);
		layout.setLayoutParams(params);
	}

	/**
	 * 1 lifts the layer above the other children of its base, 0 lays it back among them. The
	 * children keep their order, which in a LinearLayout decides where each is drawn, and the layer
	 * is never taken out of its base while a touch on it goes on.
	 */
	public void setLayout(int _mode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			layout.setTranslationZ(_mode == 1 ? 1 : 0);
		}
	}
}
