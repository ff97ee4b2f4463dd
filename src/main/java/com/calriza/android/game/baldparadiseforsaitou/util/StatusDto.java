/*
 * Loads the player's saved status from one preferences file into fields at construction, keeps it
 * in memory during play, and writes single values back as they change. Twelve HairDto slots are
 * built at load and driven from here: growHair, bornHair and lostHair change them using the shared
 * Random, the player level and the time checks. isLevelUp adds experience, raises the per-kind
 * eaten count in preferences and empties the eaten slot. getNewDrug and getNewItem compare those
 * counts with each kind's thresholds to unlock one reward per call. checkComplete raises the
 * number of usable drug slots as more kinds are collected.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.tu.fw.log.ILogger;
import jp.tu.fw.log.LogNoWrite;
import jp.tu.fw.util.PrefUtil;

/**
 * Player status backed by the pref_bald_paradise_for_saitou_status preferences. saveInit resets
 * money, level, dates, drug and hair slots and equipment, and keeps the tutorials and collection.
 */
public class StatusDto {

	//main start
	private Random rand;
	/**
	 * Seven flags stored under itt1 to itt7; callers address them with 1-based indexes through
	 * getTutorialFlag and setTutorialFlag.
	 */
	private int[] tutorialFlag = new int[7];
	/**
	 * Read from "bdaf" and returned by isDspAdvertisement; saveInit stores true.
	 */
	private boolean dspFlag;
	/**
	 * Loaded from "im" (saveInit writes 0); in this class it is only read into the level-up log
	 * line.
	 */
	private int money;
	/**
	 * Starts at 1 after saveInit and is capped at 999 by isLevelUp; it also adds one minute per
	 * level to the time before the hair counts as dirty.
	 */
	private int level;
	/**
	 * Experience toward the next level; a level-up subtracts the threshold, so this holds the
	 * remainder.
	 */
	private int ep;
	/**
	 * isSpeedupTime treats the 3600000 ms (one hour) after this instant as the speed-up period.
	 */
	private Calendar speedUpStartDate;
	private int speedUpRate;
	/**
	 * Drug slot 1 is always used by getBornKind; slots 2 and 3 are used only once setDrugKindNum
	 * reaches 2 or 3.
	 */
	private Const.Drug.Kind drugKind1;
	private Const.Drug.Kind drugKind2;
	private Const.Drug.Kind drugKind3;
	/**
	 * Base time for isDirty, isSurplusShampoo and getFineTime.
	 */
	private Calendar lastShampooDate;
	/**
	 * While the current time is before this instant, isAutoShampooTime is true, and then isDirty
	 * and isSurplusShampoo both return false.
	 */
	private Calendar shampooAutoFinishDate;
	/**
	 * Number of usable drug slots, 1 to 3; checkComplete raises it at 33 and 66 collected kinds
	 * and saves it under "idkn".
	 */
	private int setDrugKindNum;
	//main end

	//hair start
	private Map<String, String> getHairMap;
	/**
	 * Slot id to HairDto. isLevelUp replaces an eaten entry with a new empty HairDto, so a
	 * reference taken earlier from this map no longer belongs to the map afterwards.
	 */
	private Map<Integer, HairDto> hairMap;
	//hair end

	//equip item start
	private int glassesImgId;
	/**
	 * Drawable id of the background; R.drawable.back when nothing is equipped.
	 */
	private int backgroundImgId;
	//equip item end

	//etc start
	private int speedupImageCnt;
	/**
	 * Count of eaten hair, raised by isLevelUp and recomputed from the stored per-kind counts by
	 * setSum.
	 */
	private int eatSum;
	/**
	 * Count of lost hair, raised by both lostHair methods and recomputed by setSum.
	 */
	private int dropSum;
	private ILogger logger = null;
	/**
	 * Restored from "seid" in the constructor; setEventKind only writes the preference, so this
	 * field shows a new event once a new StatusDto is built.
	 */
	private Const.Event.Kind eventKind;
	//etc end

	/*
	 * コンストラクタ
	 * @param _context:コンテキスト
	 * @param _rand:ランダム
	 */
	public StatusDto(Context _context, Random _rand) {

		// The same Random drives every spawn, decay and kind choice, so all of them share one
		// sequence.
		rand = _rand;
		logger = new LogNoWrite();

		//main start
		dspFlag = PrefUtil.getBoolean("bdaf", "pref_bald_paradise_for_saitou_status", _context);
		money = PrefUtil.getInt("im", "pref_bald_paradise_for_saitou_status", _context);
		level = PrefUtil.getInt("ihl", "pref_bald_paradise_for_saitou_status", _context);
		ep = PrefUtil.getInt("ihep", "pref_bald_paradise_for_saitou_status", _context);
		speedUpStartDate = PrefUtil.getCalendar("cssd", "pref_bald_paradise_for_saitou_status", _context);
		speedUpRate = PrefUtil.getInt("csr", "pref_bald_paradise_for_saitou_status", _context);
		// Not stored in preferences; the speed-up animation counter restarts at 0 with each new
		// StatusDto.
		speedupImageCnt = 0;
		String drugKindStr = PrefUtil.getString("sudk1", "pref_bald_paradise_for_saitou_status", _context);
		// Each drug slot is stored as the enum's name and turned back into a Const.Drug.Kind here.
		drugKind1 = HairDto.getDrugKind(drugKindStr);
		drugKindStr = PrefUtil.getString("sudk2", "pref_bald_paradise_for_saitou_status", _context);
		drugKind2 = HairDto.getDrugKind(drugKindStr);
		drugKindStr = PrefUtil.getString("sudk3", "pref_bald_paradise_for_saitou_status", _context);
		drugKind3 = HairDto.getDrugKind(drugKindStr);
		lastShampooDate = PrefUtil.getCalendar("clsd", "pref_bald_paradise_for_saitou_status", _context);
		shampooAutoFinishDate = PrefUtil.getCalendar("csfd", "pref_bald_paradise_for_saitou_status", _context);
		setDrugKindNum = PrefUtil.getInt("idkn", "pref_bald_paradise_for_saitou_status", _context);
		//main end

		//hair start
		getHairMap = new HashMap<String, String>(0);
		// Only kinds 1 to 99 eaten at least once ("ihen" count above 0) are added, so checkComplete
		// starts from the kinds already collected. Only the map's size is used.
		Const.Hair.Kind[] kindArray = Util.getHairKindArray(1, 100);
		for(int i = 0; i < kindArray.length; i++) {
			Const.Hair.Kind kind = kindArray[i];
			int cnt = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
			if(0 < cnt) {
				getHairMap.put(kind.toString(), kind.toString());
			}
		}
		// Slot i is built from index i but stored under idList.get(i). saveHairStatus repeats the
		// same pairing when it writes back, so the order of HairDto.getHairIdList must stay the
		// same between loading and saving.
		hairMap = new HashMap<Integer, HairDto>(0);
		List<Integer> idList = HairDto.getHairIdList();
		for(int i = 0; i < 12; i++) {
			HairDto hairDto = new HairDto(i, _context);
			hairMap.put(idList.get(i), hairDto);
		}
		//hair end

		//equip item start
		String itemStr = PrefUtil.getString("isgi", "pref_bald_paradise_for_saitou_status", _context);
		Const.Item.Kind itemKind = HairDto.getItemKind(itemStr);
		if(Const.Item.Kind.nothing.equals(itemKind)) {
			glassesImgId = R.drawable.toumei;
		} else {
			glassesImgId = itemKind.getImgId();
		}
		itemStr = PrefUtil.getString("isbi", "pref_bald_paradise_for_saitou_status", _context);
		itemKind = HairDto.getItemKind(itemStr);
		if(Const.Item.Kind.nothing.equals(itemKind)) {
			backgroundImgId = R.drawable.back;
		} else {
			backgroundImgId = itemKind.getImgId();
		}
		//equip item end

		//tutirial start
		tutorialFlag[0] = PrefUtil.getInt("itt1", "pref_bald_paradise_for_saitou_status", _context);
		tutorialFlag[1] = PrefUtil.getInt("itt2", "pref_bald_paradise_for_saitou_status", _context);
		tutorialFlag[2] = PrefUtil.getInt("itt3", "pref_bald_paradise_for_saitou_status", _context);
		tutorialFlag[3] = PrefUtil.getInt("itt4", "pref_bald_paradise_for_saitou_status", _context);
		tutorialFlag[4] = PrefUtil.getInt("itt5", "pref_bald_paradise_for_saitou_status", _context);
		tutorialFlag[5] = PrefUtil.getInt("itt6", "pref_bald_paradise_for_saitou_status", _context);
		tutorialFlag[6] = PrefUtil.getInt("itt7", "pref_bald_paradise_for_saitou_status", _context);

		// The stored event name is matched against Const.Event.Kind names; a name that matches
		// nothing gives nothing.
		String eventName = PrefUtil.getString("seid", "pref_bald_paradise_for_saitou_status", _context);
		eventKind = this.getEventKind(eventName);
		//tutirial end
	}

	/*
	 * 保存値を初期状態にして保存するクラスメソッド
	 * @param _context:コンテキスト
	 */
	public static void saveInit(Context _context) {

		// Milliseconds are cleared, so every time stored by the reset falls on a whole second.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.MILLISECOND, 0);
		// The speed-up start is put one month in the past, so the one-hour window in isSpeedupTime
		// has already ended right after a reset.
		Calendar monthAgo = (Calendar)now.clone();
		monthAgo.add(Calendar.MONTH, -1);

		//main start
		PrefUtil.setBoolean(true, "bdaf", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(0, "im", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "ihl", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(0, "ihep", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setCalendar(monthAgo, "cssd", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setString(Const.Drug.Kind.drug1.toString(), "sudk1", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setString(Const.Drug.Kind.nothing.toString(), "sudk2", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setString(Const.Drug.Kind.nothing.toString(), "sudk3", "pref_bald_paradise_for_saitou_status", _context);
		// Last shampoo and auto-shampoo end are both set to now. The player starts clean, and
		// isAutoShampooTime is false from that instant on, because it needs the current time to be
		// strictly before the end.
		PrefUtil.setCalendar((Calendar)now.clone(), "clsd", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setCalendar(now, "csfd", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setCalendar(now, "cefd", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "csr", "pref_bald_paradise_for_saitou_status", _context);
		// Only drug slot 1 is usable after a reset; checkComplete raises this value later.
		PrefUtil.setInt(1, "idkn", "pref_bald_paradise_for_saitou_status", _context);
		//main end

		//hair start
		for(int i = 0; i < 12; i++) {
			PrefUtil.setCalendar(now, "chldd" + i, "pref_bald_paradise_for_saitou_status", _context);
			if(i == 3) {
				PrefUtil.setString(Const.Hair.Kind.kind1.toString(), "shk" + i, "pref_bald_paradise_for_saitou_status", _context);
				PrefUtil.setString(Const.Hair.Status.first.toString(), "shs" + i, "pref_bald_paradise_for_saitou_status", _context);
				PrefUtil.setInt(0, "ihep" + i, "pref_bald_paradise_for_saitou_status", _context);
			} else {
				PrefUtil.setString(Const.Hair.Kind.nothing.toString(), "shk" + i, "pref_bald_paradise_for_saitou_status", _context);
				PrefUtil.setString(Const.Hair.Status.nothing.toString(), "shs" + i, "pref_bald_paradise_for_saitou_status", _context);
				PrefUtil.setInt(0, "ihep" + i, "pref_bald_paradise_for_saitou_status", _context);
			}
		}
		// drug1 is marked as obtained and as already seen, so the shelf shows it without the NEW mark.
		PrefUtil.setBoolean(true, "bduf" + Const.Drug.Kind.drug1.toString(), "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setInt(1, "iind" + Const.Drug.Kind.drug1.toString(), "pref_bald_paradise_for_saitou_status", _context);
		//hair end

		//equip item start
		PrefUtil.setString(Const.Item.Kind.nothing.toString(), "isgi", "pref_bald_paradise_for_saitou_status", _context);
		PrefUtil.setString(Const.Item.Kind.nothing.toString(), "isbi", "pref_bald_paradise_for_saitou_status", _context);
		//equip item end

		//tutirial don't reset.

	}

	/*
	 * イベントIDの文字列をイベント種別に変換するメソッド
	 *
	 */
	private Const.Event.Kind getEventKind(String _str) {
		// The search starts at index 1, skipping values()[0]. A null or unknown _str never equals
		// a kind name, so the result stays nothing.
		Const.Event.Kind ret = Const.Event.Kind.nothing;
		Const.Event.Kind[] array = Const.Event.Kind.values();
		for(int i = 1; i < array.length; i++) {
			Const.Event.Kind kind = array[i];
			if(kind.toString().equals(_str)) {
				ret = kind;
				break;
			}
		}
		return ret;
	}

	/*
	 * チュートリアルフラグを取得するメソッド
	 * @param _index:チュートリアル種類のインデックス値
	 */
	public int getTutorialFlag(int _index) {

		// _index is 1-based: 1 reads tutorialFlag[0], and 0 or a negative index returns 0. Callers
		// must pass at most 7, the array's size.
		int ret = 0;

		if(0 < _index) {
			ret = tutorialFlag[_index - 1];
		}

		return ret;
	}

	/*
	 * チュートリアルフラグをオンにする
	 * @param _index:チュートリアル種類のインデックス値
	 * @param _context:コンテキスト
	 */
	public void setTutorialFlag(int _index, Context _context) {

		// The flag is set in memory and in preferences, so it survives a new StatusDto. An index
		// above 7 fails on the array before the switch runs.
		if(0 < _index) {
			tutorialFlag[_index - 1] = 1;

			switch(_index) {
			case 1:
				PrefUtil.setInt(1, "itt1", "pref_bald_paradise_for_saitou_status", _context);
				break;
			case 2:
				PrefUtil.setInt(1, "itt2", "pref_bald_paradise_for_saitou_status", _context);
				break;
			case 3:
				PrefUtil.setInt(1, "itt3", "pref_bald_paradise_for_saitou_status", _context);
				break;
			case 4:
				PrefUtil.setInt(1, "itt4", "pref_bald_paradise_for_saitou_status", _context);
				break;
			case 5:
				PrefUtil.setInt(1, "itt5", "pref_bald_paradise_for_saitou_status", _context);
				break;
			case 6:
				PrefUtil.setInt(1, "itt6", "pref_bald_paradise_for_saitou_status", _context);
				break;
			case 7:
				PrefUtil.setInt(1, "itt7", "pref_bald_paradise_for_saitou_status", _context);
				break;
			default:

			}
		}
	}

	/*
	 * 草の状態を保存するメソッド
	 * @param _context:コンテキスト
	 */
	public void saveHairStatus(Context _context) {

		// Writes each slot under the same index i that the constructor used to load it; every id
		// in the list must still have an entry in hairMap.
		List<Integer> idList = HairDto.getHairIdList();
		for(int i = 0; i < 12; i++) {
			HairDto hairDto = hairMap.get(idList.get(i));
			hairDto.save(_context, i);
		}
	}

	/*
	 * 育毛速度のレートを取得するメソッド
	 */
	public int getSpeedupRate() {
		return this.speedUpRate;
	}

	/*
	 * シャンプーしたときに、トリガーとなるメソッド。
	 * 最後のシャンプー時間を書き込む
	 * @param _context:コンテキスト
	 * @param _date:現在の日時
	 */
	public void saveLastShampooDate(Context _context, Calendar _date) {

		this.lastShampooDate = _date;
		PrefUtil.setCalendar(this.lastShampooDate, "clsd", "pref_bald_paradise_for_saitou_status", _context);
		logger.outd("lastShampooDate = " + this.lastShampooDate.toString());
	}

	/*
	 * 草を食べた後に、プレイヤーのステータスを変更するメソッド
	 * @param _context:コンテキスト
	 * @param _id:取り払った草のID
	 * @return レベルが上がった場合は、trueを返す
	 */
	public boolean isLevelUp(Context _context, int _id) {

		// Example with an assumed threshold of 10: ep is 8 and the eaten kind gives 5, so ep
		// becomes 13, the level rises, and ep keeps 3. Only one level is gained per call, even if
		// ep passes two thresholds. At level 999, ep is held at the threshold instead.
		boolean ret = false;

		//レベルアップの計算
		Const.Hair.Kind kind = hairMap.get(_id).getHairKind();
		// hairMap must hold _id; the eaten slot's kind decides both the experience gained and the
		// counter that is raised.
		ep += kind.getEp();
		int levelupEp = Util.getLevelupEp(level);
		if(levelupEp <= ep) {
			if(level < 999) {
				level++;
				ep -= levelupEp;
				PrefUtil.setInt(level, "ihl", "pref_bald_paradise_for_saitou_status", _context);
				ret = true;
			} else {
				ep = levelupEp;
			}
		}
		logger.outd("ep = " + ep + ", level = " + level + ", money = " + money);
		// The level is saved only when it rises, but ep is saved on every call.
		PrefUtil.setInt(ep, "ihep", "pref_bald_paradise_for_saitou_status", _context);

		//数チェック
		int cnt = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
		cnt++;
		eatSum++;
		PrefUtil.setInt(cnt, "ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);

		//食べた草の位置を空にする
		hairMap.put(_id, new HairDto());

		return ret;
	}

	/*
	 * ゲットした草の状況から、新しい薬が作成できるか判断するメソッド
	 * @param _context:コンテキスト
	 * @return 新しいドラッグ。できない場合は、nothing。
	 */
	public Const.Drug.Kind getNewDrug(Context _context) {

		// Kinds from index 1 of Const.Hair.Kind with a non-zero eaten count are put into a map.
		// The drug loop skips the first two Const.Drug.Kind values and drugs already flagged under
		// "bduf". The first drug in enum order that meets all its requirements is returned and
		// flagged, so a drug is offered only once and at most one is unlocked per call.
		Const.Drug.Kind ret = Const.Drug.Kind.nothing;
		Map<Const.Hair.Kind, Integer> hairCntMap = new HashMap<Const.Hair.Kind, Integer>(0);
		Const.Hair.Kind[] hairArray = Const.Hair.Kind.values();
		for(int i = 1; i < hairArray.length; i++) {
			Const.Hair.Kind kind = hairArray[i];
			int cnt = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
			if(0 != cnt) {
				logger.outd("hair cnt : kind=" + kind.toString() + ", cnt=" + cnt);
				hairCntMap.put(kind, cnt);
			}
		}

		Const.Drug.Kind[] drugArray = Const.Drug.Kind.values();
		for(int i = 2; i < drugArray.length; i++) {
			Const.Drug.Kind kind = drugArray[i];
			if(!PrefUtil.getBoolean("bduf" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context)) {

				boolean flag1 = false;
				boolean flag2 = false;
				boolean flag3 = false;

				logger.outd("trial kind 1 =" + kind.getTrialKind1().toString() + ", num=" + kind.getTrialNum1());
				// A kind that has never been eaten has no entry in hairCntMap, so its requirement
				// fails; otherwise the count must be at least the drug's threshold.
				if(!Const.Hair.Kind.nothing.equals(kind.getTrialKind1())) {
					Integer cnt = hairCntMap.get(kind.getTrialKind1());
					logger.outd("cnt =" + cnt);
					if(null != cnt) {
						if(cnt >= kind.getTrialNum1()) {
							logger.outd("trial kind 1 is true");
							flag1 = true;
						}
					}
				} else {
					logger.outd("trial kind 1 is true");
					flag1 = false;
				}

				logger.outd("trial kind 2 =" + kind.getTrialKind2().toString() + ", num=" + kind.getTrialNum2());
				// A second or third requirement of nothing counts as met, so a drug with a single
				// requirement is decided by that first check alone.
				if(!Const.Hair.Kind.nothing.equals(kind.getTrialKind2())) {
					Integer cnt = hairCntMap.get(kind.getTrialKind2());
					logger.outd("cnt =" + cnt);
					if(null != cnt) {
						if(cnt >= kind.getTrialNum2()) {
							logger.outd("trial kind 2 is true");
							flag2 = true;
						}
					}
				} else {
					logger.outd("trial kind 2 is true");
					flag2 = true;
				}

				logger.outd("trial kind 3 =" + kind.getTrialKind3().toString() + ", num=" + kind.getTrialNum3());
				if(!Const.Hair.Kind.nothing.equals(kind.getTrialKind3())) {
					Integer cnt = hairCntMap.get(kind.getTrialKind3());
					logger.outd("cnt =" + cnt);
					if(null != cnt) {
						if(cnt >= kind.getTrialNum3()) {
							logger.outd("trial kind 3 is true");
							flag3 = true;
						}
					}
				} else {
					logger.outd("trial kind 3 is true");
					flag3 = true;
				}

				// Example: the only requirement is kind A three times. An eaten count of 3 unlocks
				// the drug, and a count of 2 leaves it locked for a later call.
				if(flag1 && flag2 && flag3) {
					logger.outd("trial is true");
					ret = kind;
					PrefUtil.setBoolean(true, "bduf" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
					break;
				}
			}
		}

		return ret;
	}

	/*
	 * ゲットした草の状況から、新しいアイテムが取得できるか判断するメソッド
	 * @param _context:コンテキスト
	 * @return 新しいアイテム。できない場合は、nothing。
	 */
	public Const.Item.Kind getNewItem(Context _context) {

		// Same pass as getNewDrug over items: the loop starts at index 1, the flags are stored
		// under "bigf", and here a first requirement of nothing also counts as met.
		Const.Item.Kind ret = Const.Item.Kind.nothing;
		Map<Const.Hair.Kind, Integer> hairCntMap = new HashMap<Const.Hair.Kind, Integer>(0);
		Const.Hair.Kind[] hairArray = Const.Hair.Kind.values();
		for(int i = 1; i < hairArray.length; i++) {
			Const.Hair.Kind kind = hairArray[i];
			int cnt = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
			if(0 != cnt) {
				logger.outd("hair cnt : kind=" + kind.toString() + ", cnt=" + cnt);
				hairCntMap.put(kind, cnt);
			}
		}

		Const.Item.Kind[] itemArray = Const.Item.Kind.values();
		for(int i = 1; i < itemArray.length; i++) {
			Const.Item.Kind kind = itemArray[i];
			if(!PrefUtil.getBoolean("bigf" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context)) {

				boolean flag1 = false;
				boolean flag2 = false;
				boolean flag3 = false;

				logger.outd("trial kind 1 =" + kind.getTrialKind1().toString() + ", num=" + kind.getTrialNum1());
				if(!Const.Hair.Kind.nothing.equals(kind.getTrialKind1())) {
					Integer cnt = hairCntMap.get(kind.getTrialKind1());
					logger.outd("cnt =" + cnt);
					if(null != cnt) {
						if(cnt >= kind.getTrialNum1()) {
							logger.outd("trial kind 1 is true");
							flag1 = true;
						}
					}
				} else {
					logger.outd("trial kind 1 is true");
					flag1 = true;
				}

				logger.outd("trial kind 2 =" + kind.getTrialKind2().toString() + ", num=" + kind.getTrialNum2());
				if(!Const.Hair.Kind.nothing.equals(kind.getTrialKind2())) {
					Integer cnt = hairCntMap.get(kind.getTrialKind2());
					logger.outd("cnt =" + cnt);
					if(null != cnt) {
						if(cnt >= kind.getTrialNum2()) {
							logger.outd("trial kind 2 is true");
							flag2 = true;
						}
					}
				} else {
					logger.outd("trial kind 2 is true");
					flag2 = true;
				}

				logger.outd("trial kind 3 =" + kind.getTrialKind3().toString() + ", num=" + kind.getTrialNum3());
				if(!Const.Hair.Kind.nothing.equals(kind.getTrialKind3())) {
					Integer cnt = hairCntMap.get(kind.getTrialKind3());
					logger.outd("cnt =" + cnt);
					if(null != cnt) {
						if(cnt >= kind.getTrialNum3()) {
							logger.outd("trial kind 3 is true");
							flag3 = true;
						}
					}
				} else {
					logger.outd("trial kind 3 is true");
					flag3 = true;
				}

				if(flag1 && flag2 && flag3) {
					logger.outd("trial is true");
					ret = kind;
					PrefUtil.setBoolean(true, "bigf" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
					break;
				}
			}
		}

		return ret;
	}

	/*
	 * すべての草を成長させるメソッド
	 * @param _date:現在の日時
	 */
	public void growHair(Calendar _date) {

		// The dirty state is computed once and passed to every slot, so all slots grow under the
		// same shampoo conditions for this date.
		boolean dirtyFlag = this.isDirty(_date);
		Iterator<Integer> ite = hairMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer id = ite.next();
			HairDto dto = hairMap.get(id);
			dto.grow(_date, level, this.isSpeedupTime(_date), dirtyFlag);
		}
	}

	/*
	 * 空いているところに新しい草を生やすメソッド
	 * @param _date:現在の日時
	 */
	public void bornHair(Calendar _date) {

		// Only empty slots can receive a new hair; when every slot holds one, the call does
		// nothing.
		List<HairDto> candidateList = new ArrayList<HairDto>(0);
		Iterator<Integer> ite = hairMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer id = ite.next();
			HairDto dto = hairMap.get(id);
			if(dto.isStatusNothing()) {
				candidateList.add(dto);
			}
		}

		int num = candidateList.size();
		if(0 != num) {
			// The random value modulo the number of empty slots picks the slot. Example: 3 empty
			// slots and a value of 7 give index 1, the second candidate.
			int id = rand.nextInt(1000000);
			id = id % num;
			HairDto dto = candidateList.get(id);
			dto.born(getBornKind(), _date);
		}
	}

	/*
	 * 一定時間分、生やしながら成長させるメソッド
	 * 空きがなくなった時点で終了する
	 * @param _time:経過時間
	 * @param _date:現在の日時
	 */
	public void bornGrowHair(long _time, Calendar _date) {

		// Each of the _time steps has about a 1-in-30 chance, when the random value is divisible
		// by 30, to spawn a hair in an empty slot.
		for(long i = 0; i < _time; i++) {
			int randomValue = rand.nextInt(1000000);
			if(randomValue % 30 == 0) {
				List<HairDto> candidateList = new ArrayList<HairDto>(0);
				Iterator<Integer> ite = hairMap.keySet().iterator();
				while(ite.hasNext()) {
					Integer id = ite.next();
					HairDto dto = hairMap.get(id);
					if(dto.isStatusNothing()) {
						candidateList.add(dto);
					}
				}

				int num = candidateList.size();
				if(0 != num) {
					int id = rand.nextInt(1000000);
					id = id % num;
					HairDto dto = candidateList.get(id);
					dto.born(getBornKind(), _date);
					// A hair born at step i is grown by the steps still left. Example: _time 100
					// and birth at step 10 give 90 steps of growth.
					long point = _time - i;
					dto.grow(level, point);

					// The loop stops once the last empty slot has been filled, or when no slot is
					// empty.
					if(1 == num) {
						break;
					}
				} else {
					break;
				}
			}
		}
	}

	/*
	 * 新しく生えてくる草を決めるメソッド
	 */
	private Const.Hair.Kind getBornKind() {

		// One roll from 0 to 99 picks the same stage for every active drug: below 65 takes
		// getKind1, 65 to 89 getKind2, and 90 to 99 getKind3. Example: a roll of 70 adds getKind2
		// of each drug. The roll is uniform because 1000000 is a multiple of 100.
		Const.Hair.Kind ret = Const.Hair.Kind.kind1;
		logger.outd("in getBornKind start");

		List<Const.Hair.Kind> list = new ArrayList<Const.Hair.Kind>(0);
		int kindNum = rand.nextInt(1000000);
		kindNum = kindNum % 100;
		if(kindNum < 65) {
			list.add(drugKind1.getKind1());
		} else if(kindNum < 90) {
			list.add(drugKind1.getKind2());
		} else {
			list.add(drugKind1.getKind3());
		}

		logger.outd("in getBornKind : kind1=" + drugKind1.getKind1().toString());

		// With one usable drug slot, the list holds a single kind and id stays 0, so that kind is
		// returned.
		int id = 0;
		if(2 <= setDrugKindNum) {
			// A drug slot whose first kind is nothing adds no candidate.
			if(!Const.Hair.Kind.nothing.equals(drugKind2.getKind1())) {
				if(kindNum < 65) {
					list.add(drugKind2.getKind1());
				} else if(kindNum < 90) {
					list.add(drugKind2.getKind2());
				} else {
					list.add(drugKind2.getKind3());
				}

				logger.outd("in getBornKind : kind2=" + drugKind2.getKind1().toString());
			}

			if(3 <= setDrugKindNum) {
				if(!Const.Hair.Kind.nothing.equals(drugKind3.getKind1())) {
					if(kindNum < 65) {
						list.add(drugKind3.getKind1());
					} else if(kindNum < 90) {
						list.add(drugKind3.getKind2());
					} else {
						list.add(drugKind3.getKind3());
					}

					logger.outd("in getBornKind : kind3=" + drugKind3.getKind1().toString());
				}
			}

			//ドラッグの組み合わせが合成に一致した場合は、合成の草だけにする
			Const.Drug.Brend[] array = Const.Drug.Brend.values();
			for(int i = 1; i < array.length; i++) {
				Const.Drug.Brend brend = array[i];
				if(brend.isMatch(drugKind1, drugKind2, drugKind3)) {
					if(!Const.Hair.Kind.nothing.equals(brend.getKind1())) {
						if(kindNum < 65) {
							list.clear();
							list.add(brend.getKind1());
						} else if(kindNum < 90) {
							list.clear();
							list.add(brend.getKind2());
						} else {
							list.clear();
							list.add(brend.getKind3());
						}

					logger.outd("in getBornKind : 合成=" + brend.getKind1().toString());
					}

					break;
				}
			}

			// With several candidates, one is chosen at random; otherwise id stays 0.
			if(1 < list.size()) {
				id = rand.nextInt(1000000);
				id = id % list.size();
				logger.outd("in getBornKind :　ID=" + id );
			}
		}

		ret = list.get(id);
		logger.outd("in getBornKind :　ID=" + id + ", ret=" + ret.toString());
		logger.outd("in getBornKind end");
		return ret;
	}

	/*
	 * すべての草から一個ランダムに選び朽ち果てさせるメソッド
	 * @param _date:現在の日時
	 * @param _context:コンテキスト
	 */
	public void lostHair(Calendar _date, Context _context) {

		// Second-stage hair is lost first. First-stage hair is chosen only when no second-stage
		// hair exists; empty slots and third-stage hair are never chosen.
		List<HairDto> candidateList1 = new ArrayList<HairDto>(0);
		List<HairDto> candidateList2 = new ArrayList<HairDto>(0);
		Iterator<Integer> ite = hairMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer id = ite.next();
			HairDto dto = hairMap.get(id);
			if(dto.isStatusSecond()) {
				candidateList1.add(dto);
			} else if(dto.isStatusFirst()) {
				candidateList2.add(dto);
			}
		}

		int num = 0;
		if(0 != candidateList1.size()) {
			num = candidateList1.size();
		} else if(0 != candidateList2.size()) {
			num = candidateList2.size();
		}

		if(0 != num) {
			int id = rand.nextInt(1000000);
			id = id % num;
			HairDto dto = null;
			if(0 != candidateList1.size()) {
				dto = candidateList1.get(id);
			} else if(0 != candidateList2.size()) {
				dto = candidateList2.get(id);
			}

			//数チェック
			int cnt = PrefUtil.getInt("ihdn" + dto.getHairKind().toString(), "pref_bald_paradise_for_saitou_status", _context);
			cnt++;
			dropSum++;
			PrefUtil.setInt(cnt, "ihdn" + dto.getHairKind().toString(), "pref_bald_paradise_for_saitou_status", _context);

			dto.lost();
		}
	}

	/*
	 * すべての草から一定時間ランダムに選び朽ち果てさせるメソッド
	 * @param _point:時間
	 * @param _date:現在の日時
	 * @param _context:コンテキスト
	 */
	public void lostHair(long _point, Calendar _date, Context _context) {

		// Each of the _point steps has about a 1-in-300 chance to remove one hair, using the same
		// stage rule as the single-step version.
		for(long i = 0; i < _point; i++) {
			int randomValue = rand.nextInt(1000000);
			if(randomValue % 300 == 0) {
				List<HairDto> candidateList1 = new ArrayList<HairDto>(0);
				List<HairDto> candidateList2 = new ArrayList<HairDto>(0);
				Iterator<Integer> ite = hairMap.keySet().iterator();
				while(ite.hasNext()) {
					Integer id = ite.next();
					HairDto dto = hairMap.get(id);
					if(dto.isStatusSecond()) {
						candidateList1.add(dto);
					} else if(dto.isStatusFirst()) {
						candidateList2.add(dto);
					}
				}

				int num = 0;
				if(0 != candidateList1.size()) {
					num = candidateList1.size();
				} else if(0 != candidateList2.size()) {
					num = candidateList2.size();
				}

				if(0 != num) {
					int id = rand.nextInt(1000000);
					id = id % num;
					HairDto dto = null;
					if(0 != candidateList1.size()) {
						dto = candidateList1.get(id);
					} else if(0 != candidateList2.size()) {
						dto = candidateList2.get(id);
					}

					//数チェック
					int cnt = PrefUtil.getInt("ihdn" + dto.getHairKind().toString(), "pref_bald_paradise_for_saitou_status", _context);
					cnt++;
					dropSum++;
					PrefUtil.setInt(cnt, "ihdn" + dto.getHairKind().toString(), "pref_bald_paradise_for_saitou_status", _context);

					dto.lost();

					// The loop stops after a removal from a list that held one hair, or when no
					// second-stage or first-stage hair is left.
					if(1 == num) {
						break;
					}
				} else {
					break;
				}
			}
		}
	}

	/*
	 * 草のマップを取得するメソッド
	 */
	public Map<Integer, HairDto> getHairMap() {
		return hairMap;
	}

	/*
	 * 先頭の草が最後に描画された日時を取得する
	 */
	public Calendar getLastOperateDate() {

		// Returns the last-draw date of the first value in the map's iteration order. This works
		// as the date of the last operation because setLastDrawDate gives every slot the same
		// date.
		Iterator<HairDto> ite = hairMap.values().iterator();
		HairDto dto = ite.next();
		return dto.getLastDrawDate();
	}

	/*
	 * 第3段階の草かどうかを判定するメソッド
	 * @param _id:表示する草のID
	 * @return 移動状態にする場合はtrue
	 */
	public boolean isMove(int _id) {

		// hairMap must hold _id; a third-stage hair is the one shown as moving.
		HairDto dto = hairMap.get(_id);
		return dto.isStatusThird();
	}

	/*
	 * プレイヤーのレベルを文字列で取得する。
	 */
	public String getLevelStr() {
		return String.valueOf(level);
	}

	/*
	 * 現在のレベルを取得する。
	 */
	public int getLevel() {
		return this.level;
	}

	/*
	 * レベルアップに関しての経験値の割合を取得する
	 * @param _layout:経験値の割合を表すレイアウト
	 * @return 上記の経験値をMAXで丸めたときの割合
	 */
	public int getEpbarWidth(LinearLayout _layout) {

		ViewGroup.LayoutParams params = _layout.getLayoutParams();

		// Experience as a share of the layout width. Example: width 300, threshold 50 and ep 20
		// give (300 / 50) * 20 = 120.
		return (int)(((double)params.width / Util.getLevelupEp(level)) * ep);
	}

	/*
	 * 広告をだすがどうか判定するメソッド
	 */
	public boolean isDspAdvertisement() {

		return dspFlag;
	}

	/*
	 * 自動シャンプーの時間かどうかを判定するメソッド
	 * @param _now:現在の時間
	 */
	public boolean isAutoShampooTime(Calendar _now) {

		boolean ret = false;

		// True only while _now is strictly before the auto-shampoo end; with no stored end it is
		// false.
		if(null != shampooAutoFinishDate) {
			if(0 > (_now.getTimeInMillis() - shampooAutoFinishDate.getTimeInMillis())) {
				logger.outd("this time is auto shampoo");
				ret = true;
			}
		}

		return ret;
	}

	/*
	 * 育毛スピードアップ状態かどうかを判定するメソッド
	 * @param _now:現在の時間
	 */
	public boolean isSpeedupTime(Calendar _now) {

		boolean ret = false;

		// True while less than an hour has passed since the start. A _now before the start gives a
		// negative difference and also counts as speed-up.
		if(null != speedUpStartDate) {
			if(3600000 >
				(_now.getTimeInMillis() - speedUpStartDate.getTimeInMillis())) {
				logger.outd("this time is speed up");
				ret = true;
			}
		}

		return ret;
	}

	/*
	 * 育毛スピードアップ用のアニメカウンタをあげる
	 * カウンタは0から2を巡回する
	 */
	public int speedupImageCountup() {

		// Returns the value from before the increment, so successive calls give 0, 1, 2, 0 and so
		// on.
		int ret = speedupImageCnt;

		speedupImageCnt++;

		if(2 < speedupImageCnt) {
			speedupImageCnt = 0;
		}

		return ret;
	}

	/*
	 * 汚れているかどうかを判断するメソッド
	 * 前回のシャンプーから20分とレベル分の分数を超えたら汚れと判定する。
	 * @param _now:現在の時間
	 * @return 汚れと見なされた場合はtrue
	 */
	public boolean isDirty(Calendar _now) {

		boolean ret = false;

		// No dirt during auto shampoo or with no stored shampoo date.
		if(!this.isAutoShampooTime(_now)) {
			if(null != lastShampooDate) {
				long diff = _now.getTimeInMillis() - lastShampooDate.getTimeInMillis();
				// Twenty minutes plus one minute per level. Example: level 10 gives 30 minutes, or
				// 1800000 ms.
				long dirtyTime = 20 * 60 * 1000 + level * 60 * 1000;
				if(diff > dirtyTime) {
					logger.outd("this time is dirty");
					ret = true;
				}
			}
		}

		return ret;
	}

	/*
	 * 構成成分１を取得する
	 */
	public Const.Drug.Kind getDrugKind1() {
		return this.drugKind1;
	}

	/*
	 * 構成成分１をセットする
	 */
	public void setDrugKind1(Const.Drug.Kind _kind) {
		// Changes memory only; getBornKind uses the new drug from its next call, and nothing is
		// written to preferences here.
		this.drugKind1 = _kind;
	}

	/*
	 * 構成成分２を取得する
	 */
	public Const.Drug.Kind getDrugKind2() {
		return this.drugKind2;
	}

	/*
	 * 構成成分２をセットする
	 */
	public void setDrugKind2(Const.Drug.Kind _kind) {
		this.drugKind2 = _kind;
	}

	/*
	 * 構成成分３を取得する
	 */
	public Const.Drug.Kind getDrugKind3() {
		return this.drugKind3;
	}

	/*
	 * 構成成分３をセットする
	 */
	public void setDrugKind3(Const.Drug.Kind _kind) {
		this.drugKind3 = _kind;
	}

	/*
	 * シャンプーのしすぎかどうかを判定するメソッド。
	 * 前回のシャンプーから10秒以内だったら、しすぎと判定する。
	 * @param _date:現在の日時
	 */
	public boolean isSurplusShampoo(Calendar _date) {

		boolean ret = false;

		// Unlike isDirty, this needs a non-null lastShampooDate. A shampoo less than 10000 ms
		// after the last one counts as too much, except during auto shampoo.
		if(!this.isAutoShampooTime(_date)) {
			long diff = _date.getTimeInMillis() - lastShampooDate.getTimeInMillis();
			long surplusTime = 10000;
			if(diff < surplusTime) {
				ret = true;
			}

		}

		return ret;
	}

	/*
	 * 草の状態変更したことを検知するためにフラグを立てておくメソッド
	 */
	public void setChangeFlag() {

		// Only slots that hold a hair are flagged; empty slots are left unchanged.
		Iterator<Integer> ite = hairMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer id = ite.next();
			HairDto dto = hairMap.get(id);
			if(!dto.isStatusNothing()) {
				dto.setChangeFlag();
			}
		}
	}

	/*
	 * 草の食べた数と枯れた数を取得するメソッド
	 * @param _context:コンテキスト
	 */
	public void setSum(Context _context) {

		// Both totals are rebuilt from the stored per-kind eaten and lost counts, replacing
		// whatever the session counters held.
		eatSum = 0;
		dropSum = 0;
		Const.Hair.Kind[] kindArray = Util.getHairKindArray(1, 0);
		for(int i = 0; i < kindArray.length; i++) {
			Const.Hair.Kind kind = kindArray[i];
			int cnt = PrefUtil.getInt("ihen" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
			eatSum += cnt;
			cnt = PrefUtil.getInt("ihdn" + kind.toString(), "pref_bald_paradise_for_saitou_status", _context);
			dropSum += cnt;
		}
	}

	/*
	 * 草を食べた回数を文字列にして取得する
	 */
	public String getSumCntStr() {
		return String.valueOf(eatSum);
	}

	/*
	 * 草を食べた回数を取得する
	 */
	public int getSumCnt() {
		return this.eatSum;
	}

	/*
	 * 草を食べた回数/すべての草の回数
	 */
	public String getSumRateStr() {

		int ret = 0;

		// Percentage of hair eaten, truncated. Example: 30 eaten and 10 lost give 75. With no hair
		// counted yet, it gives 0 and avoids dividing by zero.
		int sum = eatSum + dropSum;
		if(0 != sum) {
			ret = (int)(((double)eatSum / sum) * 100);
		}

		return String.valueOf(ret);
	}

	/*
	 * 汚れるまでの残り時間を取得するメソッド
	 * 自動シャンプーの終了時刻の方が遅い場合はそちらを基準にする。
	 */
	public long getFineTime() {

		// The dirty deadline is the last shampoo plus 20 minutes plus the level in minutes. A
		// later auto-shampoo end replaces it.
		long finishTime = lastShampooDate.getTimeInMillis() +
				(20 * 60 * 1000 + level * 60 * 1000);

		if(finishTime < shampooAutoFinishDate.getTimeInMillis()) {
			finishTime = shampooAutoFinishDate.getTimeInMillis();
		}

		// Time left is measured from the last draw date rather than the current clock, and it is
		// never negative.
		long ret = finishTime - this.getLastOperateDate().getTimeInMillis();

		if(0 > ret) {
			ret = 0;
		}

		return ret;
	}

	/*
	 * 育毛スピードアップ時間が終わるまでまでの時間
	 */
	public long getSpeedupTime() {

		// Time left in the one-hour speed-up, measured from the last draw date; 0 once the hour
		// has ended.
		long ret = speedUpStartDate.getTimeInMillis() + 3600000 -
				this.getLastOperateDate().getTimeInMillis();

		if(0 > ret) {
			ret = 0;
		}

		return ret;
	}

	/*
	 * 伸びしろのある生えかけと第2段階の草を抽出して取得するメソッド
	 */
	public List<HairDto> getGrowHairList() {

		List<HairDto> ret = new ArrayList<HairDto>(0);

		Iterator<Integer> ite = hairMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer id = ite.next();
			HairDto dto = hairMap.get(id);
			// Collects first-stage and second-stage hair, the slots that can still grow.
			if(dto.isStatusFirstSecond()) {
				ret.add(dto);
			}
		}
		return ret;
	}

	/*
	 * 生えていない草の一覧を取得するメソッド
	 */
	public List<HairDto> getNoHairList() {

		List<HairDto> ret = new ArrayList<HairDto>(0);

		Iterator<Integer> ite = hairMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer id = ite.next();
			HairDto dto = hairMap.get(id);
			if(dto.isStatusNothing()) {
				ret.add(dto);
			}
		}

		return ret;
	}

	/*
	 * すべての草の最後に描画した日時を同じにするメソッド。
	 * @param _now:現在の日時
	 */
	public void setLastDrawDate(Calendar _now) {

		Iterator<Integer> ite = hairMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer id = ite.next();
			HairDto dto = hairMap.get(id);
			// Each slot gets its own clone, so changing one slot's Calendar later leaves the
			// others unchanged.
			dto.setLastDrawDate((Calendar)_now.clone());
		}
	}

	/*
	 * 装着されているメガネのイメージIDを取得するメソッド
	 */
	public int getGlassesImageId() {
		return this.glassesImgId;
	}

	/*
	 * 背景画像を取得するメソッド
	 */
	public int getBackgroundImgId() {
		return this.backgroundImgId;
	}

	/*
	 * ゲットした草を追加して、ゲットした草の種類を保存するメソッド
	 * @param getHairKind:ゲットした草の種類
	 * @return ドラッグの設定数が変わった場合、またはすべての草をそろえた場合はtrue
	 */
	public boolean checkComplete(String getHairKind, Context _context) {

		boolean ret = false;

		// Kinds are keyed by name, so a kind collected again does not grow the map.
		int before = getHairMap.size();

		getHairMap.put(getHairKind, getHairKind);

		// Example: 32 kinds are collected and a new 33rd arrives, so the usable drug slots become
		// 2 and the result is true. At 3 slots, the result is true only when this call added a new
		// kind and the total is at least 99.
		if(1 == setDrugKindNum) {
			if(33 <= getHairMap.size()) {
				setDrugKindNum = 2;
				PrefUtil.setInt(setDrugKindNum, "idkn", "pref_bald_paradise_for_saitou_status", _context);
				ret = true;
			}
		} else if(2 == setDrugKindNum) {
			if(66 <= getHairMap.size()) {
				setDrugKindNum = 3;
				PrefUtil.setInt(setDrugKindNum, "idkn", "pref_bald_paradise_for_saitou_status", _context);
				ret = true;
			}
		} else {
			if((before < getHairMap.size()) &&
				(99 <= getHairMap.size())) {
				ret = true;
			}
		}

		return ret;
	}

	/*
	 * 設定されているドラッグの個数を取得するメソッド
	 */
	public int getSetDrugKindNum() {
		return setDrugKindNum;
	}

	/*
	 * イベント種別を取得するメソッド
	 */
	public Const.Event.Kind getEventKind() {
		return eventKind;
	}

	/*
	 * 新しいイベントを開始するメソッド
	 * @param _context:コンテキスト
	 */
	public void setEventKind(Context _context) {

		// Every event kind from index 1 up to and including Const.Event.NewKind has its drug
		// flagged as obtained, so getNewDrug will not offer those drugs. NewKind is then stored as
		// the current event.
		Const.Event.Kind[] array = Const.Event.Kind.values();
		for(int i = 1; i < array.length; i++) {
			Const.Event.Kind kind = array[i];
			Const.Drug.Kind drugKind = kind.getDrugEnum();

			//NewKindまでのイベントのドラッグを取得済みにする
			PrefUtil.setBoolean(true, "bduf" + drugKind.toString(), "pref_bald_paradise_for_saitou_status", _context);

			if(Const.Event.NewKind.equals(kind)) {
				break;
			}
		}

		PrefUtil.setString(Const.Event.NewKind.toString(), "seid", "pref_bald_paradise_for_saitou_status", _context);
	}
}
