/*
 * Drags a block layer by touch in whole-block steps and, on release, launches it at a speed that
 * each count call then applies. onTouch samples pointer velocity on every move and release through
 * setMaxSpeed and calcSpeed, keeping a running sum of same-direction samples. On release the
 * averaged speed is split into a direction, passed to setMoveDirection, and a magnitude kept in
 * speed. count shifts dspMargin by that speed, clamping it at moveLimitUpper and moveLimitLower. A
 * DOWN event has to come before MOVE or UP, because it creates sumSpeed and sets startPos.
 */
package jp.tu.fw.view.block;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Date;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

public class TouchSlowLayer extends TouchMoveLayer {

	/**
	 * Signed speed while samples are taken; after release, the magnitude from which count derives
	 * its step, with the sign kept in moveDirection.
	 */
	protected IntPairDto speed;
	/**
	 * Multiplier applied to speed on each count call; at 1.0 the speed keeps its value until
	 * stop() or a new touch.
	 */
	private double frictionalRate = 1.0;
	/**
	 * Scales pixels per millisecond into speed units: 12 px in 16 ms gives 0.75 * 20 = 15.
	 */
	private int speedRate = 20;
	/**
	 * Cap on any speed, in multiples of unit: with unit 40, no axis goes above 400.
	 */
	private int maxSpeedRate = 10;

	private float beforePosX;
	private float beforePosY;
	/**
	 * Time of the previous touch event, refreshed after every event, used both for the sampling
	 * interval and for the 100 ms pause test.
	 */
	private Date beforeDate;
	/**
	 * Null from DOWN until the first sample, which is how setMaxSpeed recognises its first call.
	 */
	private IntPairDto maxSpeed;
	/**
	 * Sum and count of the current run of non-zero samples in one direction; these two are
	 * averaged on release.
	 */
	private IntPairDto sumSpeed;
	private int sumCnt;
	/**
	 * Number of zero samples in a row since the last non-zero one.
	 */
	private int zeroCnt;

	public TouchSlowLayer(LinearLayout _base, int[][][] _shape, int _backColor, int _lineColor,
			IntPairDto _margin, int _blockSize, int _lineSize, IntPairDto _screenBlockNum,
			BaseActivity _activity) {
		super(_base, _shape, _backColor, _lineColor, _margin, _blockSize, _lineSize, _screenBlockNum,
				_activity);
		init();
	}

	public TouchSlowLayer(LinearLayout _base, int[][][] _shape, IntPairDto _margin, int _blockSize,
			int _lineSize, IntPairDto _screenBlockNum, BaseActivity _activity) {
		super(_base, _shape, _margin, _blockSize, _lineSize, _screenBlockNum, _activity);
		init();
	}

	/**
	 * Both constructors call this so that speed exists before count or onTouch reads it.
	 */
	private void init() {
		speed = new IntPairDto();
	}

	@Override
	public boolean onTouch(View _v, MotionEvent _event) {
		Date nowDate = new Date();

		float posX = _event.getRawX();
		float posY = _event.getRawY();

		int dspX;
		int dspY;

		switch (_event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			logger.outi("[down] x=" + posX + ", y=" + posY + ", time=" + nowDate.getTime()
					+ " in touch");
			// Zeroing speed halts any glide left over from an earlier release while the block is
			// held.
			speed.x = 0;
			speed.y = 0;

			// A null maxSpeed makes the next setMaxSpeed call start a fresh run of samples.
			maxSpeed = null;
			sumSpeed = new IntPairDto();
			sumCnt = 0;
			zeroCnt = 0;
			beforePosX = posX;
			beforePosY = posY;
			beforeDate = (Date) nowDate.clone();

			// ブロック単位でのスタート位置を保持
			startPos = calcBlockNum(dspMargin);

			// タッチ開始の実際のスクリーン座標を保持
			touchX = posX;
			touchY = posY;

			// 最前面に
			setLayout(1);
			break;
		case MotionEvent.ACTION_UP:
			logger.outi("[up  ] x=" + posX + ", y=" + posY + ", time=" + nowDate.getTime()
					+ " in touch");

			// MAX速度の取得
			setMaxSpeed(posX, posY, nowDate);

			// 平均が1未満の場合はとりあえず1にしとく
			// The fling speed is the average of the kept samples, not maxSpeed. sumCnt is at least
			// 1 here because setMaxSpeed has just run since DOWN reset it.
			speed.x = sumSpeed.x / sumCnt;
			speed.y = sumSpeed.y / sumCnt;
			changeLimit(speed);

			logger.outi("speed x=" + speed.x + ", y=" + speed.y);

			// 移動方向を設定
			int directionX = 1;
			int directionY = 1;
			if (speed.x < 0) {
				directionX = -1;
			}
			if (speed.y < 0) {
				directionY = -1;
			}
			setMoveDirection(directionX, directionY);

			speed.x = Math.abs(speed.x);
			speed.y = Math.abs(speed.y);

			// 移動したブロック数の計算
			// Both axes snap to the nearest block: a 70 px drag with unit 40 rounds 1.75 to 2
			// blocks.
			dspX = Math.round((posX - touchX) / unit);
			dspY = Math.round((posY - touchY) / unit);
			logger.outi("dsp x=" + dspX + ", y=" + dspY);
			setPosition(startPos.x + dspX, startPos.y + dspY);

			// 元の重なりに
			setLayout(0);
			break;
		case MotionEvent.ACTION_MOVE:
			logger.outi("[move] x=" + posX + ", y=" + posY + ", time=" + nowDate.getTime()
					+ " in touch");

			// MAX速度の取得
			setMaxSpeed(posX, posY, nowDate);

			// 移動したブロック数の計算
			dspX = Math.round((posX - touchX) / unit);
			dspY = Math.round((posY - touchY) / unit);
			setPosition(startPos.x + dspX, startPos.y + dspY);

			// 最前面に
			setLayout(1);
			break;
		// Any other action, such as a cancel, puts the block back on its start block and lays it
		// back among the others.
		default:
			logger.outi("[defa] x=" + posX + ", y=" + posY + ", time=" + nowDate.getTime()
					+ " in touch");
			// リカバリー的な
			setPosition(startPos.x, startPos.y);

			// 元の重なりに
			setLayout(0);

		}
		// Storing this event's position and time makes the next calcSpeed measure across a single
		// event interval.
		beforePosX = posX;
		beforePosY = posY;
		beforeDate = (Date) nowDate.clone();

		return true;
	}

	/**
	 * Records one velocity sample. A zero sample is not averaged. After more than three zeros in a
	 * row, or a zero over 100 ms after the previous event, the maximum resets to zero.
	 */
	private void setMaxSpeed(float _x, float _y, Date _date) {
		IntPairDto nowSpeed = calcSpeed(_x, _y, _date);

		if (maxSpeed == null) {
			zeroCnt = 0;
			maxSpeed = nowSpeed;
			sumSpeed.set(nowSpeed);
			sumCnt = 1;
		} else if (nowSpeed.x == 0 && nowSpeed.y == 0) {
			// 速度が0の場合は通さない
			zeroCnt++;
			if (zeroCnt > 3) {
				maxSpeed.set(nowSpeed);
				logger.outi("[too many times stop] x=" + maxSpeed.x + ", y=" + maxSpeed.y);
			}
			// beforeDate still holds the previous event's time here, so this is the gap since that
			// event.
			if ((_date.getTime() - beforeDate.getTime()) > 100) {
				maxSpeed.set(nowSpeed);
				logger.outi("[too long time stop] x=" + maxSpeed.x + ", y=" + maxSpeed.y);
			}
		} else {
			// A non-zero sample ends the zero run; if the sum is zero or either axis reverses
			// against it, the average restarts here: a sum x of 60 and a sample x of -30 leave sum
			// -30 with count 1.
			zeroCnt = 0;

			// ー＞＋とその逆の場合はクリアしていく
			if ((sumSpeed.x == 0 && sumSpeed.y == 0)
					|| (sumSpeed.x != 0 && sumSpeed.x * nowSpeed.x < 0)
					|| (sumSpeed.y != 0 && sumSpeed.y * nowSpeed.y < 0)) {
				sumSpeed.set(nowSpeed);
				sumCnt = 1;
			} else {
				// 平均マックス計算
				sumSpeed.plus(nowSpeed);
				sumCnt++;
			}

			// --- 以下マックス計算 ---

			if (maxSpeed.x == 0 || maxSpeed.x * nowSpeed.x < 0) {
				// Per axis, a reversal or an empty maximum takes the new sample outright;
				// otherwise only a larger magnitude replaces it.
				maxSpeed.x = nowSpeed.x;
			} else if (Math.abs(maxSpeed.x) < Math.abs(nowSpeed.x)) {
				maxSpeed.x = nowSpeed.x;
			}
			if (maxSpeed.y == 0 || maxSpeed.y * nowSpeed.y < 0) {
				maxSpeed.y = nowSpeed.y;
			} else if (Math.abs(maxSpeed.y) < Math.abs(nowSpeed.y)) {
				maxSpeed.y = nowSpeed.y;
			}
		}

		// 速度が1単位未満なら0にしとく
		if (Math.abs(maxSpeed.x) < unit) {
			maxSpeed.x = 0;
		}
		if (Math.abs(maxSpeed.y) < unit) {
			maxSpeed.y = 0;
		}

		logger.outi("[setMaxSpeed] x=" + maxSpeed.x + ", y=" + maxSpeed.y);
	}

	/**
	 * Returns the velocity since the previous event as pixels per millisecond times speedRate,
	 * rounded and passed through changeLimit; an interval of zero or less returns a zero pair.
	 */
	private IntPairDto calcSpeed(float _x, float _y, Date _date) {
		IntPairDto ret = new IntPairDto();
		long diffTime = _date.getTime() - beforeDate.getTime();
		if (diffTime > 0) {
			ret.x = Math.round((_x - beforePosX) / diffTime * speedRate);
			ret.y = Math.round((_y - beforePosY) / diffTime * speedRate);
			logger.outi("[calcSpeed1] x=" + ret.x + ", y=" + ret.y);

			changeLimit(ret);
			logger.outi("[calcSpeed2] x=" + ret.x + ", y=" + ret.y);
		}
		return ret;
	}

	/**
	 * Keeps the sign, raises speeds from half a unit up to one unit, and caps them at maxSpeedRate
	 * units: with unit 40 the limit is 20, so 25 becomes 40, 15 stays 15 and 500 becomes 400.
	 */
	private void changeLimit(IntPairDto _speed) {
		int limit = Math.round(unit / 2);
		if (_speed.x > 0) {
			if (_speed.x >= limit && _speed.x < unit) {
				_speed.x = unit;
			} else if (_speed.x > unit * maxSpeedRate) {
				_speed.x = unit * maxSpeedRate;
			}
		} else if (_speed.x < 0) {
			if (_speed.x <= -limit && _speed.x > -unit) {
				_speed.x = -unit;
			} else if (_speed.x < -unit * maxSpeedRate) {
				_speed.x = -unit * maxSpeedRate;
			}
		}
		if (_speed.y > 0) {
			if (_speed.y >= limit && _speed.y < unit) {
				_speed.y = unit;
			} else if (_speed.y > unit * maxSpeedRate) {
				_speed.y = unit * maxSpeedRate;
			}
		} else if (_speed.y < 0) {
			if (_speed.y <= -limit && _speed.y > -unit) {
				_speed.y = -unit;
			} else if (_speed.y < -unit * maxSpeedRate) {
				_speed.y = -unit * maxSpeedRate;
			}
		}
	}

	/**
	 * Moves the layer by the speed rounded to whole blocks, then applies friction; _init is not
	 * read. Speed 100 with unit 40 gives round(2.5) = 3 blocks, so 120 pixels along moveDirection.
	 */
	@Override
	public void count(boolean _init) {

		if (speed.x != 0 || speed.y != 0) {
			logger.outi("speed in count x=" + speed.x + ", y=" + speed.y);
			// 移動したブロック数の計算
			int moveBlockX = Math.round((float) speed.x / unit);
			int moveBlockY = Math.round((float) speed.y / unit);

			dspMargin.x += unit * moveBlockX * moveDirection.x;
			dspMargin.y += unit * moveBlockY * moveDirection.y;

			// Passing a limit clamps the margin to it and calls changeMoveDirection with -1 for
			// that axis; x and y are checked separately.
			if (dspMargin.x < moveLimitUpper.x) {
				logger.outd("****************************** reach left [in move]");
				changeMoveDirection(-1, 1);
				dspMargin.x = moveLimitUpper.x;
			} else if (dspMargin.x > moveLimitLower.x) {
				logger.outd("****************************** reach right [in move]");
				changeMoveDirection(-1, 1);
				dspMargin.x = moveLimitLower.x;
			}
			if (dspMargin.y < moveLimitUpper.y) {
				logger.outd("****************************** reach top [in move]");
				changeMoveDirection(1, -1);
				dspMargin.y = moveLimitUpper.y;
			} else if (dspMargin.y > moveLimitLower.y) {
				logger.outd("****************************** reach bottom [in move]");
				changeMoveDirection(1, -1);
				dspMargin.y = moveLimitLower.y;
			}

			// 以下摩擦の計算
			double speedX = speed.x * frictionalRate;
			double speedY = speed.y * frictionalRate;
			// Truncation toward zero lets a rate below 1 bring speed to exactly 0, which ends
			// movement: 1 * 0.9 floors to 0.
			if (speedX < 0) {
				speed.x = (int) Math.ceil(speedX);
			} else {
				speed.x = (int) Math.floor(speedX);
			}
			if (speedY < 0) {
				speed.y = (int) Math.ceil(speedY);
			} else {
				speed.y = (int) Math.floor(speedY);
			}
			logger.outi("speed in count2 x=" + speed.x + ", y=" + speed.y);
		}
	}

	/**
	 * With both axes zero, count skips all movement until the next release sets a speed.
	 */
	public void stop() {
		speed.x = 0;
		speed.y = 0;
	}
}
