/*
 * Static helpers for the game: slices of the hair kind enum, drawing a number as digit images, the
 * storage directory path, banner ad setup and the experience curve. recalcSaveData uses that curve
 * to rebuild the saved level and leftover experience from the stored per-kind counts, then writes
 * them back through PrefUtil.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calriza.android.game.baldparadiseforsaitou.R;

import java.util.List;

import jp.tu.fw.io.FileRw;
import jp.tu.fw.util.PrefUtil;

public class Util {
	/**
	 * Drawable for each digit, indexed by the digit value 0 to 9.
	 */
	private static int[] numImageIdArray = new int[]{
		R.drawable.no0,
		R.drawable.no1,
		R.drawable.no2,
		R.drawable.no3,
		R.drawable.no4,
		R.drawable.no5,
		R.drawable.no6,
		R.drawable.no7,
		R.drawable.no8,
		R.drawable.no9
	};

	public static Const.Hair.Kind[] getHairKindArray(int _start, int _end){
		int num = 0;
		// An _end of 0 means through the last kind; otherwise _end is exclusive. With start 1 and
		// end 0 the result is every kind after index 0.
		if(_end == 0){
			num = Const.Hair.Kind.values().length - _start;
		}else{
			num = _end - _start;
		}
		Const.Hair.Kind[] ret = new Const.Hair.Kind[num];
		System.arraycopy(Const.Hair.Kind.values(), _start, ret, 0, num);
		return ret;
	}

	public static boolean setNumberImg(long _value, List<ImageView> _viewList, boolean _zeroPad){
		boolean ret = true;
		if(_viewList == null || _viewList.size() <= 0){
			return false;
		}
		// Index 0 of the list is the ones place and index 1 the tens. Digits beyond the list size
		// are dropped, so 12345 on three views shows 345.
		int[] numArray = new int[_viewList.size()];
		for(int i=0; i<_viewList.size(); i++){
			ImageView img = _viewList.get(i);
			// Every view is hidden and cleared first, so any view skipped below stays hidden.
			img.setVisibility(View.GONE);
			img.setImageResource(0);
			long upperPlace = (long)Math.pow(10.0, i+1);
			long place = (long)Math.pow(10.0, i);
			numArray[i] = (int)((_value % upperPlace) / place);
		}
		boolean digitShown = false;
		// Walks from the most significant place. Without padding, leading zeros stay hidden, and a
		// zero shows only after a nonzero digit or in the ones place: 305 on four views shows 305,
		// or 0305 with padding, and a value of 0 shows a single 0.
		for(int i=_viewList.size()-1; i>=0 ; i--){
			ImageView img = _viewList.get(i);
			int num = numArray[i];
			if(num > 9){
				return false;
			}
			if(_zeroPad){
				img.setImageResource(numImageIdArray[num]);
				img.setVisibility(View.VISIBLE);
			} else{
				if(num != 0){
					img.setImageResource(numImageIdArray[num]);
					img.setVisibility(View.VISIBLE);
					digitShown = true;
				}else if(digitShown || i == 0){
					img.setImageResource(numImageIdArray[num]);
					img.setVisibility(View.VISIBLE);
				}
			}
		}
		return ret;
	}
	
	public static String getDirPath(){
		return FileRw.getExtDirPath() + "/baldParadise";
	}
	
	public static void setupAdvertisement(Activity _activity, int _id) {
		LinearLayout adLnr = (LinearLayout)_activity.findViewById(_id);
		AdView adView = new AdView(_activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		// The id must name a LinearLayout in the current content view, and the banner is appended
		// after any children it already has.
		adLnr.addView(adView);

		AdRequest ar = new AdRequest();
		adView.loadAd(ar);
	}
	
	/**
	 * 現在のレベルから次のレベルに上がるのに必要な経験値を返す
	 * 6までは30ずつ上がる
	 * 7-12までは100ずつ上がる
	 * 13-199までは150ずつ上がる
	 * 200以上は8000ずつ上がる
	 */
	public static int getLevelupEp(int _level){
		// The base values make the steps join: level 6 needs 210 and level 7 needs 310; level 12
		// needs 810 and 13 needs 960; level 199 needs 28860 and 200 needs 36860.
		int ret = 0;
		if(_level < 7){
			ret = 30 + (_level * 30);
		}else if(_level < 13){
			ret = 210 + ((_level - 6) * 100);
		}else if(_level < 200){
			ret = 810 + ((_level - 12) * 150);
		}else{
			ret = 28860 + ((_level - 199) * 8000);
		}
		return ret;
	}
	
	public static void recalcSaveData(Context _context){
		long ep = 0;
		int level = 1;

		Const.Hair.Kind[] kinds = Const.Hair.Kind.values();
		// Starts at index 1, so the first kind adds no experience.
		for(int i=1; i<kinds.length;i++){
			Const.Hair.Kind hair = kinds[i];
			int count = PrefUtil.getInt("ihen" + hair.toString(), "pref_bald_paradise_for_saitou_status", _context);
			// The total is kept in a long, so the product of count and per-kind value is summed
			// without int overflow.
			ep += (long)count * hair.getEp();
		}

		// Spends experience level by level from 1. A total of 100 pays 60 for level 1 and leaves
		// 40 against level 2's 90, so level 2 with 40 left is stored.
		while(true){
			int levelupPoint = getLevelupEp(level);
			if(ep < levelupPoint){
				break;
			}else{
				ep -= levelupPoint;
				level++;
			}
		}

		PrefUtil.setInt(level, "ihl", "pref_bald_paradise_for_saitou_status", _context);
		// The remainder is always below the next level's int requirement, so the cast fits.
		PrefUtil.setInt((int)ep, "ihep", "pref_bald_paradise_for_saitou_status", _context);

		// Each of the seven itt keys is set to 1, whatever was stored before.
		PrefUtil.setInt(1, "itt1", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "itt2", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "itt3", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "itt4", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "itt5", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "itt6", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "itt7", "pref_bald_paradise_for_saitou_status", _context);
	}
}
