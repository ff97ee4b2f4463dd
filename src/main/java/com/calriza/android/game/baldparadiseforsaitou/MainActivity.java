/*
 * Runs the main game screen, where a head with hairs grows, sprouts and loses hair over time and
 * the player drags a movable hair onto a target to feed it for points, levels, drugs and items. A
 * background thread wakes about once a second and posts cycleOperation and cycleDraw to the UI
 * thread through the shared handler. Touch, click and dialog callbacks then read and change the
 * same statusDto, defaultHeadId, eateFlag and touchMoveDto there. On each resume, execResume
 * rebuilds statusDto, replays the time the app was away through calcStopTerm and starts the
 * threads. execPause must stop those threads and drop the handler, which ends any pending posts.
 */
package com.calriza.android.game.baldparadiseforsaitou;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calriza.android.game.baldparadiseforsaitou.util.Const;
import com.calriza.android.game.baldparadiseforsaitou.util.HairDto;
import com.calriza.android.game.baldparadiseforsaitou.util.MediaPlayerFactory;
import com.calriza.android.game.baldparadiseforsaitou.util.SoundManager;
import com.calriza.android.game.baldparadiseforsaitou.util.StatusDto;
import com.calriza.android.game.baldparadiseforsaitou.util.TouchMoveDto;
import com.calriza.android.game.baldparadiseforsaitou.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.tu.fw.activity.BaseActivity;
import jp.tu.fw.animation.AnimationUtil;
import jp.tu.fw.io.FileRw;

/**
 * メイン画面アクティビティ
 *
 */
public class MainActivity extends BaseActivity implements View.OnTouchListener
{

    //--------------------------------------------------------------------------------
    // field
    //--------------------------------------------------------------------------------

    /**
     * サウンドを鳴らすクラス
     */
    private SoundManager sm = null;


    /**
     * メディアプレイヤー制御クラス
     */
    private MediaPlayerFactory mpf = null;


    /**
     * スレッド同期制御クラス
     */
    private Handler handler = null;


    /**
     * エサ付け処理スレッド
     */
    private Thread threadEate = null;


    /**
     * 状態変化処理スレッド
     */
    private Thread threadCycle = null;


    /**
     * イベント表示処理スレッド
     */
    private Thread threadEvent = null;


    /**
     * 状態変化処理スレッド停止フラグ
     */
    public boolean cycleThreadStopFlg;


    /**
     * エサ付けアニメーション中フラグ
     */
    public boolean eateFlag;


    /**
     * ステータスDTO
     */
    public StatusDto statusDto;


    /**
     * 移動コントロールDTO(移動判定用)
     */
    private TouchMoveDto touchMoveDto;


    /**
     * 頭の基本背景画像ID
     */
    public int defaultHeadId;


    /**
     * サイクルカウント(0～10)
     */
    public int cycleCnt;


    /**
     * 乱数
     */
    private Random rand;


    /**
     * レイアウトファイルIDを返す<br>
     *
     * @return レイアウトファイルID
     */
    @Override
    protected int getLayoutId()
    {
        // Every findViewById in this class resolves against this layout, including the hair
        // images, the head, the digit images and the buttons.
        return R.layout.main;
    }


    /**
     * 初期起動処理<br>
     * Layoutファイル読み込み後、onCreateから呼び出されメソッド
     *
     * @param _savedInstanceState
     */
    @Override
    protected void execCreate(final Bundle _savedInstanceState)
    {

        // 広告表示開始
        Util.setupAdvertisement(this, R.id.lnrAdvertisement);

        // 常時画面点灯を有効にする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // サウンドクラスオブジェクト作成
        this.sm = new SoundManager(this);

        // ボタンにイベントをセット
        Button btnDrug1 = (Button) findViewById(R.id.btnDrug1);
        // The activity itself is each button's click listener, and execClick dispatches on the
        // view ID. A button wired here therefore needs a matching case there, or its click does
        // nothing.
        btnDrug1.setOnClickListener(this);

        Button btnDrug2 = (Button) findViewById(R.id.btnDrug2);
        btnDrug2.setOnClickListener(this);

        Button btnDrug3 = (Button) findViewById(R.id.btnDrug3);
        btnDrug3.setOnClickListener(this);

        Button btnCamera = (Button) findViewById(R.id.btnCamera);
        btnCamera.setOnClickListener(this);

        Button btnShampoo = (Button) findViewById(R.id.btnShampoo);
        btnShampoo.setOnClickListener(this);

        Button btnShop = (Button) findViewById(R.id.btnShop);
        btnShop.setOnClickListener(this);

        Button btnGatya = (Button) findViewById(R.id.btnGatya);
        btnGatya.setOnClickListener(this);

        Button btnMemory = (Button) findViewById(R.id.btnMemory);
        btnMemory.setOnClickListener(this);

        Button btnHelp = (Button) findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(this);


        // 全髪に対しタッチリスナーをセット
        List<Integer> hairList = HairDto.getHairIdList();
        // Every hair image gets the same touch listener here, whether it can move or not. Whether
        // a drag may start is decided later in onTouch by statusDto.isMove, so this list only has
        // to hold IDs that exist in the layout.
        ImageView img;

        for (Iterator<Integer> iterator = hairList.iterator();
                iterator.hasNext();)
        {
            Integer id = iterator.next();

            // タッチリスナーを登録
            img = (ImageView) findViewById(id);
            // free walks the same HairDto ID list to drop the images on pause, so both loops stay
            // in step with one another.
            img.setOnTouchListener(this);
        }
    }


    /**
     * 再起動処理<br>
     * Layoutファイル読み込み後、onResumeから呼び出されるメソッド
     *
     */
    @Override
    protected void execResume()
    {

        // Random作成
        this.rand = new Random(Calendar.getInstance().getTimeInMillis());

        // メディアプレイヤー生成
        this.mpf = new MediaPlayerFactory(this);
        // The player is released in freeResource on every pause, so each resume builds and starts
        // a new one instead of reusing the old player.
        this.mpf.create(MediaPlayerFactory._BGM_NORMAL);

        // 音楽再生
        this.mpf.play();

        // ACTION_DOWN starts a drag only while this is null, so clearing it here keeps a drag cut
        // off by a pause from blocking the first touch after resume.
        this.touchMoveDto = null;

        this.eateFlag = false;
        this.cycleCnt = 0;
        // The status is rebuilt from storage on every resume. Everything below, and both threads
        // started later, read this object, so it must be built before any of them.
        this.statusDto = new StatusDto(this,this.rand);

        // 現在日付を取得（秒まで取得）
        Calendar nowDate = Calendar.getInstance();
        // Milliseconds are zeroed, so the checks below compare at whole-second granularity.
        nowDate.set(Calendar.MILLISECOND, 0);

        // head3 is the dirty face and head1 the clean one. cycleOperation compares defaultHeadId
        // against these two IDs to decide whether the background needs changing, so it must start
        // as one of them.
        if (this.statusDto.isDirty(nowDate))
        {
            this.defaultHeadId = R.drawable.head3;
        }
        else
        {
            this.defaultHeadId = R.drawable.head1;
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.lnrHead);
        layout.setBackgroundResource(this.defaultHeadId);

        // 薬ボタン表示設定
        this.setDrugBtnVisibility();

        // setSum refreshes the stored total before setSumView draws its digits from getSumCnt.
        this.statusDto.setSum(this);
        this.setSumView();

        // メガネアイテムセット
        ImageView img = (ImageView) findViewById(R.id.ImgGlasses);
        img.setImageResource(this.statusDto.getGlassesImageId());

        // 背景イメージセット
        layout = (LinearLayout) findViewById(R.id.lnrCameraArea);
        layout.setBackgroundResource(this.statusDto.getBackgroundImgId());

        // 自動シャンプーマシン表示
        this.setAutoShampooImage(nowDate, true);


        // レベル設定
        setLevelView();

        // ユーザーが触っていない間に起こった状態変化を取得（過去に動作した内容の復元）
        calcStopTerm(nowDate);

        // 最新状態を描画する
        statusDto.setChangeFlag();

        // スレッド制御フラグリセット
        this.cycleThreadStopFlg = false;

        // The handler is made lazily on the thread that runs execResume, so runnables posted to it
        // from worker threads run on that thread. freeResource sets it to null on pause, so a new
        // one is created here on the next resume.
        if (this.handler == null)
        {
            this.handler = new Handler();
        }

        // イベントチュートリアル済みで新規イベントでなければイベント更新
        if (this.statusDto.getTutorialFlag(7) != 0 &&
            !Const.Event.NewKind.equals(this.statusDto.getEventKind()))
        {
            /*
             * 3000ミリ秒待って新規にイベント追加
             *
             */
            this.threadEvent = new Thread(new Runnable()
            {

                // Waits 3000 ms and then, on the UI thread, plays the item sound, picks a new
                // event kind and shows dialog 201. An interrupt from freeResource during the sleep
                // lands in the catch, so nothing is posted after a pause.
                public void run()
                {
                    try
                    {
                        Thread.sleep(3000);

                        // The handler is checked after the sleep because freeResource may have set
                        // it to null while this thread slept.
                        if (handler != null)
                        {
                            handler.post(new Runnable()
                            {

                                public void run()
                                {
                                    sm.play(SoundManager.ITEM);
                                    statusDto.setEventKind(MainActivity.this);
                                    showDialog(201);
                                }
                            });
                        }
                    }
                    catch (InterruptedException e)
                    {
                        logger.outd("InterruptedException !! [in sleep]", e);
                    }
                    catch (Exception e)
                    {
                        logger.oute("Exception !! [in sleep]", e);
                    }
                }
            });

            threadEvent.start();
        }

        /*
         *
         * 1秒置きに変化処理
         *
         */
        this.threadCycle = new Thread(new Runnable()
        {

            // Each pass posts one update-and-draw runnable and then sleeps a second, so ticks
            // arrive about once a second for as long as the activity is resumed.
            public void run()
            {

                // Only this flag ends the loop on a normal pause, because an InterruptedException
                // from the sleep is logged and the loop then goes round again to check the flag.
                while (cycleThreadStopFlg == false)
                {
                    try
                    {

                        if (handler != null)
                        {
                            handler.post(new Runnable()
                            {

                                public void run()
                                {
                                    // 現在日付を取得（秒まで取得）
                                    Calendar execDate = Calendar.getInstance();
                                    // Each tick builds its own second-truncated time, so the
                                    // operation and the draw that follow both judge dirtiness,
                                    // speed-up and auto-shampoo against the same instant.
                                    execDate.set(Calendar.MILLISECOND, 0);

                                    // 処理更新
                                    cycleOperation(execDate);

                                    // 描画更新
                                    cycleDraw(execDate);
                                }
                            });
                        }

                        // cycleCnt runs 1, 2 up to 10, then 11 resets it to 0, so it takes the
                        // eleven values 0 to 10. cycleDraw blinks the head when it reads 4 or 9.
                        cycleCnt++;

                        if (cycleCnt > 10)
                        {
                            cycleCnt = 0;
                        }

                        // freeResource interrupts this sleep after setting cycleCnt's stop flag,
                        // so the thread wakes at once, finds the flag set and leaves the loop.
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        logger.outd("InterruptedException !! [in sleep]", e);
                    }
                    catch (Exception e)
                    {
                        logger.oute("Exception !! [in sleep]", e);
                        // Any unexpected exception sets the shared handler to null and ends the
                        // loop. The final save below, and any later post from the other worker
                        // threads, are then skipped.
                        handler = null;
                        break;
                    }
                }

                // Runs once after the loop ends. freeResource waits for this thread to finish
                // before it sets the handler to null, so on a normal pause the hair status save is
                // still posted.
                if (handler != null)
                {
                    handler.post(new Runnable()
                    {

                        public void run()
                        {
                            statusDto.saveHairStatus(MainActivity.this);
                        }
                    });
                }
            }
        });

        threadCycle.start();
    }


    /**
     * 薬ボタン描画<br>
     * 設定されている薬の数に応じて枠の表示を切り替える<br>
     *
     */
    private void setDrugBtnVisibility()
    {

        // 薬グラフィック
        ImageView imgDrugBtn1 = (ImageView) findViewById(R.id.imgDrugBtn1);
        // The first drug slot is always visible and only its image changes. getId2 supplies the
        // button graphic for the drug kind set in that slot.
        imgDrugBtn1.setImageResource(this.statusDto.getDrugKind1().getId2());

        // 薬の枠
        FrameLayout frmDrug2 = (FrameLayout) findViewById(R.id.frmDrug2);

        // 薬グラフィック
        ImageView imgDrugBtn2 = (ImageView) findViewById(R.id.imgDrugBtn2);

        // Slots 2 and 3 show only when enough drugs are set. With 1 set, both frames are GONE;
        // with 2, frame 2 shows and frame 3 stays GONE; with 3, both show.
        if (this.statusDto.getSetDrugKindNum() < 2)
        {
            frmDrug2.setVisibility(View.GONE);
        }
        else
        {
            // 枠を表示
            frmDrug2.setVisibility(View.VISIBLE);

            imgDrugBtn2.setImageResource(this.statusDto.getDrugKind2().getId2());
        }

        // 薬の枠
        FrameLayout frmDrug3 = (FrameLayout) findViewById(R.id.frmDrug3);

        // 薬グラフィック
        ImageView imgDrugBtn3 = (ImageView) findViewById(R.id.imgDrugBtn3);

        if (this.statusDto.getSetDrugKindNum() < 3)
        {
            frmDrug3.setVisibility(View.GONE);
        }
        else
        {
            // 枠を表示
            frmDrug3.setVisibility(View.VISIBLE);

            imgDrugBtn3.setImageResource(this.statusDto.getDrugKind3().getId2());
        }
    }


    /**
     *
     * 変化処理開始
     *
     * @param _date 時刻
     */
    private void cycleOperation(Calendar _date)
    {
        // 髪の毛伸び処理
        // 髪の毛生え処理
        // エサ前汚れ変化処理
        int rate = 1;

        // スピードアップ状態確認
        if (statusDto.isSpeedupTime(_date))
        {
            // The rate is used below as the divisor of 300 and 30. Any rate from 1 to 30 keeps
            // both divisors above zero. With rate 3 they become 100 and 10, so the chances of loss
            // and sprouting each rise threefold.
            rate = statusDto.getSpeedupRate();
        }

        // Dirtiness is read once per tick, so the head switch, the hair loss and the block on
        // sprouting all agree for that tick.
        boolean dirtyFlag = this.statusDto.isDirty(_date);

        LinearLayout layout = (LinearLayout) findViewById(R.id.lnrHead);

        // While the eating animation runs, threadEate owns the head background, so the dirty and
        // clean switches wait until eateFlag is cleared.
        if (!this.eateFlag)
        {
            // 汚れ状態の場合は汚れ処理(エサ付け中は更新しない)
            // 表示画面と内部フラグが一致している場合は表示を変化させない
            if (dirtyFlag == true)
            {

                // The background is only set when the face actually changes, so the face is not
                // reset every tick and the tutorial thread below starts only on the tick the head
                // turns dirty.
                if (defaultHeadId != R.drawable.head3)
                {
                    defaultHeadId = R.drawable.head3;

                    layout.setBackgroundResource(R.drawable.head3);

                    // チュートリアル：頭がダーティでゲーム説明
                    if (this.statusDto.getTutorialFlag(5) == 0)
                    {

                        // The dialog is shown a second after the head turns dirty. Creating dialog
                        // 105 sets tutorial flag 5, so later dirty transitions skip this branch.
                        new Thread(new Runnable()
                        {

                            public void run()
                            {

                                try
                                {
                                    Thread.sleep(1000);
                                }
                                catch (Exception e)
                                {
                                    logger.oute("Exception !! [in sleep]", e);
                                }

                                if (handler != null)
                                {
                                    handler.post(new Runnable()
                                    {

                                        public void run()
                                        {
                                            showDialog(105);
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                }

                // 髪抜け処理
                int randomValue = this.rand.nextInt(1000000);

                // A dirty head loses a hair when a draw from 0 to 999999 is divisible by 300/rate,
                // about once in 300 ticks at rate 1. With rate 4 the divisor is 75, about once in
                // 75 ticks.
                if (randomValue % (300/rate) == 0)
                {
                    this.statusDto.lostHair(_date, this);
                }
            }
            else if (defaultHeadId != R.drawable.head1)
            {
                // Once cleanliness returns, the clean face comes back and defaultHeadId follows,
                // so drags and blinking use the clean face again.
                defaultHeadId = R.drawable.head1;

                layout.setBackgroundResource(R.drawable.head1);
            }
        }

        // 毛が伸びる
        this.statusDto.growHair(_date);

        // 髪の毛が新たに生える
        int randomValue = this.rand.nextInt(1000000);

        // Sprouting uses 30/rate with integer division. Rate 1 gives about 1 chance in 30 per
        // tick, and rate 4 gives 30/4 = 7, about 1 in 7.
        randomValue = randomValue % (30/rate);

        // Growth above runs on every tick, even while dirty or eating, but a new hair only sprouts
        // when the head is clean.
        if (!dirtyFlag && randomValue == 0)
        {
            // 発毛する
            this.statusDto.bornHair(_date);
        }
    }


    /**
     *
     * 1000ミリ秒毎に描画処理
     *
     * @param _date 時刻
     */
    private void cycleDraw(Calendar _date)
    {
        // The total is redrawn every tick because hair loss and sprouting in cycleOperation may
        // have changed it.
        setSumView();


        // 自動シャンプーマシン表示
        this.setAutoShampooImage(_date, false);

        LinearLayout layout = (LinearLayout) findViewById(R.id.lnrSpeedup);
        ImageView img = (ImageView) findViewById(R.id.imgSpeedUp);

        if (this.statusDto.isSpeedupTime(_date))
        {
            // The speed-up banner is shown only while isSpeedupTime holds. The else branch makes
            // it INVISIBLE, which keeps its space in the layout.
            layout.setVisibility(View.VISIBLE);


            // speedupImageCountup is called on every speed-up tick and returns which pass of the
            // image cycle this is. The branches below pick the image from that count.
            int cnt = this.statusDto.speedupImageCountup();

            if (cnt == 0)
            {
                // 1周目
                img.setImageResource(R.drawable.toumei);
            }
            else if (cnt == 1)
            {
                // 2周目
                img.setImageResource(R.drawable.toumei);
            }
            else
            {
                // 3周目
                img.setImageResource(R.drawable.toumei);
            }


            // スピードアップレート
            img = (ImageView) findViewById(R.id.imgSpeedupRate1);

            // Rates 4 and 3 get their own digit image, and any other rate shows the digit 2.
            if (this.statusDto.getSpeedupRate() == 4)
            {
                img.setImageResource(R.drawable.no4);

            }
            else if (this.statusDto.getSpeedupRate() == 3)
            {
                img.setImageResource(R.drawable.no3);

            }
            else
            {
                img.setImageResource(R.drawable.no2);

            }
        }
        else
        {
            layout.setVisibility(View.INVISIBLE);
        }

        // The hair map's keys are the hair ImageView IDs, so each entry draws itself into the view
        // with the same ID.
        Map<Integer,HairDto> hairMap = this.statusDto.getHairMap();

        for (Iterator<Integer> iterator = hairMap.keySet().iterator();
                iterator.hasNext();)
        {

            Integer key = iterator.next();

            ImageView hairImg = (ImageView) findViewById(key);

            HairDto dto = hairMap.get(key);

            dto.draw(hairImg);

            // グローアップチュートリアルテキスト
            if (dto.isStatusThird() && this.statusDto.getTutorialFlag(1) == 0)
            {
                // 1秒待ってから表示
                new Thread(new Runnable()
                {

                    // Shows tutorial dialog 101 a second after a hair reaches its third growth
                    // stage. The flag that stops this is set only when dialog 101 is created, so
                    // hairs that qualify before then can each start a thread.
                    public void run()
                    {

                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (Exception e)
                        {
                            logger.oute("Exception !! [in sleep]", e);
                        }

                        if (handler != null)
                        {
                            handler.post(new Runnable()
                            {

                                public void run()
                                {
                                    showDialog(101);
                                }
                            });
                        }
                    }
                }).start();
            }

            // 抜け落ちた髪は新しい髪に置き換える
            if (dto.isDrop())
            {
                // A dropped hair is replaced under the same key with a fresh HairDto, so the head
                // keeps a constant number of hair slots. Because the key already exists, put only
                // swaps the value and the key iteration carries on.
                hairMap.put(key, new HairDto());
            }
        }

        // Blinking only happens on the clean face when no eating animation is running. Over each 0
        // to 10 cycle, the head shows head31 when cycleCnt is 4 and head32 when it is 9, and the
        // plain face otherwise.
        if (this.defaultHeadId == R.drawable.head1 && !this.eateFlag)
        {
            // カウントに応じてまばたき ※エサ上げ中ではない
            layout = (LinearLayout) findViewById(R.id.lnrHead);

            if (this.cycleCnt == 4)
            {
                layout.setBackgroundResource(R.drawable.head31);
            }
            else if (this.cycleCnt == 9)
            {
                layout.setBackgroundResource(R.drawable.head32);
            }
            else
            {
                layout.setBackgroundResource(this.defaultHeadId);
            }
        }
    }


    /**
     *
     * 表示メソッド
     *
     * @param _execDate 処理日付
     * @param _forceFlag 強制表示フラグ
     */
    public void setAutoShampooImage(Calendar _execDate, boolean _forceFlag)
    {
        // Called with force on resume and without it every tick. Unforced calls restart the
        // animation only when the image is not already visible, so a running loop is not restarted
        // every second. Forcing on resume starts it again even if the view kept VISIBLE from
        // before the pause.
        ImageView img = (ImageView) findViewById(R.id.ImgShampooAuto);

        if (this.statusDto.isAutoShampooTime(_execDate))
        {
            // アニメーション処理
            if (_forceFlag || img.getVisibility() != ImageView.VISIBLE)
            {
                img.setVisibility(View.VISIBLE);
                img.startAnimation(AnimationUtil.getSwitchLight(1f, 0.1f, 2000, Animation.INFINITE));
            }
        }
        else
        {
            // アニメーション停止
            img.setVisibility(View.INVISIBLE);
            // Hiding alone leaves the infinite animation attached to the view, so it is also
            // cleared here. The next start then begins from a fresh animation.
            img.setAnimation(null);
        }
    }


    /**
     * クリックイベント
     *
     * @param _view ビュークラス
     */
    @Override
    protected void execClick(View _view)
    {
        // IDs without a case fall through the switch and are ignored, so a new button needs both a
        // listener in execCreate and a case here.
        int id = _view.getId();

        // 個別押下処理を実装すること
        switch (id)
        {
            case R.id.btnDrug1:
            case R.id.btnDrug2:
            case R.id.btnDrug3:
            {
                this.sm.play(SoundManager.CLICK);

                // All three drug slots lead to the same DrugActivity with no parameters, so the
                // slot that was pressed is not passed on.
                this.openChildActivity(DrugActivity.class, null);
                break;
            }

            case R.id.btnCamera:
            {
                this.sm.play(SoundManager.CAMERA);
                this.executeCamera(_view);
                break;
            }

            case R.id.btnShampoo:
            {
                this.sm.play(SoundManager.SHAMPOO);
                this.executeShampoo();
                break;
            }

            case R.id.btnShop:
            {
                this.sm.play(SoundManager.CLICK);

                this.openChildActivity(ShopActivity.class, null);
                break;
            }

            case R.id.btnGatya:
            {
                this.sm.play(SoundManager.CLICK);

                this.openChildActivity(Gatya2Activity.class, null);
                break;
            }

            case R.id.btnMemory:
            {
                this.sm.play(SoundManager.CLICK);

                this.openChildActivity(MemoryCategoryActivity.class, null);
                break;
            }

            case R.id.btnHelp:
            {
                this.sm.play(SoundManager.CLICK);

                this.openChildActivity(HelpActivity.class, null);
                break;
            }
        }
    }


    /**
     * カメラボタン処理実装<br>
     * カメラ画像取得画面へ遷移
     *
     * @param _view ビュークラス
     */
    private void executeCamera(View _view)
    {
        // 画像ファイル削除
        FileRw file = new FileRw(Util.getDirPath(), "image.png");
        // Any earlier capture is deleted first, so the file that the preview screen opens next
        // holds only this shot.
        file.delete();



        Button btnShop = (Button) findViewById(R.id.btnShop);
        Button btnGatya = (Button) findViewById(R.id.btnGatya);
        Button btnMemory = (Button) findViewById(R.id.btnMemory);
        Button btnHelp = (Button) findViewById(R.id.btnHelp);
        LinearLayout layout = (LinearLayout) findViewById(R.id.lnrUpperArea);
        LinearLayout btnLayout = (LinearLayout) findViewById(R.id.lnrHeadBtnArea);
        LinearLayout wakuLayout = (LinearLayout) findViewById(R.id.lnrWaku);


        // 撮影画像に写らないようボタン類を隠す
        btnShop.setVisibility(View.INVISIBLE);
        btnGatya.setVisibility(View.INVISIBLE);
        btnMemory.setVisibility(View.INVISIBLE);
        btnHelp.setVisibility(View.INVISIBLE);
        layout.setVisibility(View.INVISIBLE);
        btnLayout.setVisibility(View.INVISIBLE);
        // The frame's background is swapped to the rogo image only for the capture and set back to
        // waku afterwards, so the saved picture carries that image instead of the normal frame.
        wakuLayout.setBackgroundResource(R.drawable.rogo);



        // 画像保存
        // ※Bitmap取得エリアのIDを渡す
        View cameraArea = findViewById(R.id.lnrCameraArea);
        // INVISIBLE rather than GONE keeps every view's position, so the captured area matches the
        // screen layout. getDrawingCache draws the area now, with the hiding above already
        // applied, so no layout pass is needed first.
        cameraArea.setDrawingCacheEnabled(true);
        Bitmap bitmap = cameraArea.getDrawingCache();
        // The bitmap must be written before the cache is disabled, because disabling it destroys
        // the cache this bitmap belongs to.
        file.write(bitmap);
        cameraArea.setDrawingCacheEnabled(false);



        // Everything hidden for the capture is made visible again before the preview activity
        // opens, so the screen is whole when the player returns.
        btnShop.setVisibility(View.VISIBLE);
        btnGatya.setVisibility(View.VISIBLE);
        btnMemory.setVisibility(View.VISIBLE);
        btnHelp.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        btnLayout.setVisibility(View.VISIBLE);
        wakuLayout.setBackgroundResource(R.drawable.waku);




        this.openChildActivity(CameraPreviewActivity.class, null);
    }


    /**
     *
     * シャンプーボタンクリックイベント
     *
     */
    private void executeShampoo()
    {
        // シャンプー直後にシャンプーしたら追加で毛が抜ける
        Calendar now = Calendar.getInstance();
        // Milliseconds are dropped so the surplus check and the saved shampoo date use the same
        // whole-second time.
        now.set(Calendar.MILLISECOND, 0);

        // The surplus check must run before saveLastShampooDate below, since it compares against
        // the previous shampoo time. Saving first would compare this shampoo with itself.
        if (this.statusDto.isSurplusShampoo(now))
        {

            int randomValue = this.rand.nextInt(1000000);

            // A surplus shampoo costs a hair when the draw is divisible by 3, about one time in
            // three.
            if (randomValue % 3 == 0)
            {
                this.statusDto.lostHair(now, this);
            }
        }

        // The total is redrawn at once, so a hair lost to the surplus shampoo shows without
        // waiting for the next tick.
        this.setSumView();

        // ここで日付を保持
        this.statusDto.saveLastShampooDate(this, now);

        // 泡アニメーション
        ImageView img = (ImageView) findViewById(R.id.ImgAwa);
        // The animation drawable is set as the background each time, and because free clears it on
        // pause, it has to be set again here.
        img.setBackgroundResource(R.drawable.shampoo_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();

        // Stopping before starting makes a second tap replay the bubbles from the first frame,
        // even if the earlier run is still going.
        animationDrawable.stop();
        animationDrawable.start();
    }


    /**
     *
     * タッチ処理
     *
     * @param _view ビュークラス
     * @param _event モーションイベント
     *
     * @return タッチイベント制御判定
     */
    public boolean onTouch(View _view, MotionEvent _event)
    {
        // Returning false from ACTION_DOWN tells Android this listener does not want the rest of
        // the gesture, so hairs that cannot move get no later move or up events.
        boolean ret = true;
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MILLISECOND, 0);

        // Raw screen coordinates are used because the dragged view itself moves under the finger,
        // and view-relative positions would shift with it.
        float posX = _event.getRawX();
        float posY = _event.getRawY();

        switch (_event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {

                // 移動中でなく、移動可能な髪の場合のみ開始
                if (this.touchMoveDto == null && this.statusDto.isMove(_view.getId()))
                {
                    // Only one TouchMoveDto exists, so only one hair can be dragged at a time. A
                    // touch on another hair while it is set is refused.
                    this.touchMoveDto = new TouchMoveDto(_view, posX, posY);

                    // 伸び縮小処理追加
                    int duration = 600;
                    // The pull animation plays once for 600 ms on the touched hair, and only when
                    // the drag is accepted.
                    _view.startAnimation(AnimationUtil.getScaleUpDown(1f, 1f, 0.7f, 1.3f, 0.5f, 1.0f, duration, 1));
                }
                else
                {
                    ret = false;
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            {

                if (this.touchMoveDto != null)
                {

                    // 到着したと判断したら取得処理
                    if (this.touchMoveDto.checkArrive())
                    {
                        // The hair was released over the target, so the feeding path runs, unless
                        // the head is dirty.
                        this.logger.outd("Action up : arrive");

                        // A drag that arrives while the head is dirty gives nothing. The hair is
                        // put back and the default head, here the dirty one, is shown again.
                        if (this.statusDto.isDirty(now))
                        {
                            this.touchMoveDto.initMargin();
                            this.touchMoveDto = null;

                            LinearLayout headLayout = (LinearLayout) findViewById(R.id.lnrHead);
                            headLayout.setBackgroundResource(this.defaultHeadId);

                            // 汚れ状態ではエサを貰う事が出来ないので何もしない
                            break;
                        }

                        this.sm.play(SoundManager.EAT);

                        // The kind of the dragged hair decides the EP shown here and also which
                        // kinds count toward completion further down.
                        HairDto hairDto = this.statusDto.getHairMap().get(this.touchMoveDto.view.getId());
                        Const.Hair.Kind kind = hairDto.getHairKind();

                        // EP加算表示処理
                        List<ImageView> imgList = new ArrayList<ImageView>(0);
                        imgList.add((ImageView) findViewById(R.id.imgGetPoint1));
                        imgList.add((ImageView) findViewById(R.id.imgGetPoint10));
                        imgList.add((ImageView) findViewById(R.id.imgGetPoint100));

                        // The three images hold the ones, tens and hundreds digits of the EP this
                        // hair kind gives.
                        Util.setNumberImg(kind.getEp(), imgList, false);

                        // レベルアップ判定
                        if (this.statusDto.isLevelUp(this, this.touchMoveDto.view.getId()))
                        {
                            // On a level up, dialog 1 is shown and the drug buttons are redrawn,
                            // since the new level can change which drugs are set.
                            this.sm.play(SoundManager.LEVEL);

                            // レベルアップダイアログ表示
                            this.showDialog(1);

                            // レベルアップによって表示される薬を切り替える
                            this.setDrugBtnVisibility();
                        }

                        // レベル表示
                        this.setLevelView();

                        // 合計本数表示
                        this.setSumView();

                        // 獲得EP表示位置をEPバーの長さに合わせる
                        ImageView img = (ImageView) findViewById(R.id.imgGetEp);
                        // setLevelView has just resized the EP bar, so its width here is already
                        // the new one and the gained-EP label follows the updated bar.
                        ViewGroup.LayoutParams params = img.getLayoutParams();

                        LinearLayout layout = (LinearLayout) findViewById(R.id.lnrGetPoint);
                        ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();

                        DisplayMetrics metrics = new DisplayMetrics();
                        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // The label sits 52 scaled pixels past the bar's end. For example, a 120
                        // px bar at scaledDensity 2.0 gives a left margin of 120 + 104 = 224.
                        layoutParam.leftMargin = params.width + (int) (52f * metrics.scaledDensity);
                        layout.startAnimation(AnimationUtil.getSwitchLight(0f, 1f, 1600, 1));

                        // 新薬獲得チェック
                        Const.Drug.Kind newDrug = this.statusDto.getNewDrug(this);

                        // A newly gained drug opens GatyaActivity. The drug's image ID and name go
                        // along as string extras under the two keys below.
                        if (!Const.Drug.Kind.nothing.equals(newDrug))
                        {
                            this.sm.play(SoundManager.ITEM);

                            // 引数作成(渡したい引数をmapに格納してopenChidActivityに指定)
                            Map<String, String> param = new HashMap<String, String>(0);
                            param.put("newDrugImageId", String.valueOf(newDrug.getId2()));
                            param.put("newDrugImageNameId", String.valueOf(newDrug.getName()));

                            this.openChildActivity(GatyaActivity.class, param);
                        }

                        // アイテム獲得チェック
                        Const.Item.Kind newItem = this.statusDto.getNewItem(this);

                        // The item kind supplies its own dialog ID. onCreateDialog builds item
                        // dialogs only for IDs 6 and 7, and returns null for any ID it has no case
                        // for.
                        if (!Const.Item.Kind.nothing.equals(newItem))
                        {
                            this.sm.play(SoundManager.ITEM);

                            // 取得アイテムのダイアログを表示
                            this.showDialog(newItem.getDlgId());
                        }



                        // コンプリート判定
                        int before = this.statusDto.getSetDrugKindNum();

                        // Enum compareTo compares declaration order, so only hair kinds declared
                        // before kind100 are checked for completion.
                        if (Const.Hair.Kind.kind100.compareTo(kind) > 0)
                        {

                            // The outcome depends on how many drugs were set before and after the
                            // check. After 2, dialog 4 shows. Going from 2 to 3 shows dialog 5.
                            // Completing again while already at 3 opens the opening chapter.
                            if (this.statusDto.checkComplete(kind.toString(), this))
                            {
                                if (this.statusDto.getSetDrugKindNum() == 2)
                                {
                                    this.sm.play(SoundManager.LEVEL);

                                    // スキルアップダイアログ表示
                                    this.showDialog(4);
                                }
                                else if (this.statusDto.getSetDrugKindNum() == 3)
                                {
                                    if (before == 3)
                                    {
                                        this.sm.play(SoundManager.ITEM);

                                        // オープニング再生
                                        this.openChildActivity(OpeningChapterActivity.class, null);
                                    }
                                    else
                                    {
                                        this.sm.play(SoundManager.LEVEL);

                                        // スキルアップダイアログ表示
                                        this.showDialog(5);
                                    }
                                }

                                // 薬ボタンの切り替え
                                this.setDrugBtnVisibility();
                            }
                        }

                        // 変数初期化
                        this.touchMoveDto.init();

                        // A worker thread that failed may have set the handler to null, so it is
                        // made again before the eating thread needs it to post frames.
                        if (this.handler == null)
                        {
                            this.handler = new Handler();
                        }


                        /*
                         * 食べているようなアニメーションをするスレッド作成
                         */
                        this.threadEate = new Thread(new Runnable()
                        {

                            // Plays four head frames 200 ms apart, then a final step that restores
                            // the default face, about one second in all.
                            public void run()
                            {
                                // 表示させる順にリスト作成(0で基本画像に戻す)
                                int[] pageArray = {
                                    R.drawable.head22,
                                    R.drawable.head23,
                                    R.drawable.head24,
                                    R.drawable.head23,
                                    0
                                };

                                // Setting eateFlag keeps cycleOperation from switching the face
                                // and cycleDraw from blinking while these frames play.
                                eateFlag = true;

                                for (final int background : pageArray)
                                {
                                    try
                                    {
                                        Thread.sleep(200);

                                        if (handler != null)
                                        {
                                            handler.post(new Runnable()
                                            {

                                                public void run()
                                                {
                                                    // アイコンセット
                                                    LinearLayout layout = (LinearLayout) findViewById(R.id.lnrHead);
                                                    // Background resource 0 clears the background, and
                                                    // the block below then sets the default face. The
                                                    // default face is read at that moment, so a dirty or
                                                    // clean change made during the animation is picked
                                                    // up.
                                                    layout.setBackgroundResource(background);

                                                    // 0が指定されたら初期画像に戻す
                                                    if (background == 0)
                                                    {
                                                        layout.setBackgroundResource(defaultHeadId);

                                                        // The drag object stays set until here, so
                                                        // ACTION_DOWN refuses new drags until the whole
                                                        // animation has played.
                                                        touchMoveDto = null;

                                                        if (statusDto.getTutorialFlag(3) == 0)
                                                        {
                                                            showDialog(103);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    catch (InterruptedException e)
                                    {
                                        logger.outd("InterruptedException !! [in sleep]", e);
                                        // An interrupt from freeResource ends the animation early.
                                        // The handler is set to null so no later frame posts.
                                        // eateFlag is still cleared below, and execPause clears
                                        // touchMoveDto.
                                        handler = null;
                                        break;
                                    }
                                    catch (Exception e)
                                    {
                                        logger.oute("Exception !! [in sleep]", e);
                                        handler = null;
                                        break;
                                    }
                                }

                                eateFlag = false;
                            }
                        });

                        this.threadEate.start();
                    }
                    else
                    {
                        // A release away from the target returns the hair to its original margins
                        // and ends the drag. The hair gives nothing.
                        this.touchMoveDto.initMargin();
                        this.touchMoveDto = null;
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            {
                // A gesture that the system cancels ends the drag as a release away from the
                // target does, and the head shows its normal face again.
                if (this.touchMoveDto != null)
                {
                    this.touchMoveDto.initMargin();
                    this.touchMoveDto = null;

                    LinearLayout headLayout = (LinearLayout) findViewById(R.id.lnrHead);
                    headLayout.setBackgroundResource(this.defaultHeadId);
                }

                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                if (this.touchMoveDto != null)
                {
                    // The previous move state is read before isMove updates it, so the hair sound
                    // plays once, on the first move that passes the move test, and not on every
                    // later move.
                    boolean beforeMoveFlg = this.touchMoveDto.getMoveFlg();

                    boolean nowMoveFlg = this.touchMoveDto.isMove(posX, posY);

                    if (nowMoveFlg)
                    {
                        if (nowMoveFlg && !beforeMoveFlg)
                        {
                            this.sm.play(SoundManager.HAIR);
                        }

                        // 画像をタッチした座標のところまで移動する
                        this.touchMoveDto.setMargin(posX, posY);

                        // While the hair is over the target, the face shows head4 if the head is
                        // dirty, because it cannot eat then, and head21 if it is clean. Away from
                        // the target it shows the default face again.
                        LinearLayout headLayout = (LinearLayout) findViewById(R.id.lnrHead);

                        // 到着位置にある場合は頭の表示を切り替える
                        if (this.touchMoveDto.checkArrive())
                        {
                            if (this.statusDto.isDirty(now))
                            {
                                // 汚れ状態ではエサを貰えない表示
                                headLayout.setBackgroundResource(R.drawable.head4);
                            }
                            else
                            {
                                headLayout.setBackgroundResource(R.drawable.head21);
                            }
                        }
                        else
                        {
                            headLayout.setBackgroundResource(this.defaultHeadId);
                        }
                    }
                }

                break;
            }
        }

        // Every action except a refused ACTION_DOWN returns true, so the listener keeps receiving
        // the rest of an accepted drag.
        return ret;
    }


    /**
     *
     * レベル表示
     *
     */
    private void setLevelView()
    {
        // レベル表示処理
        List<ImageView> imgList = new ArrayList<ImageView>(0);
        imgList.add((ImageView) findViewById(R.id.imgLevel1));
        imgList.add((ImageView) findViewById(R.id.imgLevel10));
        imgList.add((ImageView) findViewById(R.id.imgLevel100));

        // The level is drawn into three digit images, ones, tens and hundreds.
        Util.setNumberImg(this.statusDto.getLevel(), imgList, false);

        // ※レベル表示と同時にEPバーの長さを合わせること
        LinearLayout layout = (LinearLayout) findViewById(R.id.lnrLevel);

        ImageView img = (ImageView) findViewById(R.id.imgGetEp);
        ViewGroup.LayoutParams params = img.getLayoutParams();

        // The EP bar width is derived from the level area's layout, so the bar must be resized
        // whenever the level display changes. onTouch places the gain label from this width.
        params.width = this.statusDto.getEpbarWidth(layout);

        img.setLayoutParams(params);
    }


    /**
     *
     * 抜けていない毛の合計数描画
     *
     */
    private void setSumView()
    {
        // 合計生存髪表示

        List<ImageView> imgList = new ArrayList<ImageView>(0);
        // Seven digit images, from ones up to millions, hold the count of hairs pulled so far.
        imgList.add((ImageView) findViewById(R.id.imgNum1));
        imgList.add((ImageView) findViewById(R.id.imgNum10));
        imgList.add((ImageView) findViewById(R.id.imgNum100));
        imgList.add((ImageView) findViewById(R.id.imgNum1000));
        imgList.add((ImageView) findViewById(R.id.imgNum10000));
        imgList.add((ImageView) findViewById(R.id.imgNum100000));
        imgList.add((ImageView) findViewById(R.id.imgNum1000000));

        // Each tick, the shampoo path and a successful feed call this, so the digits follow
        // getSumCnt within about a second.
        Util.setNumberImg(this.statusDto.getSumCnt(), imgList, false);
    }

    //--------------------------------------------------------------------------------
    // stop
    //--------------------------------------------------------------------------------
    /**
     * 停止処理メソッド
     */
    @Override
    protected void execPause()
    {
        // 各種リソースを解放する
        this.freeResource();

        // freeResource has already interrupted the eating thread, which would have cleared this at
        // its last frame. It is reset here so the hair goes back to its margins and the next
        // resume starts with no drag.
        if (this.touchMoveDto != null)
        {
            this.touchMoveDto.initMargin();
            this.touchMoveDto = null;
        }

        // 画像を解放する
        this.free();
    }

    public void free()
    {
        // 泡アニメーション
        ImageView imgAwa = (ImageView) findViewById(R.id.ImgAwa);
        // The bubble, speed-up and hair images are released on pause. The cycle loop sets the
        // speed-up and hair images again, and the next shampoo the bubbles.
        imgAwa.setBackgroundDrawable(null);

        // スピードアップアニメーション
        ImageView imgSpeedUp = (ImageView) findViewById(R.id.imgSpeedUp);
        // cycleDraw sets this image again on every speed-up tick, so clearing it on pause costs
        // nothing once the cycle resumes.
        imgSpeedUp.setImageDrawable(null);

        // スピードアップレート
        ImageView imgSpeedupRate1 = (ImageView) findViewById(R.id.imgSpeedupRate1);
        imgSpeedupRate1.setImageDrawable(null);

        // 全髪画像を解放する
        List<Integer> hairList = HairDto.getHairIdList();
        for (Iterator<Integer> iterator = hairList.iterator(); iterator.hasNext();)
        {
            Integer id = iterator.next();

            ImageView imgHair = (ImageView) findViewById(id);
            // Each hair view is emptied. The first cycleDraw after resume redraws every hair from
            // the map.
            imgHair.setImageDrawable(null);
        }

        // Asks the VM to collect the images just released and then waits 50 ms. An interruption of
        // that wait is ignored.
        System.gc();

        try
        {
            Thread.sleep(50);
        }
        catch (Exception e)
        {
        }
    }


    /**
     * 各種リソースを解放する
     */
    private void freeResource()
    {

        // 音楽再生を止める
        if (this.mpf != null)
        {
            // The BGM player is released on every pause. execResume builds a new one, so this
            // reference is not reused afterward.
            this.mpf.release();
        }

        // スレッド開放
        if (this.threadCycle != null)
        {
            // The flag must be set before the interrupt. The cycle loop catches
            // InterruptedException and goes on, and only this flag makes it exit.
            this.cycleThreadStopFlg = true;
            this.threadCycle.interrupt();

            // スレッド終了を待機する(最大11回)
            int cnt = 0;
            // Waits at most 11 rounds of 100 ms, about 1.1 s, for the cycle thread to post its
            // final save while the handler still exists.
            while (this.threadCycle.isAlive() && cnt <= 10)
            {
                try
                {
                    this.logger.outd("MainActivity wait threadCycle finish !! [ " + cnt + " ]");
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    this.logger.outd("MainActivity wait threadCycle finish !!",e);
                }
                ++cnt;
            }
        }

        // スレッド開放
        if (this.threadEate != null)
        {
            // The eating thread reacts to the interrupt by setting the handler to null and
            // clearing eateFlag. The event thread skips its dialog when interrupted during its
            // sleep.
            this.threadEate.interrupt();
        }

        // スレッド開放
        if (this.threadEvent != null)
        {
            this.threadEvent.interrupt();
        }

        // ハンドラ開放
        if (this.handler != null)
        {
            // Once the handler is null, every worker thread that checks it skips its post, so no
            // UI work runs after the pause.
            this.handler = null;
        }
    }


    //--------------------------------------------------------------------------------
    // ダイアログ系処理
    //--------------------------------------------------------------------------------
    /**
     * ダイアログオブジェクト作成
     *
     * @param _id
     * @return object ダイアログオブジェクト
     */
    @Override
    protected Dialog onCreateDialog(int _id)
    {
        // These are managed dialogs. onCreateDialog runs only the first time an ID is shown on
        // this activity instance, and later showDialog calls reuse the built dialog.
        final Dialog dialog;

        switch (_id)
        {
        // ■ レベルアップダイアログ
            case 1:
            {
                // The level-up dialog and the dialogs after it share the custom dialog theme, and
                // each OK button plays a click and dismisses its own ID.
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_levelup);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgLevelupYes);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);
                        dismissDialog(1);
                    }
                });
                break;
            }

            // ■ スキルアップ1ダイアログ
            case 4:
            {
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_skillup1);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgSkillupYes);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);
                        dismissDialog(4);
                    }
                });

                break;
            }

            // ■ スキルアップ2ダイアログ
            case 5:
            {
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_skillup2);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgSkillupYes);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);
                        dismissDialog(5);
                    }
                });

                break;
            }

            // ■ グラサン取得ダイアログ
            case 6:
            {
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_getglasses);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgGetYes);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);

                        dismissDialog(6);
                    }
                });
                break;
            }

            // ■ バック取得ダイアログ
            case 7:
            {
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_getback);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgGetYes);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);

                        dismissDialog(7);
                    }
                });
                break;
            }

            // ◆ チュートリアルダイアログ
            // ■ チュートリアルダイアログ１
            case 101:
            {
                // Tutorial flag 1 is saved when the dialog is built, not when OK is pressed.
                // cycleDraw stops starting new dialog 101 threads once the flag is set.
                this.statusDto.setTutorialFlag(1, this);
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_tuto1);

                // OKボタンを押下した場合に次のダイアログを表示して閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgTutoOk);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);
                        // OK shows the next tutorial before dismissing this one, so the screen is
                        // never left without a tutorial dialog between the two.
                        showDialog(102);

                        dismissDialog(101);
                    }
                });
                break;
            }

            // ■ チュートリアルダイアログ２
            case 102:
            {
                this.statusDto.setTutorialFlag(2, this);
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_tuto2);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgTutoOk);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);

                        dismissDialog(102);
                    }
                });
                break;
            }

            // ■ チュートリアルダイアログ３
            case 103:
            {
                // Tutorial 3 is reached from the end of the first eating animation and chains to
                // tutorial 4 on OK.
                this.statusDto.setTutorialFlag(3, this);
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_tuto3);

                // OKボタンを押下した場合に次のダイアログを表示して閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgTutoOk);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);

                        showDialog(104);
                        dismissDialog(103);
                    }
                });
                break;
            }

            // ■ チュートリアルダイアログ４
            case 104:
            {
                this.statusDto.setTutorialFlag(4, this);
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_tuto4);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgTutoOk);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);

                        // シャンプー日付を過去にずらして汚れ状態にする
                        Calendar dirtyDate = Calendar.getInstance();
                        // The last shampoo time is moved back by a fixed number of milliseconds
                        // instead of setting a flag. The ordinary per-tick isDirty check then
                        // picks up the dirty state, which in turn can trigger tutorial 5.
                        int millisecond = 1258000;
                        dirtyDate.add(Calendar.MILLISECOND, -millisecond);
                        statusDto.saveLastShampooDate(MainActivity.this, dirtyDate);

                        dismissDialog(104);
                    }
                });
                break;
            }

            // ■ チュートリアルダイアログ５（頭皮汚れダイアログ）
            case 105:
            {
                // Setting flag 5 on creation stops cycleOperation from scheduling this dialog
                // again on later dirty transitions.
                this.statusDto.setTutorialFlag(5, this);
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_tuto5);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgTutoOk);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);

                        dismissDialog(105);
                    }
                });
                break;
            }

            // ■ チュートリアルダイアログ６
            case 106:
            {
                this.statusDto.setTutorialFlag(6, this);
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_tuto6);

                // OKボタンを押下した場合に次のダイアログを表示して閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgTutoOk);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);
                        // Tutorial 6 is reached from execActivityResult and leads straight into
                        // the event tutorial 7.
                        showDialog(107);
                        dismissDialog(106);
                    }
                });
                break;
            }

            // ■ チュートリアルダイアログ７（イベントダイアログ）
            case 107:
            {
                // Once flag 7 is set, execResume may schedule a new event dialog on each later
                // resume, unless the current event kind is still new.
                this.statusDto.setTutorialFlag(7, this);
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_tuto7);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgTutoOk);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);
                        dismissDialog(107);
                    }
                });

                break;
            }

            // ◆ イベントダイアログ
            // ■ 新規イベント取得ダイアログ
            case 201:
            {
                dialog = new Dialog(this, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.dlg_getevent);

                // OKボタンを押下した場合にダイアログを閉じる
                Button btn = (Button) dialog.findViewById(R.id.btnDlgLevelupYes);
                btn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View _v)
                    {
                        sm.play(SoundManager.CLICK);

                        dismissDialog(201);
                    }
                });
                break;
            }

            default:
            {
                // Unlisted IDs produce no dialog.
                dialog = null;
            }
        }

        return dialog;
    }


    /**
     * アプリ停止中から現在までの変化処理メソッド
     *
     * @param _now 現在日付
     */
    private void calcStopTerm(Calendar _now)
    {
        // アプリを閉じていた期間分の変化処理

        // ①停止時間を算出
        long stopTime = _now.getTimeInMillis() - this.statusDto.getLastOperateDate().getTimeInMillis();

        // 1 :処理日付が最終処理日付より前の場合は0とする
        this.logger.outd("stopTime1=" + stopTime);
        // A last operation time later than now, as after the device clock moves back, counts as no
        // time away.
        stopTime = stopTime < 0 ? 0 : stopTime;
        this.logger.outd("stopTime2=" + stopTime);

        // 髪処理対象時間の算出
        long fineTime = this.statusDto.getFineTime();

        this.logger.outd("fineTime1=" + fineTime);

        // 2 : 処理停止時間が対象時間より短かった場合処理停止時間を最大とする
        fineTime = stopTime < fineTime ? stopTime : fineTime;
        this.logger.outd("fineTime2=" + fineTime);

        // スピードアップ時間
        long speedupTime = this.statusDto.getSpeedupTime();

        this.logger.outd("speedupTime1=" + speedupTime);

        // 4:停止時間を上限とする
        if(stopTime < speedupTime)
        {
            // Speed-up time cannot exceed the time away. Speed-up is used on the clean period
            // first, and whatever is left carries into the dirty period.
            speedupTime = stopTime;
        }

        this.logger.outd("speedupTime2=" + speedupTime);

        long finePoint = 0;
        long fineNormalTime = 0;
        long dirtyNormalTime = 0;
        long fineSpeedupTime;
        long dirtySpeedupTime = 0;

        // 3:fineTimeをスピードアップ分と通常分に分ける
        if(fineTime > speedupTime)
        {
            // When the clean period is longer than the speed-up, the speed-up is used up entirely
            // while clean. For example, stopTime 100000, fineTime 60000 and speedupTime 20000 give
            // fineSpeedupTime 20000, fineNormalTime 40000 and dirtySpeedupTime 0, and finePoint =
            // (40000 + 40000) / 1000 = 80.
            fineSpeedupTime = speedupTime;
            fineNormalTime = fineTime - speedupTime;
        }
        else
        {
            // Worked example: stopTime 100000 ms, fineTime 60000 ms and speedupTime 80000 ms give
            // fineSpeedupTime 60000, fineNormalTime 0 and dirtySpeedupTime 20000. The clean period
            // is then used up entirely at double speed.
            // 残りのスピードアップ時間は汚れ時間に回す
            fineSpeedupTime = fineTime;
            dirtySpeedupTime = speedupTime - fineTime;
        }

        // 5:スピードアップ時間は2倍で通常時間に加算
        finePoint = fineSpeedupTime *2;
        // Speedup milliseconds count double. In the example above,
        // finePoint = (60000 * 2 + 0) / 1000 = 120 seconds of growth. The integer division drops
        // any part of a second.
        finePoint = finePoint + fineNormalTime;

        // 6:1000で割って秒単位化する
        finePoint = finePoint / 1000;

        // finePoint is whole seconds of growth, with speed-up milliseconds counted double before
        // the division.
        this.logger.outd("point=" + finePoint + ", fineSpeedupTime=" + fineSpeedupTime
                + ", fineNormalTime=" + fineNormalTime);

        List<HairDto> growList = this.statusDto.getGrowHairList();

        for (HairDto dto : growList)
        {
            // Each growable hair gets the same number of seconds of growth at the current level,
            // applied in one step instead of tick by tick.
            dto.grow(this.statusDto.getLevel(), finePoint);
        }

        // 生え処理
        this.statusDto.bornGrowHair(finePoint, _now);

        // 汚れ処理対象時間

        // 7:停止時間から髪処理対象時間を引いて汚れ時間を算出
        long dirtyTime = stopTime - fineTime;

        // The dirty period is whatever part of the time away follows the clean period. In the
        // 80-second example, 100000 - 60000 leaves dirtyTime 40000.
        this.logger.outd("dirtyTime1=" + dirtyTime);

        long dirtyPoint = 0;
        // 8:負の場合は0とする
        dirtyTime = dirtyTime < 0 ? 0 : dirtyTime;

        this.logger.outd("dirtyTime2=" + dirtyTime);


        // 9:dirtyTimeをスピードアップ分と通常分に分ける
        if(dirtyTime > dirtySpeedupTime)
        {
            // Continuing the example: dirtyTime 40000 is larger than dirtySpeedupTime 20000, so
            // dirtyNormalTime is 20000. Then dirtyPoint = (20000 * 2 + 20000) / 1000 = 60 seconds
            // of hair loss.
            dirtyNormalTime = dirtyTime - dirtySpeedupTime;
        }
        else
        {
            // Caps the doubled part at the dirty time itself, so the dirty normal time stays 0.
            dirtySpeedupTime = dirtyTime;
        }

        // 10:スピードアップ時間は2倍で通常時間に加算
        dirtyPoint = dirtySpeedupTime *2;
        // In the 80-second example, dirtySpeedupTime 0 and dirtyNormalTime 40000 give dirtyPoint
        // 40 seconds of hair loss.
        dirtyPoint = dirtyPoint + dirtyNormalTime;

        // 11:1000で割って秒単位化する
        dirtyPoint = dirtyPoint / 1000;

        this.logger.outd("point=" + dirtyPoint + ", dirtySpeedupTime=" + dirtySpeedupTime
                + ", dirtyNormalTime=" + dirtyNormalTime);

        // 抜け処理
        this.statusDto.lostHair(dirtyPoint, _now, this);

        // The replay time is stored as the last draw time, so the per-second cycle continues from
        // now.
        this.statusDto.setLastDrawDate(_now);
    }


    /**
     * アクティビティ返り処理（オーバーライド）
     *
     * @param _requestCode リクエストコード
     * @param _resultCode 結果コード
     * @param _data 引数
     */
    @Override
    protected void execActivityResult(int _requestCode, int _resultCode, Intent _data)
    {

        // A child activity that finishes with result code 1 leads, a second later, to tutorial
        // dialog 6 if that tutorial has not been seen yet.
        if(_resultCode == 1)
        {
            // チュートリアルダイアログ６を1秒後に表示
            if(this.statusDto.getTutorialFlag(6) == 0)
            {
                new Thread(new Runnable()
                {

                    public void run()
                    {

                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch (Exception e)
                        {
                            logger.oute("Exception !! [in sleep]", e);
                        }

                        // The handler is checked after the one-second wait, so a pause during the
                        // wait keeps the dialog from being shown.
                        if(handler != null)
                        {
                            handler.post(new Runnable()
                            {

                                public void run()
                                {
                                    showDialog(106);
                                }
                            });
                        }
                    }
                }).start();
            }

        }

    }


    /**
     * ライフサイクル:終了
     */
    @Override
    protected void execDestroy()
    {
        // The sound manager is created only in execCreate, so it is released here and not on
        // pause, matching the activity's whole lifetime.
        this.sm.release();
    }

}
