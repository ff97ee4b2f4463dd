/*
 * Displays a box of colored cells that moves across the screen and cycles through shape frames,
 * and tests whether a falling block's path touches it. Each frame, count advances a display
 * counter and a move counter. When one wraps, count either picks the next shape frame or calls
 * move, which steps the margin by unit pixels and bounces off the limits set by setMoveLimitUpper
 * and setMoveLimitLower. redraw applies the margin and the frame only on those wrap frames, so it
 * relies on count having run first. isContact and isContact2 build straight-line paths for the
 * falling block's leading corners and solve them against this box's edges, returning the contact
 * in block counts.
 */
package jp.tu.fw.view.block;

import android.widget.LinearLayout;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.dto.IntPairDto;

/**
 * 移動画面出力レイヤークラス
 */
public class MoveLayer extends BaseLayer {

  /** 形状 */
  protected int[][][] shapeArray;

  /** 時間間隔(フレーム数＝表示形状, 移動) */
  protected int dspSpan, moveSpan;

  /** 移動方向 */
  protected IntPairDto moveDirection;

  /** 表示位置（マージン） */
  protected IntPairDto dspMargin;

  /** 形状カウンタ */
  protected int shapeCnt;

  /** 表示カウンタ */
  protected int dspCnt;

  /** 移動カウンタ */
  protected int moveCnt;

  /** 移動上限値 */
  protected IntPairDto moveLimitUpper;

  /** 移動下限値 */
  protected IntPairDto moveLimitLower;

  /** 画面ブロック数 */
  protected IntPairDto screenBlockNum;

  /**
   * コンストラクタ（単色、形状変化なし）
   *
   * @param _base      ベースとなるレイアウトオブジェクト
   * @param _blockNum  ボックスのサイズ（ブロック数）
   * @param _lineColor ライン色
   * @param _baseColor ベース色
   * @param _margin    位置（左上座標）
   * @param _blockSize ブロックサイズ
   * @param _lineSize  ライン幅
   * @param _screenBlockNum 画面サイズ（表示可能ブロック数）
   * @param _activity  画面
   */
  public MoveLayer(LinearLayout _base, IntPairDto _blockNum, int _lineColor, int _baseColor, IntPairDto _margin,
                   int _blockSize, int _lineSize, IntPairDto _screenBlockNum, BaseActivity _activity) {
    // Passes the box size directly and no shape, so init stores a null shapeArray; neither count
    // nor redraw then ever recolors the cells, and only the position changes.
    super(_base, _blockNum, 0, _lineColor, _baseColor, null, _blockSize, _lineSize, _activity);
    init(null, _margin, _screenBlockNum);
  }

  /**
   * コンストラクタ（単色、移動あり）
   *
   * @param _base      ベースとなるレイアウトオブジェクト
   * @param _shape     形状パターン
   * @param _backColor 背景色
   * @param _lineColor ライン色
   * @param _margin    位置（左上座標）
   * @param _blockSize ブロックサイズ
   * @param _lineSize  ライン幅
   * @param _screenBlockNum 画面サイズ（表示可能ブロック数）
   * @param _activity  画面
   */
  public MoveLayer(LinearLayout _base, int[][][] _shape, int _backColor, int _lineColor, IntPairDto _margin,
                   int _blockSize, int _lineSize, IntPairDto _screenBlockNum, BaseActivity _activity) {
    // The first frame of _shape sets the initial cells, so _shape must hold at least one frame; a
    // null or empty array fails here, before init runs.
    super(_base, _shape[0], _backColor, _lineColor, 0, null, _blockSize, _lineSize, _activity);
    init(_shape, _margin, _screenBlockNum);
  }

  /**
   * コンストラクタ（多色、移動あり）
   *
   * @param _base      ベースとなるレイアウトオブジェクト
   * @param _shape     形状パターン
   * @param _margin    位置（左上座標）
   * @param _blockSize ブロックサイズ
   * @param _lineSize  ライン幅
   * @param _screenBlockNum 画面サイズ（表示可能ブロック数）
   * @param _activity  画面
   */
  public MoveLayer(LinearLayout _base, int[][][] _shape, IntPairDto _margin, int _blockSize, int _lineSize,
                   IntPairDto _screenBlockNum, BaseActivity _activity) {
    // All colors come from the shape frames, so zero is passed for the single colors.
    super(_base, _shape[0], 0, 0, 0, null, _blockSize, _lineSize, _activity);
    init(_shape, _margin, _screenBlockNum);
  }

  /**
   * イニットメソッド
   *
   * @param _shape    形状パターン
   * @param _margin   位置（左上座標）
   * @param _screenBlockNum 画面サイズ（表示可能ブロック数）
   */
  private void init(int[][][] _shape, IntPairDto _margin, IntPairDto _screenBlockNum) {
    // basePos is stored here because the superclass call received null for it.
    basePos = _margin;
    // screenBlockNum must be set before the setMoveLimitLower call below, which reads it.
    screenBlockNum = _screenBlockNum;
    shapeArray = _shape;

    // Spans of 1 make every count call advance the shape and move the layer.
    setSpan(1, 1);
    // By default the layer may roam the whole screen: the upper limit is block (0,0) and the lower
    // limit is the screen size minus the box size.
    setMoveLimitUpper(0, 0);
    setMoveLimitLower(0, 0);
    shapeCnt = 0;
    dspCnt = 0;
    moveCnt = 0;
    // Starts moving right and down, one unit per move on each axis.
    moveDirection = new IntPairDto(1, 1);
    // Starts at block (0,0); setInitPosition can replace this.
    dspMargin = calcPos(0, 0);
  }

  /**
   * 再描画処理
   *
   * (オーバーライドメソッド)
   */
  @Override
  public void redraw() {
    // 表示位置変更
    if (moveCnt == 0) {
      // Margins change only on frames where count has just reset moveCnt, that is right after
      // move(), so redraw must run after count in each frame. The layout must carry
      // LinearLayout.LayoutParams for this cast to succeed.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
      params.setMargins(dspMargin.x, dspMargin.y, 0, 0);
      layout.setLayoutParams(params);
    }
    // 形状変更
    if (shapeArray != null && dspCnt == 0) {
      // Cells are repainted only when dspCnt has wrapped. Each shape frame must be at least as
      // large as layerArray in both dimensions, and both are indexed [x][y].
      for (int x = 0; x < layerArray.length; x++) {
        for (int y = 0; y < layerArray[x].length; y++) {
          layerArray[x][y].setBackgroundColor(shapeArray[shapeCnt][x][y]);
        }
      }
    }
  }

  /**
   * カウント処理
   *
   * (オーバーライドメソッド)
   *
   * @param _init 初期化フラグ
   */
  @Override
  public void count(boolean _init) {
    // 初期化
    if (_init) {
      // An init pass restarts all three cycles without moving, so the next redraw puts back the
      // current margin and shows frame 0.
      shapeCnt = 0;
      dspCnt = 0;
      moveCnt = 0;
    }
    else {
      // カウンター計算
      dspCnt++;
      // Each counter counts up and wraps to 0 when it reaches its span. With dspSpan 3, dspCnt
      // goes 1, 2, 0, so the shape changes on every third call; with a span of 1 it is 0 after
      // every call.
      moveCnt++;
      if (dspCnt >= dspSpan) {
        dspCnt = 0;
      }
      if (moveCnt >= moveSpan) {
        moveCnt = 0;
      }
      // 表示形状計算
      if (shapeArray != null && dspCnt == 0) {
        // Frames cycle in order; with 4 frames shapeCnt goes 1, 2, 3, 0.
        shapeCnt++;
        if (shapeCnt >= shapeArray.length) {
          shapeCnt = 0;
        }
      }
      // 移動間隔に達したら移動
      if (moveCnt == 0) {
        // Moves on the same call where moveCnt wraps, which is also the frame on which redraw
        // applies the new margin.
        move();
      }
    }
  }

  /**
   * 移動処理
   */
  protected void move() {
    // Steps by unit pixels times the direction sign, then clamps to the limits and reverses the
    // axis that crossed. Example: unit 10, x 5, direction.x -1 and moveLimitUpper.x 0 give -5, so
    // direction.x becomes 1 and x is set to 0; the next move goes to 10.
    dspMargin.x += unit * moveDirection.x;
    dspMargin.y += unit * moveDirection.y;
    // moveLimitUpper holds the smallest allowed left/top margin and moveLimitLower the largest, so
    // at most one of the two checks on an axis fires.
    if (dspMargin.x < moveLimitUpper.x) {
      changeMoveDirection(-1, 1);
      dspMargin.x = moveLimitUpper.x;
    }
    else if (dspMargin.x > moveLimitLower.x) {
      changeMoveDirection(-1, 1);
      dspMargin.x = moveLimitLower.x;
    }
    // The y axis bounces on its own, so a diagonal mover reaching a corner reverses both axes in
    // the same move.
    if (dspMargin.y < moveLimitUpper.y) {
      changeMoveDirection(1, -1);
      dspMargin.y = moveLimitUpper.y;
    }
    else if (dspMargin.y > moveLimitLower.y) {
      changeMoveDirection(1, -1);
      dspMargin.y = moveLimitLower.y;
    }
  }

  /**
   * 形状設定
   *
   * @param _shape 形状パターン
   */
  public void setShape(int[][][] _shape) {
    // Passing null stops the frame cycling in count and the recoloring in redraw.
    shapeArray = _shape;
    // A shorter pattern starts again from its first frame, as count wraps past the last one.
    if (shapeArray != null && shapeCnt >= shapeArray.length) {
      shapeCnt = 0;
    }
  }

  /**
   * 初期位置設定
   *
   * @param _x 左端からの位置（ブロック数）
   * @param _y 上端からの位置（ブロック数）
   */
  public void setInitPosition(int _x, int _y) {
    // Only the displayed margin changes; redraw shows it on the next frame where moveCnt is 0.
    dspMargin = calcPos(_x, _y);
  }

  /**
   * 移動上限（upper）座標設定
   *
   * @param _left 左端からの移動上限（ブロック数）
   * @param _top  上端からの移動上限（ブロック数）
   */
  public void setMoveLimitUpper(int _left, int _top) {
    // Converts block counts with calcPos, the same conversion used for dspMargin, so the limits
    // compare directly with the margin in move.
    moveLimitUpper = calcPos(_left, _top);
  }

  /**
   * 移動上限（lower）座標設定
   *
   * @param _right  右端からの移動上限（ブロック数）
   * @param _bottom 下端からの移動上限（ブロック数）
   */
  public void setMoveLimitLower(int _right, int _bottom) {
    // The lower limit is the top-left position at which the far edge of the box sits
    // _right/_bottom blocks from the screen edge. Example: screen width 20, blockNum.x 4 and
    // _right 2 give a left position of 14 blocks, so the box covers blocks 14 to 17 and leaves 2.
    // This uses blockNum and screenBlockNum as they are at call time.
    int right = _right + blockNum.x;
    int bottom = _bottom + blockNum.y;
    moveLimitLower = calcPos(screenBlockNum.x - right, screenBlockNum.y - bottom);
  }

  /**
   * 移動方向設定
   *
   * @param _x 1=右, 0=停止, -1=左
   * @param _y 1=下, 0=停止, -1=上
   */
  public void setMoveDirection(int _x, int _y) {
    // move multiplies each value by unit, so a 2 here would step two units at a time.
    moveDirection.x = _x;
    moveDirection.y = _y;
  }

  /**
   * 移動方向設定（現在値変更）
   *
   * @param _x 1=そのまま, 0=停止, -1=反対
   * @param _y 1=そのまま, 0=停止, -1=反対
   */
  public void changeMoveDirection(int _x, int _y) {
    // Multiplies rather than sets, so -1 reverses the current sign. A 0 stays 0 on later calls
    // until setMoveDirection gives a new value.
    moveDirection.x *= _x;
    moveDirection.y *= _y;
  }

  /**
   * 表示間隔（フレーム数）設定
   *
   * @param _dsp  表示切替間隔（フレーム数）
   * @param _move 移動間隔（フレーム数）
   */
  public void setSpan(int _dsp, int _move) {
    // A zero argument keeps the previous span, so a span never becomes 0 here. A negative span is
    // reached on every increment and behaves like 1.
    if (_dsp != 0) {
      dspSpan = _dsp;
    }
    if (_move != 0) {
      moveSpan = _move;
    }
  }

  /**
   * 接触判定チェック
   *
   * @param _size      落ち物ブロックサイズ
   * @param _beforePos 移動前座標
   * @param _afterPos  移動後座標
   * @param _direction 移動方向
   *
   * @return 接触座標（ブロック数）と接触種別（接触なし=-1）
   */
  public int[] isContact2(IntPairDto _size, IntPairDto _beforePos, IntPairDto _afterPos, IntPairDto _direction) {
    // The result is {x, y, kind}: the contact as the falling block's top-left in block counts,
    // with kind 0 for a hit on the horizontal edge and 1 for a hit on the vertical edge. All -1
    // means no contact.
    int[] ret = new int[3];
    ret[0] = -1;
    ret[1] = -1;
    ret[2] = -1;
    // 斜め移動補正前のy座標
    // 左上⇒右下
    // 1)LT左下 <-> 2)RB右上
    // 左下⇒右上
    // 3)LB左上 <-> 4)RT右下
    IntPairDto point1 = new IntPairDto(dspMargin);
    IntPairDto point2 = new IntPairDto(dspMargin);
    IntPairDto line1Start = new IntPairDto(_beforePos);
    IntPairDto line1End = new IntPairDto(_afterPos);
    IntPairDto line2Start = new IntPairDto(_beforePos);
    IntPairDto line2End = new IntPairDto(_afterPos);

    IntPairDto mode = new IntPairDto();

    // 右下移動チェック
    if (_direction.y > 0) {
      // Down-right: point1 is this layer's bottom-left and point2 its top-right. line1 tracks the
      // falling block's bottom-right corner and line2 its bottom-left, and checkContact2 tests the
      // top edge (y of point2) and the left edge (x of point1).
      if (_direction.x > 0) {
        logger.outd("move right bottom [in isContact2]");
        point1.plus(block2pixel(0, blockNum.y));
        point2.plus(block2pixel(blockNum.x, 0));
        line1Start.plus(block2pixel(_size.x, _size.y));
        line1End.plus(block2pixel(_size.x, _size.y));
        line2Start.plus(block2pixel(0, _size.y));
        line2End.plus(block2pixel(0, _size.y));
        mode.x = 1;
        mode.y = 1;
      }
      // 左下移動チェック
      else {
        // Down-left: point1 is the bottom-right and point2 the top-left. line1 is the falling
        // block's bottom-left corner and line2 its bottom-right, tested against the top and right
        // edges.
        logger.outd("move left bottom [in isContact2]");
        point1.plus(block2pixel(blockNum.x, blockNum.y));
        line1Start.plus(block2pixel(0, _size.y));
        line1End.plus(block2pixel(0, _size.y));
        line2Start.plus(block2pixel(_size.x, _size.y));
        line2End.plus(block2pixel(_size.x, _size.y));
        mode.y = 1;
      }
    }
    // 右上移動チェック
    else if (_direction.x > 0) {
      // Up-right: point1 is the top-left and point2 the bottom-right. line1 is the falling block's
      // top-right corner and line2 its top-left, tested against the bottom and left edges. A zero
      // direction.y lands in one of the upward branches.
      logger.outd("move right top [in isContact2]");
      point2.plus(block2pixel(blockNum.x, blockNum.y));
      line1Start.plus(block2pixel(_size.x, 0));
      line1End.plus(block2pixel(_size.x, 0));
      mode.x = 1;
    }
    // 左上移動チェック
    else {
      // Up-left: point1 is the top-right and point2 the bottom-left. line1 is the falling block's
      // top-left corner and line2 its top-right, tested against the bottom and right edges.
      logger.outd("move left top [in isContact2]");
      point1.plus(block2pixel(blockNum.x, 0));
      point2.plus(block2pixel(0, blockNum.y));
      line2Start.plus(block2pixel(_size.x, 0));
      line2End.plus(block2pixel(_size.x, 0));
    }
    logger.outd("x1=" + point1.x + ", x2=" + point2.x + ", y1=" + point1.y + ", y2=" + point2.y + " [in isContact2]");
    // 直線計算（y=ax+b等⇒平行の場合は除外が面倒な為縦線はm=cとする）
    // y=ax+b
    double line1A = 0.0;
    double line1B = 0.0;
    // 縦線
    int line1M = 0;
    // The slope is a = dy/dx and the intercept b = (x1*y2 - x2*y1)/(x1 - x2), which is y at x = 0.
    // Example: (0,0) to (10,20) gives a 2 and b 0. A vertical path has no slope, so line1M is set
    // and line1A holds its x instead.
    if (line1Start.x != line1End.x) {
      line1A = (double) (line1Start.y - line1End.y) / (line1Start.x - line1End.x);
      line1B = ((double) (line1Start.x * line1End.y) - line1End.x * line1Start.y) / (line1Start.x - line1End.x);
    }
    else {
      line1M = 1;
      line1A = line1Start.x;
    }
    logger.outd("calc a=" + line1A + ", b=" + line1B + ", x1=" + line1Start.x + ", x2=" + line1End.x + ", y1=" + line1Start.y + ", y2=" + line1End.y + " [in isContact2]");
    // y=ax+b
    double line2A = 0.0;
    double line2B = 0.0;
    // 縦線
    int line2M = 0;
    // Uses the same line form for the second corner's path.
    if (line2Start.x != line2End.x) {
      line2A = (double) (line2Start.y - line2End.y) / (line2Start.x - line2End.x);
      line2B = ((double) (line2Start.x * line2End.y) - line2End.x * line2Start.y) / (line2Start.x - line2End.x);
    }
    else {
      line2M = 1;
      line2A = line2Start.x;
    }
    logger.outd("calc a=" + line2A + ", b=" + line2B + ", x1=" + line2Start.x + ", x2=" + line2End.x + ", y1=" + line2Start.y + ", y2=" + line2End.y + " [in isContact2]");
    // 座標範囲
    int upperX = point1.x;
    // point1 and point2 are opposite corners, so after sorting these bounds are this layer's
    // rectangle.
    int lowerX = point2.x;
    if (upperX < lowerX) {
      upperX = point2.x;
      lowerX = point1.x;
    }
    int upperY = point1.y;
    int lowerY = point2.y;
    if (upperY < lowerY) {
      upperY = point2.y;
      lowerY = point1.y;
    }

    // Bブロックに接触チェック１
    if ((lowerX < line1Start.x && upperX > line1Start.x) || (lowerX < line1End.x && upperX > line1End.x)) {
      if ((lowerY < line1Start.y && upperY > line1Start.y) || (lowerY < line1End.y && upperY > line1End.y)) {
        ret = checkContact2(line1M, line1A, line1B, point1, point2, mode);
      }
    }
    // 接触時の座標補正
    if (ret[2] != -1) {
      // Subtracts the offset that was added to line1's corner in the chosen branch, so the result
      // is the falling block's top-left: both sizes for down-right, the height for down-left, the
      // width for up-right and none for up-left.
      if (_direction.y > 0) {
        // 右下移動
        if (_direction.x > 0) {
          ret[0] -= _size.x;
          ret[1] -= _size.y;
        }
        // 左下移動
        else {
          ret[1] -= _size.y;
        }
      }
      else if (_direction.x > 0) {
        ret[0] -= _size.x;
      }
      logger.outd("final calc blockNum x=" + ret[0] + ", y=" + ret[1] + " point1[in isContact2]");
    }
    // Bブロックに接触チェック２
    else {
      // The second path is checked only when the first found no contact.
      if ((lowerX < line2Start.x && upperX > line2Start.x) || (lowerX < line2End.x && upperX > line2End.x)) {
        if ((lowerY < line2Start.y && upperY > line2Start.y) || (lowerY < line2End.y && upperY > line2End.y)) {
          ret = checkContact2(line2M, line2A, line2B, point1, point2, mode);
        }
      }
      // 接触時の座標補正
      if (ret[2] != -1) {
        // Undoes line2's corner offset the same way: the height for down-right, both sizes for
        // down-left, the width for up-left and none for up-right.
        if (_direction.y > 0) {
          // 右下移動
          if (_direction.x > 0) {
            ret[1] -= _size.y;
          }
          // 左下移動
          else {
            ret[0] -= _size.x;
            ret[1] -= _size.y;
          }
        }
        else if (_direction.x <= 0) {
          ret[0] -= _size.x;
        }
        logger.outd("final calc blockNum x=" + ret[0] + ", y=" + ret[1] + "  point2[in isContact2]");
      }
    }
    return ret;
  }

  /**
   * 接触判定チェック
   *
   * @param _size      落ち物ブロックサイズ
   * @param _beforePos 移動前座標
   * @param _afterPos  移動後座標
   * @param _direction 移動方向
   *
   * @return 接触座標（ブロック数）
   */
  public IntPairDto isContact(IntPairDto _size, IntPairDto _beforePos, IntPairDto _afterPos, IntPairDto _direction) {
    // 戻り値
    IntPairDto ret = null;

    // 対象なしの場合はなにもしない
    if (!isMoveArea(_size, _beforePos, _afterPos, _direction)) {
      // Returns null without solving anything when the swept area and this layer do not overlap.
      logger.outd("isMoveArea false [in isContact]");
    }
    // あたり判定チェック
    else {
      // 補正用座標（一時保存）
      IntPairDto point1 = new IntPairDto(dspMargin);
      // point1 and point2 are the left and right ends of one horizontal edge of this layer,
      // starting with the top edge.
      IntPairDto point2 = new IntPairDto(point1);
      point2.plus(block2pixel(blockNum.x, 0));
      // Bブロックが上⇒補正するのはB上 / Bブロックが下⇒補正するのはB下

      // 斜め移動補正前のy座標
      // 左上⇒右下
      // 1)LT左下 <-> 2)RB右上
      // 左下⇒右上
      // 3)LB左上 <-> 4)RT右下
      // 自ブロックが上にある
      if (dspMargin.y < _beforePos.y) {
        // 自ブロックの下側のy座標で補正するので自ブロックの高さ分だけ下にずらす
        logger.outd("own position is upper [in isContact]");
        // This layer is above the falling block, so its bottom edge is tested.
        point1.plus(block2pixel(0, blockNum.y));
        point2.plus(block2pixel(0, blockNum.y));
        // B下
        if (point1.y > _afterPos.y) {
          // Changes the caller's _afterPos: its y is pushed down to at least the bottom edge's y.
          _afterPos.y = point1.y;
        }

      }
      // Bが自ブロックの上にある
      else {
        // The falling block starts at or above this layer's top; _afterPos.y, again the caller's
        // object, is capped at the top edge's y.
        if (point1.y < _afterPos.y) {
          // B上
          _afterPos.y = point1.y;
        }
      }
      // 直線計算（y=ax+b等⇒平行の場合は除外が面倒な為縦線はm=cとする）
      IntPairDto line1Start = new IntPairDto(_beforePos);
      IntPairDto line1End = new IntPairDto(_afterPos);
      IntPairDto line2Start = new IntPairDto(line1Start);
      // The second path follows the falling block's other corner, _size.x blocks to the right.
      line2Start.plus(block2pixel(_size.x, 0));
      IntPairDto line2End = new IntPairDto(line1End);
      line2End.plus(block2pixel(_size.x, 0));
      // mode部分の考慮
      if (_direction.y > 0) {
        logger.outd("move low [in isContact]");
        // When moving down, both paths shift to the falling block's bottom corners, since those
        // lead.
        line1Start.plus(block2pixel(0, _size.y));
        line1End.plus(block2pixel(0, _size.y));
        line2Start.plus(block2pixel(0, _size.y));
        line2End.plus(block2pixel(0, _size.y));
      }
      // y=ax+b
      double line1A = 0.0;
      double line1B = 0.0;
      int line1M = 0;
      // Uses the same slope-intercept form as isContact2; for a vertical path line1M is set and
      // the x is stored in line1A.
      if (line1Start.x != line1End.x) {
        line1A = (double) (line1Start.y - line1End.y) / (line1Start.x - line1End.x);
        line1B = ((double) (line1Start.x * line1End.y) - line1End.x * line1Start.y) / (line1Start.x - line1End.x);
      }
      else {
        line1M = 1;
        line1A = line1Start.x;
      }
      logger.outd("calc a=" + line1A + ", b=" + line1B + ", x1=" + line1Start.x + ", x2=" + line1End.x + ", y1=" + line1Start.y + ", y2=" + line1End.y + " [in isContact]");

      // y=ax+b
      double line2A = 0.0;
      double line2B = 0.0;
      int line2M = 0;
      if (line2Start.x != line2End.x) {
        line2A = (double) (line2Start.y - line2End.y) / (line2Start.x - line2End.x);
        line2B = ((double) (line2Start.x * line2End.y) - line2End.x * line2Start.y) / (line2Start.x - line2End.x);
      }
      else {
        line2M = 1;
        line2A = line2Start.x;
      }
      logger.outd("calc a=" + line2A + ", b=" + line2B + ", x1=" + line2Start.x + ", x2=" + line2End.x + ", y1=" + line2Start.y + ", y2=" + line2End.y + " [in isContact]");
      // 一回チェックして、あったらあたり
      ret = checkContact(line1M, line1A, line1B, point1, point1, point2);
      if (ret != null) {
        logger.outd("checkContact1 is not NULL [in isContact]");
        // 補正
        if (_direction.y > 0)
          ret.minus(new IntPairDto(0, _size.y));
      }
      else {
        ret = checkContact(line1M, line1A, line1B, point2, point1, point2);
        if (ret != null) {
          logger.outd("checkContact2 is not NULL [in isContact]");
          // 補正
          if (_direction.y > 0)
            ret.minus(new IntPairDto(0, _size.y));
        }
        else {
          // line2 follows the right corner, so the width is also removed, plus the height when
          // moving down.
          ret = checkContact(line2M, line2A, line2B, point1, point1, point2);
          if (ret != null) {
            logger.outd("checkContact3 is not NULL [in isContact]");
            // 補正
            if (_direction.y > 0)
              ret.minus(new IntPairDto(_size));
            else
              ret.minus(new IntPairDto(_size.x, 0));
          }
          else {
            ret = checkContact(line2M, line2A, line2B, point2, point1, point2);
            if (ret != null) {
              logger.outd("checkContact4 is not NULL [in isContact]");
              // 補正
              if (_direction.y > 0)
                ret.minus(new IntPairDto(_size));
              else
                ret.minus(new IntPairDto(_size.x, 0));
            }
          }
        }
      }
    }
    return ret;
  }

  /**
   * 移動領域判定
   * 
   * @return 判定結果(領域内=true)
   */
  private boolean isMoveArea(IntPairDto _size, IntPairDto _beforePos, IntPairDto _afterPos, IntPairDto _direction) {
    // 戻り値
    boolean ret = true;
    
    IntPairDto range1;
    IntPairDto range2;
    
    // 範囲チェック（自ブロックと移動範囲の左上と右下）
    
    // 右下移動チェック
    if (_direction.y > 0) {
      // range1 and range2 become the top-left and bottom-right of the area swept by the falling
      // block from _beforePos to _afterPos, widened by its size at the far corner.
      if (_direction.x > 0) {
        logger.outd("move right bottom [in isMoveArea]");
        // 範囲１（左上座標）
        range1 = new IntPairDto(_beforePos);
        // 範囲２（右下座標）
        range2 = new IntPairDto(_afterPos);
        range2.plus(block2pixel(_size.x, _size.y));
      }
      // 左下移動チェック
      else {
        logger.outd("move left bottom [in isMoveArea]");
        // 範囲１（左上座標）
        range1 = new IntPairDto(_afterPos.x, _beforePos.y);
        // 範囲２（右下座標）
        range2 = new IntPairDto(_beforePos.x, _afterPos.y);
        range2.plus(block2pixel(_size.x, _size.y));
      }
    }
    // 右上移動チェック
    else if (_direction.x > 0) {
      logger.outd("move right top [in isMoveArea]");
      // 範囲１（左上座標）
      range1 = new IntPairDto(_beforePos.x, _afterPos.y);
      // 範囲２（右下座標）
      range2 = new IntPairDto(_afterPos.x, _beforePos.y);
      range2.plus(block2pixel(_size.x, _size.y));
    }
    // 左上移動チェック
    else {
      logger.outd("move left top [in isMoveArea]");
      // 範囲１（左上座標）
      range1 = new IntPairDto(_afterPos);
      // 範囲２（右下座標）
      range2 = new IntPairDto(_beforePos);
      range2.plus(block2pixel(_size.x, _size.y));
    }
    // 自ブロックの範囲
    IntPairDto ownRange1 = new IntPairDto(dspMargin);
    // This layer's own rectangle runs from its margin to the margin plus the box size.
    IntPairDto ownRange2 = new IntPairDto(ownRange1);
    ownRange2.plus(block2pixel(blockNum.x, blockNum.y));
    
    // 領域がかぶってない場合はチェックしない
    if (range2.x < ownRange1.x || range1.x > ownRange2.x || range2.y < ownRange1.y || range1.y > ownRange2.y) {
      // Reached only when the areas are apart on some axis. Because the tests are strict,
      // rectangles that merely touch still count as overlapping: range2.x 100 with ownRange1.x 100
      // passes on to the line checks.
      logger.outd("range check false [in isMoveArea]");
      logger.outd("range1 x=" + range1.x + ", y=" + range1.y + "[in isMoveArea]");
      logger.outd("range2 x=" + range2.x + ", y=" + range2.y + "[in isMoveArea]");
      logger.outd("own range1 x=" + ownRange1.x + ", y=" + ownRange1.y + "[in isMoveArea]");
      logger.outd("own range2 x=" + ownRange2.x + ", y=" + ownRange2.y + "[in isMoveArea]");
      ret = false;
    }
    
    return ret;
  }

  /**
   * 接触点計算
   *
   * @param _m   縦線か（縦線=1,それ以外=0）
   * @param _a   方程式のAを算出した値
   * @param _b   方程式のBを算出した値
   * @param _p1  頂点座標１
   * @param _p2  頂点座標２
   * @param _mode モード（落下方向の傾き）
   *
   * @return 接触座標
   */
  private int[] checkContact2(int _m, double _a, double _b, IntPairDto _p1, IntPairDto _p2, IntPairDto _mode) {

    // 戻り値（終点座標と接触種別）
    int[] ret = new int[]{-1, -1, -1};

    // First finds where the path crosses the horizontal line y = _p2.y and accepts it between the
    // sorted x of _p1 and _p2 (kind 0). Otherwise it finds where the path crosses the vertical
    // line x = _p1.x and accepts it between their sorted y (kind 1). calcBlockNum turns the pixel
    // hit into block counts using _mode.
    logger.outd("a=" + _a + ", b=" + _b + ", _p1.x=" + _p1.x + ", _p1.y=" + _p1.y + ", _p2.x=" + _p2.x + ", _p2.y=" + _p2.y + ", _mode.x=" + _mode.x + ", _mode.y=" + _mode.y + " [in checkContact2]");

    // a = 0 の場合はチェック不要
    if (_a != 0.0) {
      // x=(y-b)/a
      double x;
      // A path with slope 0 cannot cross a horizontal edge, so the first test is skipped for it;
      // for a vertical path the x is stored in _a. Example: a 2, b 0 and _p2.y 10 give x 5.
      if (_m == 0) {
        x = (_p2.y - _b) / _a;
      }
      else {
        x = _a;
      }
      logger.outd("x=" + x + ", y=" + _p2.y + " [in checkContact2]");
      // x値が範囲内に存在するかチェック
      int upper = _p2.x;
      int lower = _p1.x;
      if (_p1.x > _p2.x) {
        upper = _p1.x;
        lower = _p2.x;
      }
      if (lower <= x && upper >= x) {
        IntPairDto conPos = calcBlockNum(x, _p2.y, _mode);
        logger.outd("blockNum x=" + conPos.x + ", y=" + conPos.y + " [in checkContact2]");
        ret[0] = conPos.x;
        ret[1] = conPos.y;
        ret[2] = 0; // x
        return ret;
      }
    }
    // 縦線ではない
    if (_m == 0) {
      // y=ax+b
      double y = _a * _p1.x + _b;
      // This check runs only for non-vertical paths, as a vertical path has no single crossing
      // with a vertical edge.
      logger.outd("x=" + _p1.x + ", y=" + y + " [in checkContact2]");
      // y値垂直線上に存在するかチェック
      int upper = _p2.y;
      int lower = _p1.y;
      if (_p1.y > _p2.y) {
        upper = _p1.y;
        lower = _p2.y;
      }
      if (lower <= y && upper >= y) {
        IntPairDto conPos = calcBlockNum(_p1.x, y, _mode);
        logger.outd("blockNum x=" + conPos.x + ", y=" + conPos.y + " [in checkContact2]");
        ret[0] = conPos.x;
        ret[1] = conPos.y;
        ret[2] = 1; // y
        return ret;
      }
    }
    // ここまで来たら接触なし
    logger.outd("not connect [in checkContact2]");
    return ret;
  }

  /**
   * 接触点計算
   *
   * @param _m  縦線か（縦線=1,それ以外=0）
   * @param _a  方程式のAを算出した値
   * @param _b  方程式のBを算出した値
   * @param _p  検証座標
   * @param _p1 頂点座標１
   * @param _p2 頂点座標２
   *
   * @return 接触座標
   */
  private IntPairDto checkContact(int _m, double _a, double _b, IntPairDto _p, IntPairDto _p1, IntPairDto _p2) {
    // 戻り値
    IntPairDto ret = null;

    // Unlike checkContact2, the bounds are not sorted here: _p1 must be the left/top end and _p2
    // the right/bottom end. The hit point is rounded to whole pixels before calcBlockNum.
    logger.outd("a=" + _a + ", b=" + _b + ", _p1.x=" + _p1.x + ", _p1.y=" + _p1.y + ", _p2.x=" + _p2.x + ", _p2.y=" + _p2.y + " [in checkContact]");

    // a = 0 の場合はチェック不要
    if (_a != 0.0) {
      // x=(y-b)/a
      double x;
      // x is where the path reaches y = _p.y, or the stored x for a vertical path.
      if (_m == 0) {
        x = (_p.y - _b) / _a;
      }
      else {
        x = _a;
      }
      logger.outd("x=" + x + ", y=" + _p.y + " [in checkContact]");
      // x値が範囲内に存在するかチェック
      if (_p1.x <= x && _p2.x >= x) {
        logger.outd("contact [in checkContact]");
        ret = calcBlockNum(new IntPairDto((int) Math.round(x), _p.y));
        return ret;
      }
    }
    // 縦線ではない
    if (_m == 0) {
      // y=ax+b
      double y = _p.x * _a + _b;
      // In isContact, _p1 and _p2 share one y, so this range is a single value and only an exact
      // crossing at x = _p.x matches.
      logger.outd("x=" + _p.x + ", y=" + y + " [in checkContact]");
      // y値垂直線上に存在するかチェック
      if (_p1.y <= y && _p2.y >= y) {
        logger.outd("contact [in checkContact]");
        ret = calcBlockNum(new IntPairDto(_p.x, (int) Math.round(y)));
        return ret;
      }
    }
    return ret;
  }
}
