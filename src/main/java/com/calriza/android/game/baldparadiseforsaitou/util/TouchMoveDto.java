/*
 * Tracks one drag of a view positioned by margins. The constructor captures the touch-down point
 * and the view's starting margins. setMargin moves the view by the finger's offset, kept inside
 * its parent. isMove, checkArrive, init and initMargin read or reset that captured state.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

public class TouchMoveDto {
	public View view;
	public float initTouchX;
	public float initTouchY;
	public int marginTop;
	public int marginLeft;
	/**
	 * Latched by isMove once the drag passes its threshold, and read back through getMoveFlg.
	 */
	private boolean moveFlg;

	public TouchMoveDto(View _view, float _x, float _y){
		this.view = _view;
		this.initTouchX = _x;
		this.initTouchY = _y;
		// The cast requires MarginLayoutParams; these captured margins are the base that every
		// move offsets from and that initMargin restores.
		MarginLayoutParams layoutParam = (MarginLayoutParams)_view.getLayoutParams();
		this.marginTop = layoutParam.topMargin;
		this.marginLeft = layoutParam.leftMargin;
		this.moveFlg = false;
	}
	
	public void setMargin(float _x, float _y){
		MarginLayoutParams layoutParam = (MarginLayoutParams)view.getLayoutParams();
		int diffX = (int)(_x - initTouchX);
		int diffY = (int)(_y - initTouchY);
		layoutParam.leftMargin = marginLeft + diffX;
		layoutParam.topMargin = marginTop + diffY;

		View parent = (View)view.getParent();
		// Clamping keeps the whole view inside the parent: with parent height 800 and view height
		// 100, topMargin is held within 0 to 700.
		int topLimit = parent.getHeight() - view.getHeight();
		if(layoutParam.topMargin < 0){
			layoutParam.topMargin = 0;
		}else if(layoutParam.topMargin > topLimit){
			layoutParam.topMargin = topLimit;
		}
		int leftLimit = parent.getWidth() - view.getWidth();
		if(layoutParam.leftMargin < 0){
			layoutParam.leftMargin = 0;
		}else if(layoutParam.leftMargin > leftLimit){
			layoutParam.leftMargin = leftLimit;
		}
		view.setLayoutParams(layoutParam);
	}

	public void init(){
		initMargin();
		// The cast means init works only when the view is an ImageView.
		ImageView img = (ImageView)this.view;
		img.setImageBitmap(null);
		this.view.setVisibility(View.GONE);
	}

	public void initMargin(){
		MarginLayoutParams layoutParam = (MarginLayoutParams)view.getLayoutParams();
		layoutParam.leftMargin = marginLeft;
		layoutParam.topMargin = marginTop;
		view.setLayoutParams(layoutParam);
	}

	public boolean checkArrive(){
		boolean ret = false;
		MarginLayoutParams layoutParam = (MarginLayoutParams)this.view.getLayoutParams();
		View parent = (View)view.getParent();
		// Position as a fraction of the parent size: leftMargin 400 in a parent 1000 wide gives
		// 0.4, which is inside the 0.3 to 0.5 window.
		double leftRate = (double)layoutParam.leftMargin / (double)parent.getWidth();
		double topRate = (double)layoutParam.topMargin / (double)parent.getHeight();
		if(leftRate > 0.3 && leftRate < 0.5 &&
				topRate > 0.63){
			ret = true;
		}
		return ret;
	}

	public boolean isMove(float _x, float _y){
		boolean ret = false;
		// Positive when the finger moved up. With view height 100 the threshold is 50, so moving
		// from y 600 to 540 (diff 60) latches moveFlg, and later calls return true whatever the
		// position.
		float diffY = this.initTouchY - _y;
		float threshold = (float)(this.view.getHeight()*0.5);
		if(moveFlg || diffY > threshold){
			ret = true;
			moveFlg = true;
		}
		return ret;
	}
	
	public boolean getMoveFlg(){
		return this.moveFlg;
	}
}
