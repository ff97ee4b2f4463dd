/*
 * Keeps one hair slot's state: its kind, its growth stage (nothing, first, second, third), its
 * experience points ep and the time it last grew. The state is stored in the status preferences
 * under the prefixes chldd, shk, shs and ihep, each followed by the slot number. grow turns the
 * elapsed seconds into points and moves the stage forward, and born and lost also change the
 * state. Each of these sets changeFlag, and the next draw that shows the image plays a one-time
 * animation for that flag and then clears it. Static helpers map saved strings back to drug and
 * item enum constants.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.calriza.android.game.baldparadiseforsaitou.R;
import com.calriza.android.game.baldparadiseforsaitou.util.Const.Drug;
import com.calriza.android.game.baldparadiseforsaitou.util.Const.Hair;
import com.calriza.android.game.baldparadiseforsaitou.util.Const.Item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.util.PrefUtil;

/**
 * 毛DTO
 *
 */
public class HairDto {

	/**
	 * Growth is measured from this time, and every grow(Calendar, ...) moves it forward even when
	 * it adds no points.
	 */
	private Calendar lastDrawDate;
	private Hair.Kind kind;
	private Hair.Status status;
	/**
	 * Points toward the next stage. They are reduced by time1 when the hair moves from first to
	 * second, but not reduced when it reaches third.
	 */
	private int ep;
	/**
	 * Set by born, lost, a stage change or setChangeFlag; draw uses it to play one animation and
	 * then clears it.
	 */
	private boolean changeFlag;
	private boolean dropFlag;

	/**
	 * コンストラクタ
	 */
	public HairDto() {
		//ミリ秒を0にした現在時刻
		Calendar nowDate = Calendar.getInstance();
		nowDate.set(Calendar.MILLISECOND, 0);
		lastDrawDate = nowDate;

		kind = Hair.Kind.nothing;
		status = Hair.Status.nothing;
		ep = 0;
		changeFlag = false;
		dropFlag = false;
	}

	/**
	 * コンストラクタ
	 */
	public HairDto(int _num, Context _context) {
		// When no date is stored, the current time is used, so no growth is counted for the time
		// before loading.
		Calendar date =PrefUtil.getCalendar("chldd" + _num, "pref_bald_paradise_for_saitou_status", _context);
		if(date == null) {
			lastDrawDate = Calendar.getInstance();
		}
		else {
			lastDrawDate = date;
		}

		String kindStr = PrefUtil.getString("shk" + _num, "pref_bald_paradise_for_saitou_status", _context);
		// Missing or unrecognised strings become nothing.
		kind = getHariKind(kindStr);

		// Only the stage names first, second and third are recognised; a missing or other string
		// loads as nothing.
		String statusStr = PrefUtil.getString("shs" + _num, "pref_bald_paradise_for_saitou_status", _context);
		status = getHariStatu(statusStr);

		ep = PrefUtil.getInt("ihep" + _num, "pref_bald_paradise_for_saitou_status", _context);

		changeFlag = false;
		dropFlag = false;
	}

	/**
	 * 毛のID一覧を取得します。
	 * @return
	 */
	public static List<Integer> getHairIdList() {
		// A new list of the 12 hair image view ids is built on each call, always in the same
		// order.
		List<Integer> ret = new ArrayList<Integer>(0);
		ret.add(R.id.ImgHair11);
		ret.add(R.id.ImgHair12);
		ret.add(R.id.ImgHair21);
		ret.add(R.id.ImgHair22);
		ret.add(R.id.ImgHair23);
		ret.add(R.id.ImgHair31);
		ret.add(R.id.ImgHair32);
		ret.add(R.id.ImgHair41);
		ret.add(R.id.ImgHair42);
		ret.add(R.id.ImgHair43);
		ret.add(R.id.ImgHair51);
		ret.add(R.id.ImgHair52);
		return ret;
	}



	/**
	 * 文字列から薬種類を取得します。
	 * @param _str
	 * @return
	 */
	public static Drug.Kind getDrugKind(String _str) {
		Drug.Kind ret = Drug.Kind.nothing;
		Drug.Kind[] drugArray = Drug.Kind.values();
		// Index 0 of values() is skipped. A null string, or one matching no later constant, gives
		// nothing.
		for(int i = 1; i < drugArray.length; i++) {
			Drug.Kind drug = drugArray[i];
			if(drug.toString().equals(_str)) {
				ret = drug;
				break;
			}
		}
		return ret;
	}

	/**
	 * 文字列からアイテム種類を取得します。
	 * @param _str
	 * @return
	 */
	public static Item.Kind getItemKind(String _str) {
		Item.Kind ret = Item.Kind.nothing;
		Item.Kind[] itemArray = Item.Kind.values();
		// Same lookup as getDrugKind: index 0 is skipped, and any string that doesn't match gives
		// nothing.
		for(int i = 1; i < itemArray.length; i++) {
			Item.Kind item = itemArray[i];
			if(item.toString().equals(_str)) {
				ret = item;
				break;
			}
		}
		return ret;
	}

	/**
	 * 設定を保存します。
	 */
	public void save(Context _context, int _num) {
		// Writes the four keys that the (int, Context) constructor reads. changeFlag and dropFlag
		// are not stored, so a reloaded hair always starts with both false.
		PrefUtil.setCalendar(lastDrawDate, "chldd" + _num, "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setString(kind.toString(), "shk" + _num, "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setString(status.toString(), "shs" + _num, "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(ep, "ihep" + _num, "pref_bald_paradise_for_saitou_status", _context);
	}

	/**
	 * 無のステータスかチェックします。
	 * @return
	 */
	public boolean isStatusNothing() {
		return Hair.Status.nothing.equals(status);
	}

	/**
	 * 抜けたかを取得します。
	 * @return
	 */
	public boolean isDrop() {
		return dropFlag;
	}

	/**
	 * 三段階目の状態かチェックします。
	 * @return
	 */
	public boolean isStatusThird() {
		return Hair.Status.third.equals(status);
	}

	/**
	 * 1段階目or2段階目の状態かチェックします。
	 * @return
	 */
	public boolean isStatusFirstSecond() {
		return Hair.Status.first.equals(status) | Hair.Status.second.equals(status);
	}

	/**
	 * 1段階目の状態かチェックします。
	 * @return
	 */
	public boolean isStatusFirst() {
		return Hair.Status.first.equals(status);
	}

	/**
	 * 2段階目の状態かチェックします。
	 * @return
	 */
	public boolean isStatusSecond() {
		return Hair.Status.second.equals(status);
	}

	/**
	 * 種類を取得します。
	 * @return
	 */
	public Hair.Kind getHairKind() {
		return kind;
	}

	/**
	 * 成長させます。
	 * @param _date
	 * @param _level
	 * @param _speedupFlag 成長倍速フラグ
	 * @param _dirtyFlag 汚れフラグ（成長しない）
	 */
	public void grow(Calendar _date, int _level, boolean _speedupFlag, boolean _dirtyFlag) {
		long diff = 0;
		// When the hair is dirty or dropped, diff stays 0, but lastDrawDate still moves forward at
		// the next step, so that time is lost and not carried over.
		if(!_dirtyFlag && !dropFlag) {
			// Whole seconds since the last growth. For example, 90,500 ms gives 90, and speedup
			// doubles it to 180.
			diff = (_date.getTimeInMillis() - lastDrawDate.getTimeInMillis()) / 1000;
			if(_speedupFlag) {
				//二倍
				diff = diff + diff;
			}
		}
		lastDrawDate = _date;
		grow(_level, diff);
	}

	/**
	 * 成長させます。
	 * @param _level
	 * @param _point
	 */
	public void grow(int _level, long _point) {
		// Each level adds 2 to the base of 8, so level 1 gives 10 points per second and level 3
		// gives 14. For example, 180 seconds at level 1 gives 1800 points.
		int hairPower = (_level * 2) + 8;
		long point = _point * hairPower;
		// Only the first and second stages gain points; third and nothing stay as they are.
		if(Hair.Status.first.equals(status)) {
			ep = (int)(ep + point);
			// Example: with time1 = 1000 and ep = 200, adding 1800 gives 2000, which leaves 1000
			// and moves the hair to second. If time2 is at most 1000, the same call moves it on to
			// third.
			if(ep >= kind.getTime1() ) {
				ep = ep - kind.getTime1();
				status = Hair.Status.second;
				changeFlag = true;
				//さらにポイント調整
				if(ep >= kind.getTime2()) {
					status = Hair.Status.third;
					changeFlag = true;
				}
			}
		}
		else if(Hair.Status.second.equals(status)) {
			ep = (int)(ep + point);
			if(ep >= kind.getTime2()) {
				status = Hair.Status.third;
				changeFlag = true;
			}
		}
	}

	/**
	 * 生誕させます。
	 * @param _kind
	 * @param _date
	 */
	public void born(Hair.Kind _kind, Calendar _date) {
		// ep is not reset here, so the new hair starts with whatever points the slot already held.
		kind = _kind;
		status = Hair.Status.first;
		lastDrawDate = _date;
		changeFlag = true;
		dropFlag = false;
	}

	/**
	 * 抜けさせます。
	 */
	public void lost() {
		// Only the flags change. Status and image stay, draw() plays the falling animation, and
		// grow(Calendar, ...) adds nothing from now on.
		changeFlag = true;
		dropFlag = true;
	}

	/**
	 * 文字列から毛の種類を取得します。
	 * @param _str
	 * @return
	 */
	private Hair.Kind getHariKind(String _str) {
		Hair.Kind ret = Hair.Kind.nothing;
		// Only kinds in the array from Util.getHairKindArray can be matched; any other string
		// gives nothing.
		Hair.Kind kindArray[] = Util.getHairKindArray(1, 0);

		// No break; kind names are unique, so at most one matches.
		for(int i = 0; i < kindArray.length; i++) {
			Hair.Kind kind = kindArray[i];
			if(kind.toString().equals(_str)) {
				ret = kind;
			}
		}

		return ret;
	}

	/**
	 * 文字列から毛のステータスを取得します。
	 * @param _str
	 * @return
	 */
	private Hair.Status getHariStatu(String _str) {
		Hair.Status ret = Hair.Status.nothing;
		if(Hair.Status.first.toString().equals(_str)) {
			ret = Hair.Status.first;
		}
		else if(Hair.Status.second.toString().equals(_str)) {
			ret = Hair.Status.second;
		}
		else if(Hair.Status.third.toString().equals(_str)) {
			ret = Hair.Status.third;
		}
		return ret;
	}

	/**
	 * 自身を表示させます。
	 * @param _img
	 */
	public void draw(ImageView _img) {
		// In the nothing stage the image is hidden and changeFlag is not cleared, so a pending
		// animation waits until the hair is visible.
		if(Hair.Status.nothing.equals(status)) {
			//無状態は見えなくする
			_img.setVisibility(View.GONE);
		}
		else {
			_img.setVisibility(View.VISIBLE);
			if(Hair.Status.first.equals(status)) {
				_img.setImageResource(kind.getImage1());
			}
			else if(Hair.Status.second.equals(status)) {
				_img.setImageResource(kind.getImage2());
			}
			else if(Hair.Status.third.equals(status)) {
				_img.setImageResource(kind.getImage3());
			}

			if(changeFlag) {
				// A dropped hair checks the drop first and gets the spin-and-move animation
				// whatever its stage.
				if(dropFlag) {
					AnimationSet set = new AnimationSet(true);
					set.addAnimation(AnimationUtil.getRotation(1000, Animation.INFINITE));
					set.addAnimation(AnimationUtil.getTranslate(0, 0.5f, 0, 1, 3000));
					_img.startAnimation(set);
				}
				else if(Hair.Status.first.equals(status)) {
					startFirstAnimation(_img);
				}
				else if(Hair.Status.second.equals(status)) {
					startSecondAnimation(_img);
				}
				else if(Hair.Status.third.equals(status)) {
					startThirdAmination(_img);
				}
				changeFlag = false;
			}
		}
	}

	/**
	 * ステータスを取得します。
	 * @return
	 */
	public Hair.Status getStatus() {
		return status;
	}

	/**
	 * 直近の描画日を取得します。
	 * @return
	 */
	public Calendar getLastDrawDate() {
		return lastDrawDate;
	}

	/**
	 * 直近の描画日を設定します。
	 * @param _now
	 */
	public void setLastDrawDate(Calendar _now) {
		lastDrawDate = _now;
	}

	/**
	 * 1段階目のアニメーションを開始します。
	 */
	private void startFirstAnimation(final ImageView _img) {
		// Each step starts in the previous step's onAnimationEnd: grow in, then tilt, then an
		// endless swing.
		Animation animation = AnimationUtil.getScaleUp(0, 0, 1, 1, 0.5f, 1, 1000);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation _animation) { }
			public void onAnimationRepeat(Animation _animation) { }
			public void onAnimationEnd(Animation _animation) {
				Animation next = AnimationUtil.getRotationNoReverse(0, 20, 0.5f, 1, 1500);
				next.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation _animation) { }
					public void onAnimationRepeat(Animation _animation) { }
					public void onAnimationEnd(Animation _animation) {
						_img.startAnimation(AnimationUtil.getRotationReverse(20, -20, 0.5f, 1, 6000, Animation.INFINITE));
					}
				});
				_img.startAnimation(next);
			}
		});
		_img.startAnimation(animation);
	}

	/**
	 * 2段階目のアニメーションを開始します。
	 */
	private void startSecondAnimation(final ImageView _img) {
		// Three steps chained through onAnimationEnd listeners, with the last one repeating
		// forever.
		Animation animation = AnimationUtil.getScaleUp(1, 0.7f, 1, 1.1f, 0.5f, 1, 500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation _animation) { }
			public void onAnimationRepeat(Animation _animation) { }
			public void onAnimationEnd(Animation _animation) {
				AnimationSet set = new AnimationSet(true);
				Animation scaleAnimation = AnimationUtil.getScaleUp(1, 1.1f, 1, 1, 0.5f, 1, 100);
				Animation rotateAnimation = AnimationUtil.getRotationNoReverse(0, 10, 0.5f, 1, 1500);
				set.addAnimation(scaleAnimation);
				set.addAnimation(rotateAnimation);
				set.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation _animation) { }
					public void onAnimationRepeat(Animation _animation) { }
					public void onAnimationEnd(Animation _animation) {
						_img.startAnimation(AnimationUtil.getRotationReverse(10, -10, 0.5f, 1, 6000, Animation.INFINITE));
					}
				});
				_img.startAnimation(set);
			}
		});
		_img.startAnimation(animation);
	}

	/**
	 * 3段階目のアニメーションを開始します。
	 */
	private void startThirdAmination(final ImageView _img) {
		// Two steps with no repeating animation, so after the second step the image stays as it
		// is.
		Animation animation = AnimationUtil.getScaleUp(0.7f, 0.7f, 1.1f, 1.1f, 0.5f, 1, 500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation _animation) { }
			public void onAnimationRepeat(Animation _animation) { }
			public void onAnimationEnd(Animation _animation) {
				Animation next = AnimationUtil.getScaleUp(1.1f, 1.1f, 1, 1, 0.5f, 1, 100);
				_img.startAnimation(next);
			}
		});
		_img.startAnimation(animation);
	}

	/**
	 * 状態を変化したことを設定します。
	 */
	public void setChangeFlag() {
		changeFlag = true;
	}



}
