/*
 * Builds a grid of solid-colour View blocks inside a new vertical LinearLayout, adds it to the
 * given base layout, and converts between block indexes and pixel offsets. Both constructors run
 * init, then fix blockNum, then setLayer, which reads everything the two earlier steps set. Blocks
 * are kept in layerArray indexed [x][y] for subclasses, which override redraw and count (empty
 * here) and use the conversion helpers with basePos and unit.
 */
package jp.tu.fw.view.block;

import android.view.View;
import android.widget.LinearLayout;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.dto.IntPairDto;
import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;

public class BaseLayer {
	
	/** 画面紐付け用　*/
	protected LinearLayout base;
	protected BaseActivity activity;
	/** 実行時管理用 **/
	protected LinearLayout layout;
	protected View[][] layerArray;
	/** 個数 **/
	protected IntPairDto blockNum;
	/** 座標 **/
	protected IntPairDto basePos;
	/** 背景色 */
	protected int lineColor;
	/** ブロック色 */
	protected int blockColor;
	/** 単位ブロックサイズ */
	protected int unit;
	/** ブロックサイズ */
	protected int blockSize;
	/** 線サイズ */
	protected int lineSize;
	
	/** ロガー */
	protected ILogger logger = null;
	
	/**
	 * コンストラクタ
	 * 
	 * @param _base
	 * @param _blockNum
	 * @param _backColor
	 * @param _lineColor
	 * @param _baseColor
	 * @param _basePos
	 * @param _blockSize
	 * @param _lineSize
	 * @param _activity
	 */
	public BaseLayer(LinearLayout _base
					, IntPairDto _blockNum
					, int _backColor
					, int _lineColor
					, int _baseColor
					, IntPairDto _basePos
					, int _blockSize
					, int _lineSize
					, BaseActivity _activity){

		// init must run first: setLayer reads activity, lineColor, blockColor, blockSize, lineSize
		// and basePos from it.
		init(_base, _lineColor, _baseColor, _blockSize, _lineSize, _activity);
		
		// ブロック数セット
		blockNum = _blockNum;
		
		setLayer(_backColor, _basePos);
		
	}

	/**
	 * コンストラクタ
	 * 
	 * @param _base
	 * @param _shape
	 * @param _backColor
	 * @param _lineColor
	 * @param _baseColor
	 * @param _basePos
	 * @param _blockSize
	 * @param _lineSize
	 * @param _activity
	 */
	public BaseLayer(LinearLayout _base
					, int[][] _shape
					, int _backColor
					, int _lineColor
					, int _baseColor
					, IntPairDto _basePos
					, int _blockSize
					, int _lineSize
					, BaseActivity _activity){

		init(_base, _lineColor, _baseColor, _blockSize, _lineSize, _activity);

		int len = _shape.length;
		// The outer array length and the first row's length become the block counts; an empty
		// _shape throws here.
		int iLen = _shape[0].length;

		blockNum = new IntPairDto(len, iLen);
		
		setLayer(_backColor, _basePos);
		
	}

	/**
	 * 初期処理
	 * @param _base
	 * @param _lineColor
	 * @param _baseColor
	 * @param _blockSize
	 * @param _lineSize
	 * @param _activity
	 */
	private void init( LinearLayout _base
						, int _lineColor
						, int _baseColor
						, int _blockSize
						, int _lineSize
						, BaseActivity _activity ){
		
		logger = new LogNoWrite();

		// 画面紐付け
		base = _base;
		lineColor = _lineColor;
		blockColor = _baseColor;
		blockSize = _blockSize;
		lineSize = _lineSize;
		activity = _activity;
		// unit is the pitch from one block to the next, since each block carries lineSize on its
		// right: blockSize 20 and lineSize 2 give unit 22.
		unit = blockSize + lineSize;
		// Stays at the IntPairDto default unless setLayer gets a non-null _basePos.
		basePos = new IntPairDto();
		
	}

	/**
	 * 再描画処理
	 */
	public void redraw() {

	}
	
	/**
	 * 内部カウント処理
	 * @param _init
	 */
	public void count( boolean _init ) {
		
	}
	
	/**
	 * レイヤ生成
	 */
	private void setLayer(int _backColor, IntPairDto _basePos){

		// Columns first: blockNum.x columns by blockNum.y rows, and the loops below read both
		// counts back from this array.
		layerArray = new View[blockNum.x][blockNum.y];
		
		base.setBackgroundColor(_backColor);
		
		layout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if(_basePos != null) {
			basePos.set(_basePos);
			params.setMargins(_basePos.x, _basePos.y, 0, 0);
		}
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(lineColor);
		
		// 縦段生成
		for(int y=0;y<layerArray[0].length;y++){
			
			LinearLayout lnr = new LinearLayout(activity);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lnr.setLayoutParams(rowParams);
			lnr.setOrientation(LinearLayout.HORIZONTAL);
			lnr.setBackgroundColor(lineColor);
			
			// 横ブロック生成
			for(int x=0;x<layerArray.length;x++){
				
				View block = new View(activity);
				LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(blockSize, blockSize);
				int topMargin = 0;
				int leftMargin = 0;
				// Every block gets lineSize on its right and bottom, and only the first row and
				// column also get it on top and left, so every gap is one lineSize wide and the
				// lineColor background shows as grid lines. For blockSize 20, lineSize 2 and 3
				// columns, a row is 2 + 3 × 22 = 68 px wide.
				if(y == 0){
					topMargin = lineSize;
				}
				if(x == 0){
					leftMargin = lineSize;
				}
				blockParams.setMargins(leftMargin, topMargin, lineSize, lineSize);
				block.setLayoutParams(blockParams);
				block.setBackgroundColor(blockColor);
				lnr.addView(block);
				layerArray[x][y] = block;
				
			}
			
			layout.addView(lnr);
			
		}
		
		base.addView(layout);

	}
	
	/**
	 * ブロック数からピクセル座標に変換
	 * @param _x
	 * @param _y
	 * @return
	 */
	protected IntPairDto calcPos(int _x, int _y) {
		
		int x = basePos.x + (unit * _x);
		int y = basePos.y + (unit * _y);
		return new IntPairDto(x, y);

	}
	
	/**
	 * ブロック数からのピクセル座標算出
	 * @param _x
	 * @param _y
	 * @return IntPairDtoピクセル座標。
	 */
	protected IntPairDto block2pixel(int _x, int _y){
		
		int x = unit * _x;
		int y = unit * _y;
		return new IntPairDto(x, y);

	}
	
	/**
	 * ピクセル座標からブロック数算出（ブロックナンバーCalculator）
	 * @param _x
	 * @param _y
	 * @param _m
	 *			- 端数処理 0の場合切り上げ、0以外の場合切り捨て
	 * @return
	 */
	protected IntPairDto calcBlockNum( double _x, double _y, IntPairDto _m ){
	
		IntPairDto ret = new IntPairDto();
		// _m.x == 0 rounds up: with basePos.x 10, unit 22 and _x 40, (40 − 10) / 22 ≈ 1.36 gives
		// 2, while floor gives 1.
		if( _m.x == 0 ) {
			ret.x = (int)Math.ceil((_x - basePos.x) / unit);
		}
		else {
			ret.x = (int)Math.floor((_x - basePos.x) / unit);
		}

		if( _m.y == 0 ) {
			ret.y = (int)Math.ceil((_y - basePos.y) / unit);
		} else {
			ret.y= (int)Math.floor((_y - basePos.y) / unit);
		}
		return ret;
		
	}
	
	/**
	 * ピクセル座標からブロック数算出（ブロックナンバーCalculator）
	 * @param _org
	 * @return
	 */
	protected IntPairDto calcBlockNum(IntPairDto _org){
	
		IntPairDto ret = new IntPairDto();
		// Integer division truncates toward zero, so a point left of basePos by less than unit
		// maps to 0: −10 / 22 gives 0, whereas the double version with floor gives −1.
		ret.x = (_org.x - basePos.x) / unit;
		ret.y = (_org.y - basePos.y) / unit;
		return ret;
		
	}

}
