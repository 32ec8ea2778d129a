/*
 * A circular record button that draws one of several status images over a gradient-filled disc
 * and, while recording, moves a progress icon around the disc on a one-second sweep. startRecord
 * stores a duration in seconds, starts the sweep and subscribes to a per-second timer; each tick
 * reports elapsed seconds to the listener, restarts the sweep, and on the last tick switches to
 * the finished state and calls onFinish. The pause, play, finish and reset methods only change
 * mStatus and redraw. The timer, the animator and onDraw share centerX, point and mStatus on the
 * main thread.
 */
package cn.galsalor.commonview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.galsalor.commonview.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HomeWorkRecordView extends View
{
  /**
   * These bitmaps come from the HomeWorkRecordAudio attributes; each status image is drawn
   * centered on (centerX, centerX), while mProgressIcon is centered on point.
   */
  private Bitmap mInitImg;
  private Bitmap mPlayImg;
  private Bitmap mRecordingImg;
  private Bitmap mFinishedImg;
  private Bitmap mProgressIcon;
  private Bitmap mPauseImg;
  /**
   * Center of the progress icon; the animator in setAnimation writes it and drawBitmap reads it.
   */
  private PointF point;
  Paint      outCirclePaint;
  Paint      drawCirclePaint;
  /**
   * Half the view width, set in onDraw and also used as the vertical center, so the layout assumes
   * the view is as tall as it is wide; it is 0 until the first draw.
   */
  private float centerX;
  public static final int STATUS_INIT      = 1;
  public static final int STATUS_RECORDING = 2;
  public static final int STATUS_FINISHED  = 3;
  public static final int STATUS_PlAY      = 4;
  public static final int STATUS_PAUSE     = 5;
  private int mStatus = STATUS_INIT;
  /**
   * Stroke width in pixels, also used as the inset of the outer arc and subtracted from the disc
   * and orbit radii.
   */
  private float borderWidth = 18.0F;
  /**
   * In degrees; -90 points straight up because Canvas y grows downward, so the sweep starts at the
   * top.
   */
  private float startAngle = -90;
  private float angleLength = 360;
  private float currentAngleLength = 0;
  private int animationLength = 1000;
  /**
   * Number of one-second timer ticks before recording finishes.
   */
  private int maxDuration;
  HwRecordListener recordListener;
  Disposable       timerDisposable;

  public HomeWorkRecordView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAttrs(context, attrs);
    init();
  }

  /**
   * Subtracts half the icon size so the icon's center, not its corner, sits on point.
   */
  private void drawBitmap(Canvas canvas)
  {
    Paint paint = new Paint(Paint.DITHER_FLAG);
    canvas.drawBitmap(mProgressIcon,
                      point.x - mProgressIcon.getWidth() / 2,
                      point.y - mProgressIcon.getHeight() / 2,
                      paint);
  }

  private void init()
  {
    point = new PointF();
    outCirclePaint = new Paint();
    outCirclePaint.setColor(Color.TRANSPARENT);
    outCirclePaint.setStrokeJoin(Paint.Join.ROUND);
    outCirclePaint.setStrokeCap(Paint.Cap.ROUND);
    outCirclePaint.setStyle(Paint.Style.STROKE);
    outCirclePaint.setAntiAlias(true);
    outCirclePaint.setStrokeWidth(borderWidth);


    drawCirclePaint = new Paint();
    drawCirclePaint.setColor(getResources().getColor(R.color.record_background));
    drawCirclePaint.setStrokeJoin(Paint.Join.ROUND);
    drawCirclePaint.setStrokeCap(Paint.Cap.ROUND);
    drawCirclePaint.setStyle(Paint.Style.FILL);
    drawCirclePaint.setAntiAlias(true);
  }

  /**
   * Every one of the six attributes must be set to a bitmap image: a missing one makes getDrawable
   * return null and a non-bitmap drawable fails the cast.
   */
  private void initAttrs(Context context, AttributeSet attrs)
  {
    TypedArray in = context.getTheme()
                           .obtainStyledAttributes(attrs,
                                                   R.styleable.HomeWorkRecordAudio,
                                                   0,
                                                   0);
    BitmapDrawable initImg = (BitmapDrawable)
        in.getDrawable(R.styleable.HomeWorkRecordAudio_hwInitImg);
    mInitImg = initImg.getBitmap();
    BitmapDrawable playImg = (BitmapDrawable)
        in.getDrawable(R.styleable.HomeWorkRecordAudio_hwPlayImg);
    mPlayImg = playImg.getBitmap();
    BitmapDrawable recordingImg = (BitmapDrawable)
        in.getDrawable(R.styleable.HomeWorkRecordAudio_hwRecordingImg);
    mRecordingImg = recordingImg.getBitmap();
    BitmapDrawable finishImg = (BitmapDrawable)
        in.getDrawable(R.styleable.HomeWorkRecordAudio_hwFinishImg);
    mFinishedImg = finishImg.getBitmap();
    BitmapDrawable pauseImg = (BitmapDrawable)
        in.getDrawable(R.styleable.HomeWorkRecordAudio_hwPauseImg);
    mPauseImg = pauseImg.getBitmap();
    BitmapDrawable progressImg = (BitmapDrawable)
        in.getDrawable(R.styleable.HomeWorkRecordAudio_hwProgressImg);
    mProgressIcon = progressImg.getBitmap();
    // The TypedArray goes back to the pool here, so it must not be read after this line.
    in.recycle();
  }

  /**
   * Animates the icon's angle from last to current degrees over length milliseconds; each call
   * starts a separate animator that is neither kept nor cancelled here.
   */
  private void setAnimation(float last, float current, int length)
  {
    ValueAnimator  valueAnimator = ValueAnimator.ofFloat(last, current);

    valueAnimator.setDuration(length);
    valueAnimator.setTarget(currentAngleLength);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        currentAngleLength = (float) animation.getAnimatedValue();
        // Orbit radius: with width 200, icon height 20 and border 18 it is 100 - 18 - 20 = 62, so
        // the icon circles 18 px outside the filled disc.
        float length = centerX - borderWidth - mProgressIcon.getHeight();
        point.x = (float) (centerX + length * Math.cos(((startAngle + currentAngleLength) * Math.PI / 180)));
        point.y = (float) (centerX + length * Math.sin((startAngle + currentAngleLength) * Math.PI / 180));
        Log.d("stepView", "" + point);
        // Angle taken up by half the border on a circle of radius centerX: with centerX 100, 9 /
        // 628.3 * 360 ≈ 5.2 degrees; point is already computed above, so this does not move the
        // icon on this frame.
        double iconWAngle = (borderWidth / 2) / (centerX * 2 * Math.PI) * angleLength;
        if (currentAngleLength > iconWAngle)
        {
          currentAngleLength -= iconWAngle;
        }

        invalidate();
      }
    });
    valueAnimator.start();
  }

  /**
   * Disposes the timer only when it is still active, so calling this twice or before any recording
   * does nothing.
   */
  public void cancleDisposable()
  {
    if (timerDisposable != null && !timerDisposable.isDisposed())
    {
      timerDisposable.dispose();
      timerDisposable = null;
    }
  }

  public void drawCircle(Canvas canvas)
  {
    // Disc radius: with width 200 and icon height 20 it is 100 - 18 - 20 - 18 = 44.
    float radius = centerX - borderWidth - mProgressIcon.getHeight()
        - 18.0F;
    // The gradient runs diagonally from the view's corner to (centerX + radius, centerX + radius)
    // and repeats beyond that; a new shader is built on every draw.
    LinearGradient lg = new LinearGradient(0,
                                           0,
                                           centerX + radius,
                                           centerX + radius,
                                           getContext().getColor(R.color.record_start_background_color),
                                           getContext().getColor(R.color.record_background),
                                           Shader.TileMode.REPEAT);
    drawCirclePaint.setShader(lg);
    canvas.drawCircle(centerX,
                      centerX,
                      radius,
                      drawCirclePaint);
  }

  public void drawInitImage(Canvas canvas)
  {
    int w = mInitImg.getWidth();
    int h = mInitImg.getHeight();
    float x = centerX - (w / 2);
    float y = centerX - (h / 2);
    canvas.drawBitmap(mInitImg, x, y, new Paint());
  }

  public void drawPauseImage(Canvas canvas)
  {
    int w = mPauseImg.getWidth();
    int h = mPauseImg.getHeight();
    float x = centerX - (w / 2);
    float y = centerX - (h / 2);
    canvas.drawBitmap(mPauseImg, x, y, new Paint());
  }

  public void drawPlayImage(Canvas canvas)
  {
    int w = mPlayImg.getWidth();
    int h = mPlayImg.getHeight();
    float x = centerX - (w / 2);
    float y = centerX - (h / 2);
    canvas.drawBitmap(mPlayImg, x, y, new Paint());
  }

  public void drawRecordingImage(Canvas canvas)
  {
    int w = mRecordingImg.getWidth();
    int h = mRecordingImg.getHeight();
    float x = centerX - (w / 2);
    float y = centerX - (h / 2);
    canvas.drawBitmap(mRecordingImg, x, y, new Paint());
  }

  public int getmStatus()
  {
    return mStatus;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int width = getWidth();
    // Integer division, so a width of 201 gives 100.
    centerX = width / 2;

    RectF rect = new RectF(borderWidth,
                           borderWidth,
                           centerX * 2 - borderWidth,
                           centerX * 2 - borderWidth);
    // Drawn with outCirclePaint, which init makes transparent.
    canvas.drawArc(rect,
                   startAngle,
                   angleLength,
                   false,
                   outCirclePaint);

    drawCircle(canvas);

    Log.d("=====mStatus=======", "" + mStatus);
    switch (mStatus)
    {
      case STATUS_INIT:
        drawInitImage(canvas);
        break;
      case STATUS_RECORDING:
        // The progress icon is drawn first so that the recording image lies over it where they
        // meet.
        drawBitmap(canvas);
        drawRecordingImage(canvas);
        break;
      case STATUS_FINISHED:
      case STATUS_PlAY:
        drawPlayImage(canvas);
        break;
      case STATUS_PAUSE:
        drawPauseImage(canvas);
        break;
      default:
        break;
    }
  }

  /**
   * Shows the play image, sharing STATUS_PlAY's branch with the finished state in onDraw.
   */
  public void pauseRecord()
  {
    mStatus = STATUS_PlAY;
    invalidate();
  }

  public void playFinishRecord()
  {
    mStatus = STATUS_FINISHED;
    invalidate();
  }

  /**
   * Shows the pause image.
   */
  public void playRecord()
  {
    mStatus = STATUS_PAUSE;
    invalidate();
  }

  public void resetRecordStatus()
  {
    mStatus = STATUS_INIT;
    invalidate();
  }

  /**
   * 设置当前进度
   */
  public void setCurrentCount(int allCount, int currentCount)
  {
    float last = 0;
    // Clamping caps the sweep at a full circle; allCount is expected to be positive, since zero
    // makes the fraction NaN or infinite.
    if (currentCount > allCount)
    {
      currentCount = allCount;
    }
    // 计算当前进度所占的比例，去设置曲线的长度
    float percentage = ((float) currentCount) / allCount;
    // For example, (100, 100) gives 1.0 * 360 = 360, so the icon runs a full lap from 0.
    float precurrentAgleLength = percentage * angleLength;
    // 画曲线的动画
    setAnimation(last, precurrentAgleLength, animationLength);
  }

  public void setRecordListener(HwRecordListener recordListener)
  {
    this.recordListener = recordListener;
  }

  /**
   * Cancels any earlier timer before starting a new one, so restarting never leaves two timers
   * ticking; the status change is drawn by the sweep's own invalidate calls.
   */
  public void startRecord(int duration)
  {
    maxDuration = duration;
    cancleDisposable();
    setCurrentCount(100, 100);
    mStatus = STATUS_RECORDING;
    startRecordAudio();
  }

  public void startRecordAudio()
  {
    // The first tick fires at once and take limits the count: a duration of 3 emits 0, 1 and 2,
    // and 0 emits nothing, leaving the view in the recording state.
    Observable<Long> longObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                                .take(maxDuration)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread());
    // Ticks are observed on the main thread, so the callbacks below may change the view directly.
    timerDisposable = longObservable.subscribe(new Consumer<Long>()
    {
      @Override
      public void accept(Long aLong) throws Exception
      {
        if (recordListener != null)
        {
          // Reports elapsed seconds counted from 1, so duration 3 reports 1, 2 and 3.
          recordListener.onRecording((int) (aLong + 1));
        }
        // On the tick that reports maxDuration the view finishes and stops the timer before
        // telling the listener.
        if (maxDuration == (aLong + 1))
        {
          mStatus = STATUS_FINISHED;
          invalidate();
          cancleDisposable();
          if (recordListener != null)
          {
            recordListener.onFinish();
          }
        }
        else
        {
          // Every other tick starts a fresh one-second lap, keeping the icon moving in step with
          // the timer.
          setCurrentCount(100, 100);
        }
      }
    }, new Consumer<Throwable>()
    {
      // Timer errors are swallowed, so neither onFinish nor a status change follows one.
      @Override
      public void accept(Throwable throwable) throws Exception
      {
      }
    });
  }

  /**
   * Unlike reaching the last tick, stopping by hand does not call the listener's onFinish.
   */
  public void stopRecord()
  {
    cancleDisposable();
    mStatus = STATUS_FINISHED;
    invalidate();
  }

  /**
   * Callbacks run on the main thread from the recording timer.
   */
  public interface HwRecordListener
  {
    public void onFinish();

    void onRecording(int aLong);
  }
}
