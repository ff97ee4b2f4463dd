package jp.tu.fw.view.block;

import android.widget.LinearLayout;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

public class LoopLayer extends MoveLayer {

	/**
	 * コンストラクタ
	 * 
	 * @param _base
	 * @param _shape[4][][]
	 * @param _backColor
	 * @param _lineColor
	 * @param _basePos
	 * @param _blockSize
	 * @param _lineSize
	 * @param _screenBlockNum
	 * @param _activity
	 */
	public LoopLayer(LinearLayout _base
					, int[][][] _shape
					, int _backColor
					, int _lineColor
					, IntPairDto _basePos
					, int _blockSize
					, int _lineSize
					, IntPairDto _screenBlockNum
					, BaseActivity _activity ){

		super(_base, _shape, _backColor, _lineColor, _basePos, _blockSize, _lineSize, _screenBlockNum, _activity);
		
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param _base
	 * @param _shape
	 * @param _basePos
	 * @param _blockSize
	 * @param _lineSize
	 * @param _screenBlockNum
	 * @param _activity
	 */
	public LoopLayer(LinearLayout _base
					, int[][][] _shape
					, IntPairDto _basePos
					, int _blockSize
					, int _lineSize
					, IntPairDto _screenBlockNum
					, BaseActivity _activity){

		super(_base, _shape, _basePos, _blockSize, _lineSize, _screenBlockNum, _activity);
		
	}

	/**
	 * Moves one unit per step in moveDirection and wraps at the limits. moveLimitUpper is the
	 * smaller bound and moveLimitLower the larger.
	 */
	@Override
	protected void move() {

		dspMargin.x += (unit * moveDirection.x);
		dspMargin.y += (unit * moveDirection.y);
		// Passing either bound jumps straight to the opposite one and drops the overshoot. For
		// example, with bounds -100 and 0, unit 22 and direction -1, -88 becomes -110 and is reset
		// to 0.
		if( dspMargin.x < moveLimitUpper.x ) {
			dspMargin.x = moveLimitLower.x;
		}
		else if( dspMargin.x > moveLimitLower.x ) {
			dspMargin.x = moveLimitUpper.x;
		}

		if( dspMargin.y < moveLimitUpper.y ) {
			dspMargin.y = moveLimitLower.y;
		}
		else if( dspMargin.y > moveLimitLower.y ) {
			dspMargin.y = moveLimitUpper.y;
		}
		
	}
}
