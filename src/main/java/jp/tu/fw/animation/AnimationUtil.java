package jp.tu.fw.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    /**
     * Equal to Animation.INFINITE; passing it as a repeat count makes the animation run until it
     * is cancelled.
     */
    public static final int _ETERNAL = Animation.INFINITE;
    
    /**
     * 点滅させるアニメーションを作成します.
     * @param _start 開始アルファ値
     * @param _end 終了アルファ値
     * @param _duration アニメーション時間
     * @param _repeat 点滅回数
     * @return アニメーション
     */
    public static Animation getSwitchLight(float _start, float _end, int _duration, final int _repeat) {
        AlphaAnimation ret = new AlphaAnimation(_start, _end);
        ret.setDuration(_duration / 2);
        ret.setRepeatMode(Animation.REVERSE);
        ret.setRepeatCount(_repeat);
        ret.setFillAfter(true);
        return ret;
    }

    /**
     * 大きくして、小さくするアニメーションを作成します.
     * @param _sx 開始X座標
     * @param _sy 開始Y座標
     * @param _ex 最大X座標
     * @param _ey 最大Y座標
     * @param _px 生成座標の相対X値
     * @param _py 生成座標の相対Y値
     * @param _duration アニメーション時間
     * @param _repeat 伸縮を繰り返す回数
     * @return アニメーション
     */
    public static Animation getScaleUpDown(float _sx, float _sy, float _ex, float _ey, float _px, float _py, int _duration, final int _repeat) {
        ScaleAnimation ret = new ScaleAnimation(_sx, _ex, _sy, _ey, Animation.RELATIVE_TO_SELF, _px, Animation.RELATIVE_TO_SELF, _py);
        ret.setDuration(_duration / 2);
        ret.setRepeatMode(Animation.REVERSE);
        // One grow-and-shrink cycle is two legs, and the first run is the first leg. So n cycles
        // need 2n-1 repeats; e.g. _repeat 3 gives 5 repeats, 6 legs and 3 cycles. Zero or negative
        // values, including _ETERNAL, pass through unchanged: 0 plays only the grow leg, INFINITE
        // never stops.
        int cnt;
        if(0<_repeat) {
            cnt = (_repeat-1) * 2 + 1;
        } else {
            cnt = _repeat;
        }
        ret.setRepeatCount(cnt);
        return ret;
    }

    /**
     * 大きくするアニメーションを作成します.
     * @param _sx 開始X座標
     * @param _sy 開始Y座標
     * @param _ex 最大X座標
     * @param _ey 最大Y座標
     * @param _px 生成座標の相対X値
     * @param _py 生成座標の相対Y値
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getScaleUp(float _sx, float _sy, float _ex, float _ey, float _px, float _py, int _duration) {
        ScaleAnimation ret = new ScaleAnimation(_sx, _ex, _sy, _ey, Animation.RELATIVE_TO_SELF, _px, Animation.RELATIVE_TO_SELF, _py);
        ret.setDuration(_duration);
        return ret;
    }

    /**
     * 大きくする状態でキープするアニメーションを作成します.
     * @param _sx 開始X座標
     * @param _sy 開始Y座標
     * @param _ex 最大X座標
     * @param _ey 最大Y座標
     * @param _px 生成座標の相対X値
     * @param _py 生成座標の相対Y値
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getKeepScaleUp(float _sx, float _sy, float _ex, float _ey, float _px, float _py, int _duration) {
        Animation ret = getScaleUp(_sx, _sy, _ex, _ey, _px, _py, _duration);
        // Fill-after leaves the view at the end scale once the animation finishes, instead of
        // snapping back.
        ret.setFillAfter(true);
        return ret;
    }

    /**
     * 回転アニメーションを作成します.
     * @param _duration アニメーション時間
     * @param _repeat 回転させる回数
     * @return アニメーション
     */
    public static Animation getRotation(int _duration, int _repeat) {
        // Pivot at the view's centre. The turn stops at 359 degrees, and RESTART then jumps back
        // to 0 for each repeat.
        RotateAnimation ret = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ret.setDuration(_duration);
        ret.setRepeatMode(Animation.RESTART);
        ret.setRepeatCount(_repeat);
        return ret;
    }

    /**
     * 往復する回転アニメーションを作成します.
     * @param _start 開始角度
     * @param _end 反復角度
     * @param _posX 回転軸のX座標
     * @param _posY 回転軸のY座標
     * @param _duration アニメーション時間
     * @param _repeat 反復回数(奇数時：1→3→5、偶数時：2→4→6)
     * @return アニメーション
     */
    public static Animation getRotationReverse(float _start, float _end, float _posX, float _posY, int _duration, int _repeat) {
        RotateAnimation ret = new RotateAnimation(_start, _end, Animation.RELATIVE_TO_SELF, _posX, Animation.RELATIVE_TO_SELF, _posY);
        ret.setDuration(_duration / 2);
        ret.setRepeatMode(Animation.REVERSE);
        // Same leg count as getScaleUpDown: _repeat 1 gives 1 repeat (there and back), and 2 gives
        // 3. The repeat count is always odd for positive input, so the view ends back at _start.
        int cnt;
        if(0<_repeat) {
            cnt = (_repeat-1) * 2 + 1;
        } else {
            cnt = _repeat;
        }
        ret.setRepeatCount(cnt);
        return ret;
    }

    /**
     * 回転アニメーションを作成します.
     * @param _start 開始角度
     * @param _end 回転角度
     * @param _posX 回転軸のX座標
     * @param _posY 回転軸のY座標
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getRotationNoReverse(float _start, float _end, float _posX, float _posY, int _duration) {
        RotateAnimation ret = new RotateAnimation(_start, _end, Animation.RELATIVE_TO_SELF, _posX, Animation.RELATIVE_TO_SELF, _posY);
        ret.setDuration(_duration);
        return ret;
    }

    /**
     * 移動アニメーションを作成します.
     * @param _sx 開始X座標
     * @param _ex 終了X座標
     * @param _sy 開始Y座標
     * @param _ey 終了Y座標
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getTranslate(float _sx, float _ex, float _sy, float _ey, int _duration) {
        // Start offsets are fractions of the view's own size, end offsets fractions of the
        // parent's size. E.g. _sx 0 and _ex 0.5 move the view from its layout position by half the
        // parent's width. Parameter order is sx, ex, sy, ey.
        TranslateAnimation ret = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, _sx, Animation.RELATIVE_TO_PARENT, _ex,
                Animation.RELATIVE_TO_SELF, _sy, Animation.RELATIVE_TO_PARENT, _ey
        );
        ret.setDuration(_duration);
        return(ret);
    }

    /**
     * X軸にそった、移動アニメーションを作成します.
     * @param _sx 開始X座標
     * @param _ex 終了X座標
     * @param _y Y座標
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getTranslateX(float _sx, float _ex, float _y, int _duration) {
        // Y starts and ends at _y times the view's height, so only X moves.
        TranslateAnimation ret = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, _sx, Animation.RELATIVE_TO_PARENT, _ex,
                Animation.RELATIVE_TO_SELF, _y, Animation.RELATIVE_TO_SELF, _y
        );
        ret.setDuration(_duration);
        return(ret);
    }

    /**
     * Y軸にそった、移動アニメーションを作成します.
     * @param _x X座標
     * @param _sy 開始Y座標
     * @param _ey 終了Y座標
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getTranslateY(float _x, float _sy, float _ey, int _duration) {
        // X starts and ends at _x times the view's width, so only Y moves.
        TranslateAnimation ret = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, _x, Animation.RELATIVE_TO_SELF, _x,
                Animation.RELATIVE_TO_SELF, _sy, Animation.RELATIVE_TO_PARENT, _ey
        );
        ret.setDuration(_duration);
        return(ret);
    }

    /**
     * 移動アニメーションを作成します.
     * @param _sx 開始X座標
     * @param _sy 開始Y座標
     * @param _ex 終了X座標
     * @param _ey 終了Y座標
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getTranslate2(float _sx, float _sy, float _ex, float _ey, int _duration) {
        // All four values are fractions of the parent's size. The order here is sx, sy, ex, ey,
        // unlike getTranslate.
        TranslateAnimation ret = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, _sx, Animation.RELATIVE_TO_PARENT, _ex,
                Animation.RELATIVE_TO_PARENT, _sy, Animation.RELATIVE_TO_PARENT, _ey
        );
        ret.setDuration(_duration);
        return(ret);
    }

    /**
     * フェードアニメーションを作成します.
     * @param _from 開始アルファ値
     * @param _to 終了アルファ値
     * @param _duration アニメーション時間
     * @return アニメーション
     */
    public static Animation getAlpha(float _from, float _to, int _duration) {
        AlphaAnimation ret = new AlphaAnimation(_from, _to);
        ret.setDuration(_duration);
        return(ret);
    }
}
