package jp.tu.fw.view.block;

import android.widget.LinearLayout;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * A layer that stays put. setShape, count and redraw do nothing, so its position is applied only
 * here.
 */
public class LineLayer extends MoveLayer {

	/**
	 * コンストラクタ
	 * 
	 * @param _base
	 * @param _blockNum
	 * @param _lineColor
	 * @param _baseColor
	 * @param _basePos
	 * @param _blockSize
	 * @param _lineSize
	 * @param _screenBlockNum
	 * @param _activity
	 */
	public LineLayer(LinearLayout _base
					, IntPairDto _blockNum
					, int _lineColor
					, int _baseColor
					, IntPairDto _basePos
					, int _blockSize
					, int _lineSize
					, IntPairDto _screenBlockNum
					, BaseActivity _activity){

		super(_base, _blockNum, _lineColor, _baseColor, _basePos, _blockSize, _lineSize, _screenBlockNum, _activity);
		
	}
	
	@Override
	public void setShape(int[][][] _shape) {
		// 利用しない
	}

	@Override
	public void count(boolean _init) {
		// 利用しない
	}
	
	/**
	 * 初期位置セット
	 * @param _x
	 * @param _y
	 */
	@Override
	public void setInitPosition( int _x, int _y ) {
		
		// dspMargin is read after super.setInitPosition has run.
		super.setInitPosition(_x, _y);
		// いきなり画面セット
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
		// Applied directly because redraw is a no-op for this class.
		params.setMargins(dspMargin.x, dspMargin.y, 0, 0);
		layout.setLayoutParams(params);
		
	}

	@Override
	public void redraw() {
		// NOP 利用しない

	}

}
