/*
 * Drives the classroom tool overlays (dice, countdown clock, multiple-choice answer panel,
 * responder ring and award leaderboard) inside two FrameLayouts supplied by the caller.
 * handleSelectorPalette and handleResponderPalette decode Palette payloads from big-endian
 * ByteBuffers, while the show* methods take already-decoded data objects. Positions arrive in
 * units based on a 1280-wide layout and are multiplied by widthRatio into pixels. Dragging a title
 * bar goes through onTouch, which feeds the listener from getTempListener to move a shared float
 * outline, animate the real view and report the position, divided back by widthRatio, to
 * toolListener. Stacking order is shared state: maxZ for container tools and an Integer tag on
 * toolContainer for the answer panel and responder.
 */
package cn.galsalor.liveroom.controllers;

import app.blackboard.overlay.ClassToolRoundClicker;
import app.blackboard.overlay.ControllerBase;
import app.classroom.callbacks.ClassRoomUtils;
import app.classroom.data.AwardLists;
import app.classroom.data.ResponderGlobalData;
import app.classroom.data.ResponderStudentAnswer;
import app.classroom.data.SelectorToolGlobalData;
import app.classroom.data.SelectorToolStudentAnswer;
import app.classroom.data.TeachingAidkitClock;
import app.classroom.data.TeachingAidkitDice;
import app.classroom.document.audio.DocumentViewConfig;
import app.classroom.document.audio.EdgeBorderView;
import app.classroom.ui.AnswerResultAdapter;
import app.classroom.ui.RewardRankAdapter;
import app.classroom.ui.model.CommandFlags;
import app.live.view.CountDownTickConsumer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.media.SoundPool;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.common.util.StringUtil;
import cn.galsalor.common.util.TaskHelper;
import cn.galsalor.component.basic.common.EOWebView;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.adapter.AnswerAdapter;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.liveroom.widget.CountDownClock;
import cn.galsalor.liveroom.widget.RoundProgressBar;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener for the close buttons and the touch listener for the draggable
 * title bars, dispatching in both cases on the view id. Views are created lazily, so every view
 * field may still be null until its ensure method or its palette handler has run.
 */
public class ClassToolController extends ControllerBase implements View.OnClickListener, View.OnTouchListener {

    /**
     * Current bounds of the dragged view in container pixels. ACTION_DOWN reads them from the view
     * and each ACTION_MOVE shifts them by the delta. They are then passed to the float outline on
     * every step and to onMoveEnd when the finger lifts.
     */
    public int startLeft;
    public int startRight;
    public int startTop;
    public int startBottom;

    /**
     * Leaderboard size in pixels, 340 by 520 base units times heightRatio, set in the constructor.
     * Because these are static, every instance shares the values of the most recently constructed
     * controller, and onTouch uses them to clamp leaderboard drags.
     */
    public static int leaderWidth;
    public static int leaderHeight;

    public Logger logger = LoggerFactory.INSTANCE.getLogger(ClassToolController.class);

    /**
     * Clock state that last started a countdown. showClock compares new data against it, so a
     * repeated identical state only repositions the panel and leaves the running ticker alone.
     */
    public TeachingAidkitClock lastClockState;
    /**
     * endTime of the responder round already applied in mode 1. handleResponderPalette compares it
     * so that a resent palette for the same round does not reset the ring again.
     */
    public long lastResponderTime;
    /**
     * Remaining countdown in milliseconds, computed by startClockTimer as the clock's target time
     * minus network time. It stays -1 until a clock has been shown.
     */
    public long clockEndTime = -1L;
    public TextView timerText;
    public CountDownClock countDownClock;
    public ConstraintLayout timerLayout;
    public ImageView timerCloseButton;

    //答题器
    public TextView setAnswerButton;
    public TextView endAnswerButton;
    public TextView collectTimeText;
    /**
     * Seconds since the question was sent. startTimer seeds it, and each answerTimer tick
     * increments it before the new value is displayed.
     */
    public long elapsedSeconds;
    /**
     * Holds the correct answer copied from the selector state (data.correctAnswer), not this
     * user's choice. When it is null or empty, the statistics show the most-chosen option instead
     * of the correct rate, and showMyAnswer uses its neutral colour.
     */
    public byte[] myAnswerBytes;
    public TaskHelper answerTimer;
    public TextView allStudentText;
    public TextView myRankingText;
    public TextView stNumberText;
    public TextView answerPersonText;
    public TextView answerRadioText;
    public TextView answerResultText;
    public TextView answerButton;
    public TextView myAnswerText;
    public ImageView answerCloseButton;
    public SoundPool soundPool;
    /**
     * While true, a mode 1 client may still drag the dice, clock and leaderboard (isToolEnabled)
     * and scroll the leaderboard list by hand (isTouchBlocked).
     */
    public boolean isLocked;
    /**
     * Read only by isAnswerPhase, together with isLocked, to decide whether close buttons appear
     * for mode 1.
     */
    public boolean answerEnded;

    public LinearLayout answerLayout;
    public RelativeLayout selectLayout;

    public AnswerAdapter answerAdapter;
    public RecyclerView selectRecycler;
    public RecyclerView answerRecycler;

    public LinearLayout headLayout;
    public RelativeLayout answerDisplayLayout;
    /**
     * Outline moved in place of the real tool during a drag. It is added to the parent in
     * onMoveStart and removed again in onMoveEnd.
     */
    public EdgeBorderView floatContainer;

    /**
     * Lazily creates the drag outline with WRAP_CONTENT params; applyMargins replaces those params
     * on every drag step.
     */
    public final EdgeBorderView getFloatContainer() {
        if (floatContainer == null) {
            floatContainer = new EdgeBorderView(context, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatContainer.setLayoutParams(params);
        }
        return floatContainer;
    }

    /**
     * Clock and dice sizes in pixels, derived from widthRatio in the constructor. They size the
     * panels and also bound drags in onTouch.
     */
    public static int clockWidth;
    public static int clockHeight;
    public static int diceWidth;
    public static int diceHeight;

    public RewardRankAdapter leaderAdapter;
    public ImageView leaderCloseButton;
    public LinearLayout leaderHeader;
    public TextView leaderTitleText;

    //菜单工具
    public RoundProgressBar responderBar;

    public RelativeLayout diceLayout;
    public ClassEOWebView diceWebView;
    public ImageView diceCloseButton;
    public LinearLayout leaderLayout;
    public RecyclerView leaderRecycler;

    /**
     * Member list from the last old-protocol selector state, kept for filling user names into
     * answerInfos.
     */
    public List<SelectorToolGlobalData.Member> participantList;

    // global data
    public TeachingAidkitClock clockData;
    public AwardLists leaderData;
    public TeachingAidkitDice diceData;
    public SelectorToolGlobalData selectorState;
    public ResponderGlobalData responderData;
    /**
     * Pixel-space copy of the last dice state applied by showDice, used to tell a move from a new
     * roll. Unlike diceData, its position has already been multiplied by widthRatio.
     */
    public TeachingAidkitDice diceState;
    /**
     * Flat list of answers rebuilt from answerInfoMap by refreshAnswerList; answerListAdapter is
     * built from this list.
     */
    public List<SelectorToolStudentAnswer> answerInfos;
    public AnswerResultAdapter answerListAdapter;
    /**
     * Becomes false in hideDice. The next showDice then calls the dice script with the extra false
     * argument and sets the flag back to true.
     */
    public boolean diceInitialized = true;

    /**
     * Each close button reports its tool's key string to toolListener and hides the panel, but
     * only when a listener is set. The leaderboard close acts only while isAnswerPhase holds.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_class_room_dice_close) {
            if (null != toolListener) {
                toolListener.onCloseDiceOrClock("TeachingAidkitDice");
                diceLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_class_room_close) {
            if (null != toolListener) {
                toolListener.onCloseDiceOrClock("TeachingAidkitClock");
                timerLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_class_room_select_tool_close) {
            // Modes 3 and 4 report the selector close through the listener, whereas mode 1 only
            // hides its own panel without reporting anything.
            if (null != toolListener && (toolMode == 4 || toolMode == 3)) {
                toolListener.onCloseDiceOrClock("standaloneSelectorToolglobalData");
                answerLayout.setVisibility(View.GONE);
            } else {
                if (null != toolListener && toolMode == 1) {
                    answerLayout.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.iv_class_room_leader_close) {
            if (null != toolListener && isAnswerPhase()) {
                toolListener.onCloseDiceOrClock("TeachingAidkitAwardList");
                leaderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every event is consumed (returns true), including when isToolEnabled rejects the id, so a
     * disabled tool neither moves nor passes the touch on. The answer panel and responder ring
     * live in toolContainer, the other tools in container. canMove false selects the clamping that
     * keeps a container tool fully inside the screen box; true selects the looser margin limits
     * used for toolContainer tools.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isToolEnabled(v.getId())) return true;
        View view;
        ViewGroup p;
        Object target;
        boolean canMove = true;
        if (v.getId() == R.id.rl_title_dice) {
            canMove = false;
            view = diceLayout;
            target = diceData;
            // raiseZ runs on every event of the gesture, but it changes something only while
            // another visible tool sits higher, that is while maxZ is above this view's z.
            raiseZ(view, target);
            p = container;
        } else if (v.getId() == R.id.rl_title_clock) {
            view = timerLayout;
            target = clockData;
            raiseZ(view, target);
            p = container;
            canMove = false;
        } else if (v.getId() == R.id.rl_title_answer) {
            view = answerLayout;
            p = toolContainer;
        } else if (v.getId() == R.id.rl_title_leader) {
            canMove = false;
            view = leaderLayout;
            target = leaderData;
            raiseZ(view, target);
            p = container;
        } else {
            view = responderBar;
            p = toolContainer;
        }

        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            // toolContainer tools take the next z from the container tag and report it
            // immediately. The tag must already hold an Integer, which the selector and responder
            // palette handlers store.
            if (v.getId() == R.id.rl_title_answer) {
                bringToFrontZ(answerLayout);
                getTempListener().onChangeZ(selectorState,(Integer)toolContainer.getTag());
            } else if (view == responderBar) {
                bringToFrontZ(responderBar);
                getTempListener().onChangeZ(responderData,(Integer)toolContainer.getTag());
            }
            int dx = (int) (event.getRawX());
            int dy = (int) (event.getRawY());

            // The raw anchor lets each ACTION_MOVE compute an incremental delta. originLeft and
            // originTop keep the start position so ACTION_UP can tell whether the tool moved.
            downRawX = dx;
            downRawY = dy;
            startLeft = view.getLeft();
            startRight = view.getRight();
            startTop = view.getTop();
            startBottom = view.getBottom();
            originLeft = startLeft;
            originTop = startTop;
            logger.debug("---->ACTIONDOWN" + startLeft + "===" + startTop);
            // Places the float outline over the tool at its current bounds inside parent p.
            getTempListener().onMoveStart(startLeft, startTop, startRight, startBottom, p);
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            // Raw deltas are divided by the activity's defaultScale to turn screen pixels into
            // container pixels, truncated on each event. Example: a 30 px finger move at scale 1.5
            // shifts the bounds by 20.
            int dx = (int) (event.getRawX() - downRawX);
            dx = (int) (dx / ClassRoomActivity.defaultScale);
            int dy = (int) (event.getRawY() - downRawY);
            dy = (int) (dy / ClassRoomActivity.defaultScale);

            startLeft += dx;
            startTop += dy;
            startRight += dx;
            startBottom += dy;

            // The dice, clock and leaderboard are kept entirely inside a box from 0 to
            // screenSize[0] wide and from 0 to screenSize[4] high, each clamped with its own size.
            // Example: with screenSize[0] 1920 and diceWidth 315, the dice's left edge is capped
            // at 1605. Each clamp recomputes the opposite edge from the view size, so width and
            // height never change during the drag.
            if (!canMove) {
                if (startTop < 0) {
                    startTop = 0;
                    startBottom = startTop + view.getHeight();
                }
                if (v.getId() == R.id.rl_title_dice) {
                    if (startTop > screenSize[4] - diceHeight) {
                        startTop = screenSize[4] - diceHeight;
                        startBottom = startTop + view.getHeight();
                    }
                    if (startLeft > screenSize[0] - diceWidth) {
                        startLeft = screenSize[0] - diceWidth;
                        startRight = startLeft + view.getWidth();
                    }

                    if (startRight < diceWidth) {
                        startRight = diceWidth;
                        startLeft = startRight - view.getWidth();
                    }

                } else if (v.getId() == R.id.rl_title_clock) {
                    if (startTop > screenSize[4] - clockHeight) {
                        startTop = screenSize[4] - clockHeight;
                        startBottom = startTop + view.getHeight();
                    }
                    if (startLeft > screenSize[0] - clockWidth) {
                        startLeft = screenSize[0] - clockWidth;
                        startRight = startLeft + view.getWidth();
                    }

                    if (startRight < clockWidth) {
                        startRight = clockWidth;
                        startLeft = startRight - view.getWidth();
                    }
                } else if (v.getId() == R.id.rl_title_leader) {
                    if (startTop > screenSize[4] - leaderHeight) {
                        startTop = screenSize[4] - leaderHeight;
                        startBottom = startTop + view.getHeight();
                    }
                    if (startLeft > screenSize[0] - leaderWidth) {
                        startLeft = screenSize[0] - leaderWidth;
                        startRight = startLeft + view.getWidth();
                    }

                    if (startRight < leaderWidth) {
                        startRight = leaderWidth;
                        startLeft = startRight - view.getWidth();
                    }
                }
            } else {
                // For toolContainer tools the top may not rise above screenSize[2] plus
                // screenSize[3]. At the bottom, right and left edges, only
                // DocumentViewConfig.margin pixels of the tool must stay on screen.
                if (startTop < screenSize[2] + screenSize[3]) {
                    startTop = screenSize[2] + screenSize[3];
                    startBottom = startTop + view.getHeight();
                }
                if (startTop> screenSize[1] - DocumentViewConfig.margin) {
                    startTop = screenSize[1] - DocumentViewConfig.margin;
                    startBottom = startTop + view.getHeight();
                }
                if (startLeft > screenSize[0] - DocumentViewConfig.margin) {
                    startLeft = screenSize[0] - DocumentViewConfig.margin;
                    startRight = startLeft + view.getWidth();
                }
                if (startRight < DocumentViewConfig.margin) {
                    startRight = DocumentViewConfig.margin;
                    startLeft = startRight - view.getWidth();
                }
            }
            // The outline follows the clamped bounds, while the real view stays where it was until
            // ACTION_UP.
            getTempListener().onMoving(startLeft, startTop, startRight, startBottom);
            // Resetting the anchor after each move makes the next delta relative to this event
            // rather than to ACTION_DOWN.
            downRawX = (int) (event.getRawX());
            downRawY = (int) (event.getRawY());
        } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            // The target object and parent are chosen again here because the first branch leaves
            // target unset for the answer panel and the responder.
            if (v.getId() == R.id.rl_title_dice) {
                target = diceData;
                p = container;
            } else if (v.getId() == R.id.rl_title_clock) {
                target = clockData;
                p = container;
            } else if (v.getId() == R.id.rl_title_answer) {
                target = selectorState;
                p = toolContainer;
            } else if (v.getId() == R.id.rl_title_leader) {
                target = leaderData;
                p = container;
            } else {
                target = responderData;
                p = toolContainer;
            }

            logger.debug("---->ACTIONUP" + startLeft + "===" + startTop);
            // A drag that returns exactly to its starting point counts as not moved, which makes
            // onMoveEnd skip the dice report.
            boolean isMoved = !(startLeft - originLeft == 0 && startTop - originTop == 0);
            getTempListener().onMoveEnd(view, startLeft, startTop, startRight, startBottom, isMoved, target, p);
        }
        return true;
    }

    /**
     * Created once by getTempListener; handleResponderPalette also hands it to the responder ring.
     */
    public IToolTemporaryListener tempListener;
    public long userId;
    /**
     * Role of this client. The constructor maps any value other than 1 to 4 onto 2. Mode 1 gets
     * answering, personal ranking and restricted dragging; modes 3 and 4 may drag every tool and
     * report closes.
     */
    public byte toolMode;
    /**
     * Highest z among the visible clock, dice and leaderboard, kept up by setViewZ and incremented
     * by raiseZ.
     */
    public int maxZ;
    public FrameLayout toolContainer;
    /**
     * Whether this user is among the responder participants; set from the decoded participant list
     * in mode 1.
     */
    public boolean isResponded;

    public int responderBarSize;
    /**
     * Indexes used here: 0 is the width behind widthRatio and the horizontal clamps, 1 the height
     * behind heightRatio, 2 and 3 summed as the top limit for toolContainer drags, and 4 the lower
     * limit for container drags.
     */
    public int[] screenSize;
    /**
     * Pixels per base unit. Both x and y of incoming and outgoing positions are scaled by
     * widthRatio; heightRatio only sizes the leaderboard.
     */
    public float widthRatio;
    public float heightRatio;

    /**
     * Derives the scale factors and fixed tool sizes once. Example: screenSize[0] 1920 gives
     * widthRatio 1.5, a 315 px square dice, a 285 by 180 clock and a 270 px responder ring.
     * myAnswerInfo is created here so palette handling can use it before any answer view exists.
     */
    public ClassToolController(Context context, FrameLayout container, FrameLayout toolContainer,
                               int[] screenSize, byte toolMode, long userId) {
        this.context = context;
        this.toolContainer = toolContainer;
        this.container = container;
        this.screenSize = screenSize;
        widthRatio = screenSize[0] / 1280f;
        heightRatio = screenSize[1] / 720f;
        this.toolMode = toolMode;
        this.userId = userId;
        myAnswerInfo = new SelectorToolStudentAnswer(userId);
        // Unknown modes fall back to 2, which gets the results-only selector path and no dragging.
        if (toolMode != 3 &&
                toolMode != 1 &&
                toolMode != 2 &&
                toolMode != 4) {
            this.toolMode = 2;
        }
        diceHeight = diceWidth = (int) (210 * widthRatio);
        clockWidth = (int) (190 * widthRatio);
        clockHeight = (int) (120 * widthRatio);

        leaderWidth = (int) (340 * heightRatio);
        leaderHeight = (int) (520 * heightRatio);

        responderBarSize = (int) (180 * widthRatio);
    }

    /**
     * Raw touch anchor and drag origin used by onTouch across events of one gesture.
     */
    public int downRawX;
    public int downRawY;
    public int originLeft;
    public int originTop;

    /**
     * Defers the scaling until the clock has been measured.
     */
    private void postTimerScale() {
        countDownClock.post(this::scaleTimerView);
    }

    /**
     * Fits the countdown clock to the timer panel's measured width, with the ratio rounded half-up
     * to one decimal. Example: a 300 px panel over a 250 px clock gives 1.2. The close button gets
     * the same scale, and the label's current text size is multiplied by it. An unmeasured clock
     * (width 0) returns before dividing.
     */
    private void scaleTimerView() {
        int dWidth = countDownClock.getMeasuredWidth();
        if (dWidth == 0) return;


        int sWidth = timerLayout.getMeasuredWidth();
        float scale = (float) sWidth / (float) dWidth;
        BigDecimal bg = new BigDecimal(scale);
        scale = bg.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        logger.debug("scale > " + scale + "widthRatio=" + widthRatio);
        countDownClock.setScaleX(scale);
        countDownClock.setScaleY(scale);
        timerCloseButton.setScaleX(scale);
        timerCloseButton.setScaleY(scale);
        float size = timerText.getTextSize();
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
    }

    /**
     * Zero-pads values below 10 to two characters, e.g. 7 becomes "07" and 42 stays "42".
     */
    public final String formatTwoDigits(long time) {
        String str;
        if (time > 9) str = time + "";
        else str = "0" + time;
        return str;
    }

    /**
     * Renders answer bytes as option letters by casting each byte to a char followed by a space.
     * Example: the bytes of 'A' and 'C' give "A C " with a trailing space. Null or empty input
     * gives an empty string.
     */
    public final String bytesToText(byte[] chos) {
        if (chos == null || chos.length == 0) return "";
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < chos.length; ++i) {
            buf.append((char) chos[i] + " ");
        }
        return buf.toString();
    }

    /**
     * 设置控件层级
     */
    public final void setViewZ(int zOrder, View v) {
        // Sets the view's z, then raises maxZ to the highest z of any visible clock, dice or
        // leaderboard. maxZ only grows in this method, so hiding a tool does not lower the
        // ceiling.
        v.setZ(zOrder);
        if (timerLayout != null && timerLayout.getVisibility() == View.VISIBLE
                && maxZ < timerLayout.getZ()) {
            maxZ = (int) timerLayout.getZ();
        }
        if (diceLayout != null && diceLayout.getVisibility() == View.VISIBLE
                && diceLayout.getZ() > maxZ) {
            maxZ = (int) diceLayout.getZ();
        }
        if (leaderLayout != null && leaderLayout.getVisibility() == View.VISIBLE
                && leaderLayout.getZ() > maxZ) {
            maxZ = (int) leaderLayout.getZ();
        }
    }

    /**
     * Clips the view to a 20 px rounded rectangle reaching 5 px past each edge and gives it an
     * elevation of 2, so the platform draws a shadow from that outline.
     */
    public void applyRoundedOutline(View view) {
        final float cornerRadius = 20;
        final int scaleSize = 5;
        view.setElevation(2f);
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(-scaleSize, -scaleSize, view.getWidth() + scaleSize - 1, view.getHeight() + scaleSize - 1, cornerRadius);
            }
        });
    }

    /**
     * Decides whether a title-bar drag is allowed. Modes 3 and 4 may drag anything; mode 1 may
     * drag the dice, clock and leaderboard only while isLocked. Every other case is refused,
     * including mode 2 and the answer panel or responder in mode 1.
     */
    public final boolean isToolEnabled(int id) {
        if (toolMode == 4 || toolMode == 3) {
            return true;
        }
        if (toolMode == 1 && isLocked) {
            if (id == R.id.rl_title_dice
                    || id == R.id.rl_title_clock
                    || id == R.id.rl_title_leader) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lifts the view above the others only when it is below maxZ. Example: maxZ 5 and view z 3
     * make both 6, and 6 is reported through onChangeZ. A view already at or above maxZ is left
     * unchanged and nothing is reported.
     */
    public final void raiseZ(View view, Object data) {
        if (maxZ > view.getZ()) {
            maxZ++;
            view.setZ(maxZ);
            getTempListener().onChangeZ(data,maxZ);
        }
    }

    /**
     * Compares the shown answer with the correct answer in myAnswerBytes using Arrays.equals, so
     * byte order matters: {'A','B'} and {'B','A'} differ. An exact match, a mismatch and "no
     * correct answer set" each get their own colour.
     */
    public final void showMyAnswer(byte[] answer) {
        String color;
        if (myAnswerBytes != null && myAnswerBytes.length != 0) {
            color = Arrays.equals(myAnswerBytes, answer) ? "#009265" : "#F34336";
        } else {
            color = "#ffffff";
        }
        myAnswerText.setText(Html.fromHtml(StringUtil.getColorString(context.getString(R.string.class_room_grip_answer_my),
                bytesToText(answer), "##B0B0B0", color)));
    }

    /**
     * Builds the drag callbacks once. They move the shared float outline, write positions back
     * into the tool's data object and forward that object to toolListener.
     */
    public final IToolTemporaryListener getTempListener() {
        if (tempListener == null) {
            tempListener = new IToolTemporaryListener() {
                @Override
                public void onMoveStart(int left, int top, int right, int bottom, ViewGroup parentView) {
                    // Removing before adding keeps at most one outline in the parent. The z of
                    // 100000 lifts it above tools with a lower z.
                    parentView.removeView(getFloatContainer());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    applyMargins(ClassToolController.this, params, left, top, right, bottom);
                    getFloatContainer().setZ(100000);
                    getFloatContainer().bringToFront();
                    parentView.addView(getFloatContainer());
                }

                @Override
                public void onChangeZ(Object data, int maxZ) {
                    if (data instanceof TeachingAidkitDice) {
                        diceData.posZ = maxZ;
                        toolListener.onDiceOperate(diceData);
                    }else if (data instanceof TeachingAidkitClock) {
                        // Example: a left edge of 300 px at widthRatio 1.5 is reported as 200; the
                        // y value uses widthRatio as well.
                        clockData.posX = (int) (timerLayout.getLeft() / widthRatio);
                        clockData.posY = (int) (timerLayout.getTop() / widthRatio);
                        clockData.flags = maxZ;
                        toolListener.onClockOperate(clockData);
                    }else if (data instanceof SelectorToolGlobalData) {
                        selectorState.posX = (int) (answerLayout.getLeft() / widthRatio);
                        selectorState.posY = (int) (answerLayout.getTop() / widthRatio);
                        selectorState.posZ = maxZ;
                        toolListener.onGlobleDataOperate(selectorState);
                    }else if (data instanceof ResponderGlobalData) {
                        responderData.x = (int) (responderBar.getLeft() / widthRatio);
                        responderData.y = (int) (responderBar.getTop() / widthRatio);
                        responderData.z = maxZ;
                        toolListener.onGlobleResponderOperate(responderData);
                    }else if (data instanceof AwardLists) {
                        leaderData.x = (int) (leaderLayout.getLeft() / widthRatio);
                        leaderData.y = (int) (leaderLayout.getTop() / widthRatio);
                        leaderData.z = maxZ;
                        toolListener.onLeadOperate(leaderData);
                    }
                }

                @Override
                public void onMoving(int left, int top, int right, int bottom) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getFloatContainer().getLayoutParams();
                    applyMargins(ClassToolController.this, params, left, top, right, bottom);
                }

                @Override
                public void onMoveEnd(View v, int left, int top, int right, int bottom, boolean move, Object data, ViewGroup parentView) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getFloatContainer().getLayoutParams();
                    applyMargins(ClassToolController.this, params, left, top, right, bottom);
                    animateBounds(v.getLeft(), v.getTop(), v.getRight(), v.getBottom(), left, top, v);
                    if (null != toolListener && null != data) {
                        if (data instanceof TeachingAidkitDice) {
                            if (move) {
                                // A drop at exactly 0 reports 0 without dividing.
                                diceData.posX = left == 0 ? 0 : (int) (left / widthRatio);
                                diceData.posY = top == 0 ? 0 : (int) (top / widthRatio);
                                diceData.posZ = (int) diceLayout.getZ();
                                toolListener.onDiceOperate(diceData);
                            }
                        }

                        if (data instanceof TeachingAidkitClock) {
                            clockData.posX = (int) (left / widthRatio);
                            clockData.posY = (int) (top / widthRatio);
                            // The clock's z travels in flags, matching how showClock reads it back
                            // through setViewZ.
                            clockData.flags = (int) timerLayout.getZ();
                            toolListener.onClockOperate(clockData);
                        }

                        if (data instanceof SelectorToolGlobalData) {

                            selectorState.posX = (int) (left / widthRatio);
                            selectorState.posY = (int) (top / widthRatio);

                            toolListener.onGlobleDataOperate(selectorState);
                        }

                        if (data instanceof ResponderGlobalData) {
                            ResponderGlobalData responder = (ResponderGlobalData) data;

                            responder.x = (int) (left / widthRatio);
                            responder.y = (int) (top / widthRatio);

                            toolListener.onGlobleResponderOperate(responder);
                        }

                        if (data instanceof AwardLists) {
                            AwardLists awardList = (AwardLists) data;

                            awardList.x = (int) (left / widthRatio);
                            awardList.y = (int) (top / widthRatio);

                            awardList.z = (int) leaderLayout.getZ();
                            toolListener.onLeadOperate(awardList);
                        }
                    }
                    // The outline leaves the parent after every drag, so onMoveStart can add it
                    // again next time.
                    parentView.removeView(getFloatContainer());
                }
            };

        }
        return tempListener;

    }

    /**
     * Sizes the float outline to the given bounds: the margins place its top-left corner, and
     * width and height come from the edge differences. Example: 100,50 to 415,365 gives 315 by
     * 315.
     */
    public static void applyMargins(ClassToolController controller, FrameLayout.LayoutParams params, int left, int top, int right, int bottom) {
        params.leftMargin = left;
        params.topMargin = top;
        params.width = right - left;
        params.height = bottom - top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        controller.getFloatContainer().setLayoutParams(params);
    }

    /**
     * 显示计时器，同时开启倒计时
     */
    public void showClock(TeachingAidkitClock data) {
        // Must run first because setViewZ and the animation below use timerLayout.
        ensureTimerView();

        setViewZ(data.flags, timerLayout);
        clockData = data;
        timerLayout.setVisibility(View.VISIBLE);
        int dx = data.posX;
        // Converts base units to pixels in place on data, so the object holds pixels afterwards;
        // zero or negative coordinates snap to 0.
        data.posX = dx > 0 ? (int) (dx * widthRatio) : 0;
        int dy = data.posY;
        data.posY = dy > 0 ? (int) (dy * widthRatio) : 0;

        // The clock keeps its fixed clockWidth by clockHeight size and only its top-left corner
        // moves.
        animateBounds(timerLayout.getLeft(), timerLayout.getTop(), timerLayout.getLeft() + clockWidth,
                timerLayout.getTop() + clockHeight, data.posX, data.posY, timerLayout);

        // Only a state unequal to the last one (by its equals) restarts the countdown, so
        // repositioning alone keeps the running ticker.
        if (!data.equals(lastClockState)) {
            lastClockState = data;
            startClockTimer(data);
        }
    }

    /**
     * The remaining time is measured against network time rather than the device clock. Example: a
     * target of 100000 and a current time of 9500 leave 90500 ms, which startCountDown turns into
     * 90 s. Posting to the timer view delays the start until that view's queue runs.
     */
    public final void startClockTimer(TeachingAidkitClock data) {
        clockEndTime = data.targetTime - NetworkTime.getInstance().getCurrentNetworkTime();
        timerLayout.post(()->startCountDown());
    }

    /**
     * Disposes the previous subscription first so only one ticker drives the clock. The new one
     * fires at once and then every second on the main thread, starting from the whole seconds
     * left, truncated.
     */
    private void startCountDown() {
        long cur = clockEndTime / 1000;
        Disposable disposable = countDownClock.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        countDownClock.disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountDownTickConsumer(countDownClock, cur));
    }

    /**
     * Hides the panel but leaves the countdown subscription running.
     */
    public void hideTimer() {
        if (timerLayout != null) {
            timerLayout.setVisibility(View.GONE);
        }
    }

    /** 当前用户答题需要的数据 */
    public SelectorToolStudentAnswer myAnswerInfo;

    /**
     * Resets the remembered pixel position and number so the next showDice sees a change, animates
     * into place and re-renders. diceState exists whenever diceLayout does, because ensureDiceView
     * creates it first.
     */
    public void hideDice() {
        if (diceLayout != null) {
            diceLayout.setVisibility(View.GONE);
            diceState.posX = 0;
            diceState.posY = 0;
            diceState.targetNumber = 0;
            diceInitialized = false;
        }
    }

    /**
     * 所有学生
    */
    public Map<Long, SelectorToolStudentAnswer> answerInfoMap = new HashMap<>();

    /**
     * Ignored once the button reads the repeat text or starts with the my-answer text, so a
     * submitted or finished question cannot change. Otherwise it flips the tapped option and sets
     * button state 1 if any option is selected, or state 0 if none is. An empty list leaves the
     * button as it was.
     */
    private void toggleChoice(int position, List<CommandFlags> items) {
        String text = answerButton.getText().toString();
        if (text.equals(context.getString(R.string.class_room_grip_answer_repeat))) return;
        if (text.startsWith(context.getString(R.string.class_room_grip_answer_my))) return;

        items.get(position).enabled = !(items.get(position).enabled);
        answerAdapter.notifyDataSetChanged();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).enabled) {
                updateAnswerButton(1);
                return;
            }

            if (i == items.size() - 1) {
                updateAnswerButton(0);
            }
        }
    }

    /**
     * 更新答题按钮状态
     */
    public final void updateAnswerButton(int state) {
        // States 0 and 1 both read submit and differ only in look; 1 is used when something is
        // selected. State 2 offers answering again. Any other value (callers pass 3) hides the
        // button and shows the my-answer line instead.
        switch (state) {
            case 0:
                answerButton.setText(context.getString(R.string.class_room_grip_answer_submit));
                answerButton.setTextColor(context.getResources().getColor(R.color.class_room_tool_text_init));
                answerButton.setBackground(context.getDrawable(R.drawable.room_bg_btn_start_answer));
                break;

            case 1:
                answerButton.setText(context.getString(R.string.class_room_grip_answer_submit));
                answerButton.setBackground(context.getDrawable(R.drawable.btn_green_solid_bg));
                answerButton.setTextColor(Color.WHITE);
                break;
            case 2: {
                answerButton.setText(context.getString(R.string.class_room_grip_answer_repeat));
                answerButton.setBackground(context.getDrawable(R.drawable.room_bg_btn_selector_modify));
                answerButton.setTextColor(Color.WHITE);
                break;
            }

            default:
                answerButton.setVisibility(View.GONE);
                myAnswerText.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) answerPersonText.getLayoutParams();
                params.addRule(toolMode == 1 ? RelativeLayout.ALIGN_PARENT_LEFT
                        : RelativeLayout.CENTER_HORIZONTAL);
                answerPersonText.setLayoutParams(params);
                // Without an answer adapter this client never answered here. Modes other than 1
                // hide the my-answer line; mode 1 looks up its own entry in answerInfos and shows
                // that answer, or the not-submitted text if it is empty.
                if (answerAdapter == null) {
                    if (toolMode != 1) {
                        myAnswerText.setVisibility(View.GONE);
                    } else {
                        if (answerInfos == null || answerInfos.size() <= 0) return;

                        for (int i = 0; i < answerInfos.size(); ++i) {
                            if (userId == answerInfos.get(i).userId) {
                                byte[] chos = answerInfos.get(i).selectAnswer;
                                if (chos == null || chos.length <= 0) {
                                    myAnswerText.setText(context.getString(R.string.class_room_grip_answer_my_unsubmit));
                                    break;
                                }

                                showMyAnswer(chos);
                                break;
                            }
                        }
                    }
                } else {
                    // With an adapter, the current selection is shown, or the not-submitted text
                    // when nothing was committed (selectAnswerNum 0).
                    byte[] chos = answerAdapter.getSelectedBytes();
                    if (chos == null || myAnswerInfo.selectAnswerNum == 0) {
                        myAnswerText.setText(context.getString(R.string.class_room_grip_answer_my_unsubmit));
                    } else {
                        showMyAnswer(chos);
                    }
                }

                break;
        }
    }

    /**
     * Set by the submit path and cleared by the repeat path; when a sent answer is restored, it
     * chooses between button states 2 and 1.
     */
    public boolean hasSubmitted = false;

    /**
     * 统计答题结果
     */
    public final void refreshAnswerStats() {
        // Needs the result views created by ensureAnswerView. Submissions are counted from the
        // adapter's list as entries with a non-empty answer, while the total is
        // answerInfos.size().
        if (answerPersonText != null && answerRadioText != null && answerResultText != null) {
            int submitPerson = 0;
            if (answerInfos != null && answerListAdapter != null) {
                answerListAdapter.sortAndRefresh();//设置学生答题列表
                if (answerListAdapter.answers != null) {
                    for (int i = 0; i < answerListAdapter.answers.size(); i++) {
                        byte[] chos = answerListAdapter.answers.get(i).selectAnswer;
                        if (chos != null && chos.length > 0) {
                            submitPerson++;
                        }
                    }
                }
                answerPersonText.setText(Html.fromHtml(StringUtil.getColorStrings(context.getString(R.string.class_room_grip_answer_submit_person)
                        , String.valueOf(submitPerson), "/" + answerInfos.size(),
                        "#B0B0B0", "#ffffff", "#ffffff")));

                // The correct rate is formatted with one decimal in Locale.US, so the split on '.'
                // finds the integer part, and only that part is shown. Example: 2 correct out of 3
                // gives 66.7 and displays 66%.
                if (answerInfos.size() != 0) {
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                    numberFormat.setMaximumFractionDigits(1);
                    int correctNum = 0;
                    if (answerListAdapter.answers != null) {
                        for (int i = 0; i < answerListAdapter.answers.size(); i++) {
                            if (answerListAdapter.isCorrect(answerListAdapter.correctAnswer,
                                    answerListAdapter.answers.get(i).selectAnswer)) {
                                correctNum++;
                            }
                        }
                    }
                    String radio = numberFormat.format((float) correctNum / (float) answerInfos.size() * 100);
                    String[] radios = radio.split("\\.");
                    char[] str = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H'};
                    int[] num = {0, 0, 0, 0, 0, 0, 0, 0};
                    StringBuilder percent = new StringBuilder();
                    StringBuilder resultAnswer = new StringBuilder();
                    // Counts each occurrence of the letters A to H across all answers; bytes
                    // outside that range are not counted.
                    for (SelectorToolStudentAnswer answerInfo : answerInfos) {
                        byte[] chars = answerInfo.selectAnswer;
                        if (chars == null || chars.length <= 0) continue;

                        for (byte c1 : chars) {
                            for (int j = 0; j < 8; j++) {
                                if (c1 == str[j]) {
                                    num[j]++;
                                }
                            }
                        }
                    }

                    int max = num[0];
                    for (int i = 1; i <= 7; i++) {
                        if (max < num[i]) {
                            max = num[i];
                        }
                    }

                    // The most-chosen share uses divideScaled with two places, times 100,
                    // truncated. Example: 3 of 5 choosing B gives 60% and B. Ties list every top
                    // letter joined by '/', such as A/C. With no votes at all, share and letter
                    // stay empty.
                    if (max > 0) {
                        percent.append((int) (ClassRoomUtils.divideScaled(max, answerInfos.size(), 2) * 100)).append("%");
                    } else {
                        percent.append("");
                    }

                    for (int i = 0; i < 8; i++) {
                        if (num[i] == max && max > 0) {
                            if (resultAnswer.length() > 0) {
                                resultAnswer.append("/");
                            }

                            resultAnswer.append(str[i]);
                        }
                    }

                    showAnswerStats(percent.toString(), resultAnswer.toString(), radios[0] + "%");
                    return;
                }
            } else {
                answerPersonText.setText(Html.fromHtml(StringUtil.getColorStrings(context.getString(R.string.class_room_grip_answer_submit_person)
                        , String.valueOf(submitPerson), "/0",
                        "#B0B0B0", "#009265", "#B0B0B0")));
            }
            // Reached when there are no answers or no adapter yet; the stats then show empty
            // values and 0%.
            showAnswerStats("", "", "0%");
        }
    }

    /**
     * Without a correct answer, the two lines show the most-chosen share and option; with one,
     * they show the correct rate and the correct answer letters.
     */
    public final void showAnswerStats(String result, String answer, String rightNum) {
        if (myAnswerBytes == null || (myAnswerBytes != null && myAnswerBytes.length == 0)) {

            answerRadioText.setText(Html.fromHtml(StringUtil.getColorString(context.getString(R.string.class_room_grip_most_percent),
                    result, "##B0B0B0", "#ffffff")));
            answerResultText.setText(Html.fromHtml(StringUtil.getColorString(context.getString(R.string.class_room_grip_most_choice),
                    answer, "##B0B0B0", "#ffffff")));
        } else {
            answerRadioText.setText(Html.fromHtml(StringUtil.getColorString(context.getString(R.string.class_room_grip_answer_right_radio),
                    rightNum, "##B0B0B0", "#ffffff")));
            answerResultText.setText(Html.fromHtml(StringUtil.getColorString(context.getString(R.string.class_room_grip_answer_right),
                    bytesToText(myAnswerBytes), "##B0B0B0", "#ffffff")));
        }
    }

    /**
     * 刷新学生答题列表
     */
    public final void refreshAnswerList(SelectorToolGlobalData data) {
        // Pushes the local answer into its map entry first so the list reflects local changes. In
        // the new protocol that entry can be myAnswerInfo itself.
        SelectorToolStudentAnswer sta = answerInfoMap.get(myAnswerInfo.userId);
        if (null != sta) {
            sta.userName = myAnswerInfo.userName;
            sta.selectAnswer = myAnswerInfo.selectAnswer;
            sta.lastComTime = myAnswerInfo.lastComTime;
            sta.recvQTime = myAnswerInfo.recvQTime;
        }

        // answerInfos is refilled rather than replaced, so the adapter created below keeps the
        // same list. The order follows the HashMap until sortAndRefresh runs.
        if (answerInfos == null) {
            answerInfos = new ArrayList<>();
        } else {
            answerInfos.clear();
        }
        for (Map.Entry<Long, SelectorToolStudentAnswer> entry : answerInfoMap.entrySet()) {
            answerInfos.add(entry.getValue());
        }
        // Old-protocol answer records carry no names, so names come from the state's member list,
        // matched by userId.
        if (!myAnswerInfo.isNewProtocol) {
            if (data != null) {
                participantList = data.members;
                if (participantList != null && participantList.size() > 0) {
                    for (int addP = 0; addP < answerInfos.size(); addP++) {
                        for (int frameP = 0; frameP < participantList.size(); frameP++) {
                            if (answerInfos.get(addP).userId == participantList.get(frameP).userId) {
                                answerInfos.get(addP).userName = participantList.get(frameP).name;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (answerListAdapter == null) {
            answerListAdapter = new AnswerResultAdapter(context, answerInfos);
            answerRecycler.setAdapter(answerListAdapter);
        }
        // A null state keeps the adapter's previous correct answer.
        if (data != null) {
            answerListAdapter.correctAnswer = data.correctAnswer;
        }
        answerListAdapter.sortAndRefresh();

        // The count shown is the number of entries in the map, not the number of submissions.
        if (stNumberText != null) {
            stNumberText.setText(context.getString(R.string.class_room_grip_answer_stn, answerInfos.size()));
        }
    }

    /**
     * Seeds the elapsed seconds from network time minus sendTime, clamped to 0 when the difference
     * is negative. Example: now 1060 and sent 1000 start at 60. Cancelling before starting keeps a
     * restart from stacking a second ticking task.
     */
    public final void startTimer(int sendTime) {
        elapsedSeconds = (long) NetworkTime.getInstance().getIntCurrentNetworkTime() - sendTime;
        if (elapsedSeconds < 0) elapsedSeconds = 0;
        if (answerTimer == null) {
            answerTimer = new TaskHelper(1000) {
                @Override
                public void onTick() {
                    // Pre-increment shows the next second on each tick, continuing from the seeded
                    // value.
                    showElapsedTime(++elapsedSeconds);
                }
            };
        }
        answerTimer.cancel();
        answerTimer.start();
    }

    /**
     * Formats as HH:MM:SS with hours wrapping at 24; e.g. 3725 gives 01:02:05. Nothing is shown
     * before the answer view exists.
     */
    public final void showElapsedTime(long elapsedSeconds) {
        long sed = elapsedSeconds % 60;
        long min = (elapsedSeconds / 60) % 60;
        long h = (elapsedSeconds / 60 / 60) % 24;
        StringBuffer buf = new StringBuffer();
        buf.append(formatTwoDigits(h) + ":");
        buf.append(formatTwoDigits(min) + ":");
        buf.append(formatTwoDigits(sed));
        if (null != collectTimeText) {
            collectTimeText.setText(buf.toString());
        }
    }

    /**
     * Uses the toolContainer tag as the current top z for the answer panel and responder. Example:
     * tag 7 puts the view at 8 and stores 8. The tag must already hold an Integer or the unboxing
     * fails.
     */
    public final void bringToFrontZ(View toFront) {
        int zOrder = (Integer) toolContainer.getTag() + 1;
        toFront.setZ(zOrder);
        toolContainer.setTag(zOrder);
    }

    /**
     * Installed as the leaderboard list's touch listener; returning true consumes the touch, so
     * the list scrolls by hand only while isLocked is set.
     */
    private boolean isTouchBlocked(View view, MotionEvent event) {
        return !isLocked;
    }

    /**
     * Gates the close buttons: always shown in modes 3 and 4, and in mode 1 only while locked and
     * not ended.
     */
    public final boolean isAnswerPhase() {
        return toolMode == 4
                || toolMode == 3
                || (isLocked && !answerEnded);
    }
    /**
     * Dispatches on the button's current text. The repeat path clears the selection, sends an
     * empty answer with commited 1, marks it 2 locally, resets the button and restarts the elapsed
     * timer from the question's sent time. The submit path sends the selected bytes with commited
     * 2, mirrors them into the map entry, stops the timer and switches to state 2.
     */
    private void onAnswerButtonClick(View v) {
        String text = answerButton.getText().toString();
        if (text.equals(context.getString(R.string.class_room_grip_answer_repeat))) {
            hasSubmitted = false;
            myAnswerInfo.commited = 1;

            answerAdapter.clearSelection();
            myAnswerInfo.selectAnswerNum = 0;
            myAnswerInfo.lastComTime = (int) (System.currentTimeMillis() / 1000);
            myAnswerInfo.selectAnswer = new byte[0];
            SelectorToolStudentAnswer sta = answerInfoMap.get(myAnswerInfo.userId);
            if (null != sta) {
                sta.copyFrom(myAnswerInfo);
            }
            toolListener.onCommitAnswer(myAnswerInfo);

            myAnswerInfo.commited = 2;
            updateAnswerButton(0);
            if (null != answerTimer) answerTimer.cancel();

            long now = NetworkTime.getInstance().getIntCurrentNetworkTime();
            // startTimer recomputes elapsedSeconds right after, so the value set here is replaced.
            elapsedSeconds = now - selectorState.sentTime;
            startTimer(selectorState.sentTime);

        } else if (text.equals(context.getString(R.string.class_room_grip_answer_submit))) {
            if (answerAdapter == null || toolListener == null) return;
            hasSubmitted = true;
           // A null selection returns before anything is sent or stored.
           byte[] chos = answerAdapter.getSelectedBytes();
           if (chos == null) return;
            myAnswerInfo.commited = 2;
            myAnswerInfo.selectAnswer = chos;
            myAnswerInfo.selectAnswerNum = chos.length;
            myAnswerInfo.lastComTime = (int) (System.currentTimeMillis() / 1000);
            toolListener.onCommitAnswer(myAnswerInfo);

            SelectorToolStudentAnswer sta = answerInfoMap.get(myAnswerInfo.userId);
            if (null != sta) {
                sta.copyFrom(myAnswerInfo);
            }
            if (null != answerTimer) answerTimer.cancel();
            updateAnswerButton(2);
        }
    }

    /**
     * 按题目状态刷新当前用户的答题区域
     */
    public final void handleAnswerPhase(SelectorToolGlobalData data) {
        // curState 0 wipes all answers and the local selection, 1 runs the answering flow, and 2
        // freezes the results through finishAnswer.
        int curState = data.curState;
        if (curState == 0) {
            if (null != answerTimer) answerTimer.cancel();
            answerInfoMap.clear();
            myAnswerInfo.selectAnswerNum = 0;
            myAnswerInfo.selectAnswer = null;
            myAnswerInfo.recvQTime = 0;
            myAnswerInfo.lastComTime = 0;
            myAnswerInfo.commited = -1;
            myAnswerInfo.userName = null;
            if (answerAdapter != null) {
                answerAdapter.clearSelection();
            }
            return;
        }
        if (curState == 1) {
            // The correct answer is kept even while answering so that finishAnswer's statistics
            // can use it.
            myAnswerBytes = data.correctAnswer;
            // Old-protocol clients missing from the member list see the running results instead of
            // options.
            if (!myAnswerInfo.isNewProtocol && !data.hasMember(userId)) {
                finishAnswer(true, data);
            } else {
                // The option adapter is created on first use with button state 0; after that the
                // button is reset only when nothing is selected.
                if (answerAdapter == null) {
                    updateAnswerButton(0);
                    answerAdapter = new AnswerAdapter(context);
                    answerAdapter.listener = (position, items) -> toggleChoice(position, items);
                    selectRecycler.setAdapter(answerAdapter);
                } else if (!answerAdapter.hasSelection()) {
                    updateAnswerButton(0);
                }

                // 按新的选项重建列表，保留原有的选中状态
                byte[] allAnswer = data.allAnswer;
                if (allAnswer != null) {
                    List<CommandFlags> items = new ArrayList<>(allAnswer.length);
                    // Example: old items A (selected) and B with new options A, B and C keep A
                    // selected and add C unselected.
                    for (int i = 0; i < allAnswer.length; i++) {
                        CommandFlags item = new CommandFlags();
                        item.commandId = allAnswer[i];
                        for (int j = 0; answerAdapter.items != null && j < answerAdapter.items.size(); j++) {
                            CommandFlags old = answerAdapter.items.get(j);
                            if (old.commandId == allAnswer[i]) {
                                item.enabled = old.enabled;
                            }
                        }
                        items.add(item);
                    }
                    answerAdapter.items = items;
                }
                answerAdapter.notifyDataSetChanged();

                // The map entry's commited value drives the resume: 0 means the question has not
                // been acknowledged yet, 1 that it was acknowledged without an answer, and 2 that
                // an answer was sent.
                if (answerInfoMap.containsKey(userId)) {
                    SelectorToolStudentAnswer sta = answerInfoMap.get(userId);
                    if (sta != null) {
                        byte commited = sta.commited;
                        if (commited == 0) {
                            // First sight of the question sends an empty answer with commited 1
                            // and the receive time in seconds, then starts the timer from now.
                            int now = (int) (System.currentTimeMillis() / 1000);
                            myAnswerInfo.isNewProtocol = data.isNewProtocol;
                            myAnswerInfo.commited = 1;
                            myAnswerInfo.selectAnswerNum = 0;
                            myAnswerInfo.selectAnswer = new byte[0];
                            myAnswerInfo.recvQTime = now;
                            myAnswerInfo.lastComTime = 0;
                            toolListener.onCommitAnswer(myAnswerInfo);
                            startTimer(NetworkTime.getInstance().getIntCurrentNetworkTime());
                        } else if (commited == 1) {
                            // Resumes counting from the question's sent time.
                            startTimer(data.sentTime);
                        } else if (commited == 2) {
                            // Restores a sent answer: the elapsed time shows answer time minus
                            // receive time, and each chosen option is selected again by commandId.
                            myAnswerInfo.copyFrom(sta);
                            showElapsedTime((long) (sta.lastComTime - myAnswerInfo.recvQTime));
                            byte[] chos = sta.selectAnswer;
                            if (chos != null && answerAdapter.items != null) {
                                for (int i = 0; i < chos.length; i++) {
                                    for (int j = 0; j < answerAdapter.items.size(); j++) {
                                        if (chos[i] == answerAdapter.items.get(j).commandId) {
                                            answerAdapter.items.get(j).enabled = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            answerAdapter.notifyDataSetChanged();
                            if (answerAdapter != null && answerAdapter.hasSelection()) {
                                if (hasSubmitted) {
                                    updateAnswerButton(2);
                                } else {
                                    updateAnswerButton(1);
                                }
                            } else {
                                updateAnswerButton(0);
                            }
                        }
                    }
                }
            }
        } else if (curState == 2) {
            myAnswerBytes = data.correctAnswer;
            finishAnswer(false, data);
        }
    }

    /**
     * isResponding true keeps the elapsed timer running from sentTime while results show. False
     * shows the fixed collection duration and stops the timer; e.g. sent 1000 and collected 1095
     * show 00:01:35. In both cases the list, the hidden button and the statistics are refreshed.
     */
    public final void finishAnswer(boolean isResponding, SelectorToolGlobalData globalData) {
        if (isResponding) {
            startTimer(globalData.sentTime);
        } else {
            int del = globalData.collectTime - globalData.sentTime;
            showElapsedTime(del);
            if (null != answerTimer) answerTimer.cancel();
        }
        refreshAnswerList(globalData);
        updateAnswerButton(3);
        refreshAnswerStats();
    }

        /**
         * State 1 shows the option grid and hides the results; state 2 does the reverse; other
         * values change nothing.
         */
        public final void setAnswerPhaseVisibility(int curState) {
        if (curState == 1) {// 答题中
            selectLayout.setVisibility(View.VISIBLE);
            selectRecycler.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.GONE);
            answerRecycler.setVisibility(View.GONE);
            answerDisplayLayout.setVisibility(View.GONE);
            answerResultText.setVisibility(View.GONE);
        } else if (curState == 2) {// 答题结束
            selectLayout.setVisibility(View.GONE);
            selectRecycler.setVisibility(View.GONE);
            headLayout.setVisibility(View.VISIBLE);
            answerRecycler.setVisibility(View.VISIBLE);
            answerDisplayLayout.setVisibility(View.VISIBLE);
            answerResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks a number from 1 to 6, stores it in diceData, reports it and plays it through the page
     * script. diceData must already be set by showDice.
     */
    private void rollDice(View v) {
        if (!isToolEnabled(R.id.rl_title_dice)) return;
        if (null == toolListener) return;

        Random random = new Random();
        int count = random.nextInt(6) + 1;
        diceData.targetNumber = (byte) count;
        toolListener.onDiceOperate(diceData);
        diceWebView.evaluateJavascript("myDicBox.diceBoxNumber(" + count + ")", null);
    }

    public ClassToolListener toolListener;

    /**
     * Drag lifecycle used by onTouch and handed to the responder ring: start once, move
     * repeatedly, end once. onChangeZ reports a new stacking order.
     */
    public interface IToolTemporaryListener {
        void onMoveStart(int startLeft, int startTop, int startRight, int startBottom, ViewGroup parentView);

        void onChangeZ(Object data, int maxZ);

        void onMoving(int startLeft, int startTop, int startRight, int startBottom);

        void onMoveEnd(View v, int startLeft, int startTop, int startRight, int startBottom, boolean move, Object data, ViewGroup parentView);
    }

    /**
     * Outgoing events. Callbacks that carry a tool's data receive positions in base units, that is
     * pixels divided by widthRatio; onCloseDiceOrClock receives the tool's key string.
     */
    public interface ClassToolListener {
        void onCommitAnswer(SelectorToolStudentAnswer myAnswerInfo);

        void onCloseDiceOrClock(String curState);

        void onDiceOperate(TeachingAidkitDice data);

        void onClockOperate(TeachingAidkitClock data);

        void onGlobleDataOperate(SelectorToolGlobalData selectorState);

        void onCommitGrape(ResponderStudentAnswer responderAnswer);

        void onGlobleResponderOperate(ResponderGlobalData responder);

        void onLeadOperate(AwardLists awardList);
    }

    /**
     * Turns the shared offsetY fraction back into pixels against the adapter's total content
     * height; e.g. 0.25 of 4000 scrolls 1000 px. Negative offsets and non-linear layout managers
     * are ignored.
     */
    private void restoreLeaderScroll(AwardLists leader) {
        RecyclerView.Adapter adapter = leaderRecycler.getAdapter();
        if (null != adapter) {
            double pos = leader.offsetY;
            int totalHeight = leaderAdapter.computeTotalHeight();
            RecyclerView.LayoutManager layoutManager = leaderRecycler.getLayoutManager();
            if (null != layoutManager && layoutManager instanceof LinearLayoutManager && pos >= 0) {
                // 将偏移量乘以recyclerView Item 总高度，得到像素值。最后指定第一条item为顶部（position = 0）
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int offset = (int) (pos * totalHeight);
                llm.scrollToPositionWithOffset(0, -offset);
            }
        }

    }

    /**
     * wasInited is read before ensureLeaderView so that a first show always restores the scroll.
     * When an existing board moves, the previous offsetY is kept and no scroll happens. Otherwise
     * the new data is adopted and its offset is applied after layout.
     */
    public void showLeaderboard(AwardLists data) {
        boolean wasInited = leaderLayout != null;

        ensureLeaderView();

        logger.info("molePalettes->award list" + data.toString());
        leaderLayout.setVisibility(View.VISIBLE);
        // setViewZ runs before the animation, so a newly shown board already sits at its payload z
        // while it slides into place.
        setViewZ(data.z, leaderLayout);
        int dx = data.x;
        // Converts base units to pixels in place on data; zero or negative values snap to 0.
        data.x = dx > 0 ? (int) (dx * widthRatio) : 0;
        int dy = data.y;
        data.y = dy > 0 ? (int) (dy * widthRatio) : 0;
        if (animateBounds(leaderLayout.getLeft(), leaderLayout.getTop(), leaderLayout.getLeft() + leaderWidth,
                leaderLayout.getTop() + leaderHeight, data.x, data.y, leaderLayout) && wasInited) {
            double offset = leaderData.offsetY;
            leaderData = data;
            leaderData.offsetY = offset;
        } else {
            leaderData = data;
            leaderRecycler.post(() -> restoreLeaderScroll(data));
        }
        if (isAnswerPhase()) {
            leaderCloseButton.setVisibility(View.VISIBLE);
        } else {
            leaderCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Validates a decoded length before allocating. Example: 12 with only 10 bytes left throws
     * BufferUnderflowException, as does any negative length.
     */
    private static int checkLength(ByteBuffer buffer, int length) {
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        return length;
    }

    /**
     * Handles palettes whose color starts with the responder key; an empty payload hides the ring.
     * Big-endian layout: x, y, w, h, z and participant count as ints; per participant a long id,
     * an int name length, the UTF-8 name and one identity byte; then the state int. State 1 adds
     * xp, yp and a long endTime. State 4 adds a long userId and, when it is above 0, a name
     * length, the name and an int time.
     */
    public void handleResponderPalette(Palette palette) {
        if (palette.getColor().startsWith("standaloneResponderToolglobalData")) {
            // A new object replaces the previous one even when the payload is empty.
            responderData = new ResponderGlobalData();
            if (palette.getData().length == 0) {
                if (responderBar != null) {
                    responderBar.setVisibility(View.GONE);
                }
            } else {
                ByteBuffer buffer = ByteBuffer.wrap(palette.getData());
                responderData.x = buffer.getInt();
                responderData.y = buffer.getInt();
                responderData.w = buffer.getInt();
                responderData.h = buffer.getInt();
                responderData.z = buffer.getInt();
                responderData.participatorNum = buffer.getInt();
                responderData.participators = new ArrayList<>();
                // A participant count larger than the payload runs out of bytes and throws from
                // the buffer.
                for (int i = 0; i < responderData.participatorNum; ++i) {
                    ResponderGlobalData.ResponderParticipator participator = new ResponderGlobalData.ResponderParticipator();
                    participator.userId = buffer.getLong();
                    participator.nameSize = buffer.getInt();
                    byte[] bytes = new byte[checkLength(buffer, participator.nameSize)];
                    buffer.get(bytes);
                    participator.name = new String(bytes, Charset.forName("UTF-8"));
                    participator.identity = buffer.get();
                    responderData.participators.add(participator);
                }
                responderData.curState = buffer.getInt();
                if (responderData.curState == 1) {
                    responderData.xp = buffer.getInt();
                    responderData.yp = buffer.getInt();
                    responderData.endTime = buffer.getLong();
                } else if (responderData.curState == 4) {
                    responderData.userId = buffer.getLong();
                    if (responderData.userId > 0L) {
                        responderData.fastestGuyNameSize = buffer.getInt();
                        byte[] bytes = new byte[checkLength(buffer, responderData.fastestGuyNameSize)];
                        buffer.get(bytes);
                        responderData.fastestGuyName = new String(bytes, Charset.forName("UTF-8"));
                        responderData.fastestGuyTime = buffer.getInt();
                    }
                }
                // The ring is built once, with every size scaled by widthRatio, and added to
                // toolContainer.
                if (responderBar == null) {
                    responderBar = new RoundProgressBar(context, null);

                    responderBar.setScreenParams(screenSize);
                    responderBar.setToolTemporaryListener(getTempListener());

                    responderBar.setBackgroundColor(Color.TRANSPARENT);
                    responderBar.setInnerRadiuColor(context.getColor(R.color.color_2e3037));
                    responderBar.setInnerRadiuEndColor(context.getColor(R.color.class_tool_radium_end_color));
                    responderBar.setInnerRadiuStartColor(context.getColor(R.color.class_tool_radium_start_color));
                    responderBar.setInnerRadiu((int) (64 * widthRatio));
                    responderBar.setFirst_stroke_width((int) (4 * widthRatio));
                    responderBar.setFirstColor(context.getColor(R.color.color_class_room_tool_response_round));
                    responderBar.setSecond_stroke_width((int) (6 * widthRatio));
                    responderBar.setSecondColor(context.getColor(R.color.color_2e3037));
                    responderBar.setThird_stroke_width((int) (10 * widthRatio));
                    responderBar.setCloseColor(context.getColor(R.color.class_tool_close_bg));

                    responderBar.setThirdColor(context.getColor(R.color.color_class_room_tool_response_round));
                    responderBar.setProgreeBarColor(context.getColor(R.color.colorAccent));

                    responderBar.setTextSize((int) (20 * widthRatio));
                    responderBar.setCloseTextSize((int) (16 * widthRatio));
                    responderBar.setClickable(true);
                    responderBar.setRoundClick(new ClassToolRoundClicker(this));
                    responderBar.setIdentity(toolMode);
                    toolContainer.addView(responderBar);
                }
                // 抢答器需要照顾参加显示状态
                responderBar.setParticipators(responderData.participators);
                int responseState = responderData.curState;
                int dx = responderData.x;
                responderData.x = dx > 0 ? (int) (dx * widthRatio) : 0;
                int dy = responderData.y;
                responderData.y = dy > 0 ? (int) (dy * widthRatio) : 0;

                // The payload's z becomes the toolContainer tag, the base that bringToFrontZ
                // increments.
                int zOrder = responderData.z;
                toolContainer.setTag(zOrder);
                responderBar.setZ(zOrder);

                animateBounds(responderBar.getLeft(), responderBar.getTop(), responderBar.getLeft() + responderBarSize,
                        responderBar.getTop() + responderBarSize, responderData.x, responderData.y, responderBar);

                if (responseState == 0) {
                    responderBar.setVisibility(View.GONE);
                } else if (responseState == 1) {
                    responderBar.setVisibility(View.VISIBLE);
                    // In mode 1 the accept time is network time now. A participant applies the
                    // round only once per endTime and the ring then stops accepting touches; a
                    // non-participant is shown state 2. Other modes pass endTime as the accept
                    // time.
                    if (toolMode == 1) {
                        responderBar.setAcceptTime(NetworkTime.getInstance().getCurrentNetworkTime());
                        isResponded = responderData.hasParticipator(userId);
                        if (isResponded) {
                            if (responderData.endTime != lastResponderTime) {
                                this.isResponded = true;
                                responderBar.updateState(responseState, true, responderData);
                                lastResponderTime = responderData.endTime;
                                responderBar.setCanTouch(false);
                            }
                        } else {
                            responderBar.updateState(2, false, responderData);
                        }
                    } else {
                        responderBar.setAcceptTime(responderData.endTime);
                        responderBar.updateState(responseState, false, responderData);
                    }
                } else if (responseState == 4) {
                    responderBar.setVisibility(View.VISIBLE);
                    responderBar.setResoponse(responderData.fastestGuyName);
                    responderBar.updateState(responseState, responderData.hasParticipator(userId), responderData);
                }
            }
        } else {
            if (palette.getData().length != 0) {
                ByteBuffer buffer1 = ByteBuffer.wrap(palette.getData());
                buffer1.getLong();
                buffer1.getLong();
            }
        }
    }

    /**
     * Needs the leaderboard view. Mode 1 shows a dense rank that rises each time the award count
     * changes on the way to the own uid. Example: awards 10, 10, 8, 5 with the own entry third
     * give rank 2. This relies on members arriving sorted by awards, highest first; an absent uid
     * gives the number of distinct counts. Other modes show the award total.
     */
    public void refreshLeaderboard(List<RoomMemberEntity> members) {
        if (members != null && leaderLayout != null) {
            List<RoomMemberEntity> m = new ArrayList<>(members);
            int total = 0;
            for (int i = 0; i < m.size(); ++i) {
                total += m.get(i).getAwardNum();
            }
            allStudentText.setText(context.getString(R.string.student_all, members.size()));
            if (toolMode == 1) {
                int pos = 0;
                int awardNum = -1;
                for (int i = 0; i < members.size(); ++i) {
                    RoomMemberEntity entity = members.get(i);
                    if (awardNum != entity.getAwardNum()) {
                        awardNum = entity.getAwardNum();
                        pos++;
                    }
                    if (entity.getMemberUid() == userId) break;
                }

                myRankingText.setText(context.getString(R.string.my_ranking, pos));
            } else {
                myRankingText.setText(context.getString(R.string.award_numbers, total));
            }

            // Text sizes and paddings are scaled by heightRatio only on the first fill, together
            // with creating the adapter; later calls just hand over the new list.
            if (leaderAdapter == null) {
                myRankingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,20 * heightRatio);
                allStudentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * heightRatio);
                int padding = (int)(8 * heightRatio);
                allStudentText.setPadding(0,padding,0,padding);
                leaderTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,18 * heightRatio);
                int padding1 = (int)(6 * heightRatio);
                leaderTitleText.setPadding(0,padding1,0,padding1);
                leaderCloseButton.setScaleX(heightRatio);
                leaderCloseButton.setScaleY(heightRatio);

                int padding2 = (int)(5 * heightRatio);

                leaderRecycler.setPadding(0,padding2,0,0);
                leaderAdapter = new RewardRankAdapter(members, heightRatio);
                leaderRecycler.setAdapter(leaderAdapter);
                leaderRecycler.setItemAnimator(null);
            } else {
                leaderAdapter.setNewInstance(members);
            }
        }
    }

    /**
     * Two payload kinds: the selector state (color starting with the selector key) and, for any
     * other color, one answer record. stamp 1 selects the new protocol, which leaves the member
     * list out of the state and adds a name to answer records.
     */
    public void handleSelectorPalette(Palette palette) {
        if (palette.getColor().startsWith("standaloneSelectorToolglobalData")) {
            boolean isNewProtocol = palette.getStamp() == 1;
            myAnswerInfo.isNewProtocol = isNewProtocol;
            if (palette.getData().length > 0) {
                selectorState = new SelectorToolGlobalData();
                selectorState.isNewProtocol = isNewProtocol;
                // State layout, big-endian: posX, posY, width, height, posZ and correct-answer
                // count as ints, then the correct bytes, the option count and the option bytes.
                // The old protocol may then carry a member count and entries (long id, int name
                // length, UTF-8 name, identity byte). Last come the sentTime, collectTime and
                // curState ints.
                ByteBuffer buffer = ByteBuffer.wrap(palette.getData());
                selectorState.posX = buffer.getInt();
                selectorState.posY = buffer.getInt();
                selectorState.width = buffer.getInt();
                selectorState.height = buffer.getInt();
                selectorState.posZ = buffer.getInt();
                selectorState.correctAnswerNum = buffer.getInt();
                selectorState.correctAnswer = new byte[checkLength(buffer, selectorState.correctAnswerNum)];
                buffer.get(selectorState.correctAnswer);
                selectorState.allAnswerNum = buffer.getInt();
                selectorState.allAnswer = new byte[checkLength(buffer, selectorState.allAnswerNum)];
                buffer.get(selectorState.allAnswer);

                if(!selectorState.isNewProtocol) {
                    if (buffer.hasRemaining()) {
                        selectorState.memberNum = buffer.getInt();
                        selectorState.members = new ArrayList<>();
                        for (int i = 0; i < selectorState.memberNum; ++i) {
                            SelectorToolGlobalData.Member m = selectorState.new Member();
                            m.userId = buffer.getLong();
                            m.nameSize = buffer.getInt();
                            byte[] bytes = new byte[checkLength(buffer, m.nameSize)];
                            buffer.get(bytes);
                            m.name = new String(bytes, Charset.forName("UTF-8"));
                            m.identity = buffer.get();
                            selectorState.members.add(m);
                        }
                    }
                }

                selectorState.sentTime = buffer.getInt();
                selectorState.collectTime = buffer.getInt();
                selectorState.curState = buffer.getInt();
                logger.info("molePalettes->classToolController: global ->" + selectorState.toString());


                int dx = selectorState.posX;
                // Converts base units to pixels in place; zero or negative values snap to 0.
                selectorState.posX = dx > 0 ? (int) (dx * widthRatio) : 0;
                int dy = selectorState.posY;
                selectorState.posY = dy > 0 ? (int) (dy * widthRatio) : 0;
                ensureAnswerView();
                int zOrder = selectorState.posZ;
                // The state's z becomes the toolContainer tag that bringToFrontZ counts up from.
                toolContainer.setTag(zOrder);
                answerLayout.setZ(zOrder);

                // New protocol: membership is assumed while answering; once the question ends, it
                // depends on having an answer entry. Old protocol: the member list decides.
                boolean inMember = true;
                if (isNewProtocol) {
                    if (selectorState.curState == 2) {
                        inMember = answerInfoMap.containsKey(userId);
                    }
                } else {
                    inMember = selectorState.hasMember(userId);
                }

                int curState = selectorState.curState;
                // Mode 1 hides the panel and stops the timer only for state 0. Members get the
                // answer button, labelled by progress; non-members see the results layout.
                if (toolMode == 1) {
                    if (curState == 0) {
                        answerLayout.setVisibility(View.GONE);
                        if (null != answerTimer) answerTimer.cancel();
                    } else {
                        answerLayout.setVisibility(View.VISIBLE);
                    }

                    if (inMember) {
                        answerButton.setVisibility(View.VISIBLE);
                        if (curState == 1) {
                            if (answerAdapter == null || !answerAdapter.hasSelection()) {
                                answerButton.setText(context.getString(R.string.class_room_grip_answer_start));
                            } else {
                                answerButton.setText(context.getString(R.string.class_room_grip_answer_submit));
                            }
                        } else {
                            answerButton.setText(context.getString(R.string.class_room_grip_answer_my));
                        }
                        setAnswerPhaseVisibility(curState);
                    } else {
                        answerButton.setVisibility(View.GONE);
                        setAnswerPhaseVisibility(2);
                    }
                } else {
                    if (curState == 0) {
                        answerLayout.setVisibility(View.GONE);
                    } else if (curState == 1 || curState == 2) {
                        answerLayout.setVisibility(View.VISIBLE);
                        answerButton.setVisibility(View.GONE);
                        setAnswerPhaseVisibility(2);
                    }
                }

                // 如果未录入名单，且为新Protocol，则新建一个保存进Map。
                if (inMember && isNewProtocol) {
                    // The map entry is the myAnswerInfo object itself, so later edits to
                    // myAnswerInfo show up in the list. It is added only for room members whose
                    // identity is 1.
                    if (!answerInfoMap.containsKey(userId)) {
                        myAnswerInfo.userId = userId;
                        myAnswerInfo.commited = 0;
                        myAnswerInfo.selectAnswerNum = 0;
                        myAnswerInfo.selectAnswer = new byte[0];
                        myAnswerInfo.recvQTime = selectorState.sentTime;
                        myAnswerInfo.lastComTime = 0;
                        RoomBasicCompat controller = RoomBasicCompat.Companion.getInstance();
                        if (null != controller) {
                            RoomMemberEntity m = controller.getRoomMember(userId);
                            if (m != null && m.getIdentity() == 1)  {
                                myAnswerInfo.userName = m.getTitleName();
                                answerInfoMap.put(userId,myAnswerInfo);

                            }
                        }
                    }

                }

                // Width and height come from the panel's layout params rather than from a fixed
                // tool size.
                animateBounds(answerLayout.getLeft(), answerLayout.getTop(), answerLayout.getLeft() + answerLayout.getLayoutParams().width,
                        answerLayout.getTop() + answerLayout.getLayoutParams().height, selectorState.posX, selectorState.posY, answerLayout);

                // Mode 1 offers a close button only after the question ends and then runs the
                // answering flow.
                if (toolMode == 1) {
                    if (selectorState.curState == 2) {
                        answerCloseButton.setVisibility(View.VISIBLE);
                    } else {
                        answerCloseButton.setVisibility(View.GONE);
                    }
                    handleAnswerPhase(selectorState);
                } else if (toolMode == 3
                        || toolMode == 4
                        || toolMode == 2) {
                    if (selectorState.curState == 1) {
                        finishAnswer(true, selectorState);
                        answerCloseButton.setVisibility(View.GONE);
                    } else if (selectorState.curState == 2) {
                        finishAnswer(false, selectorState);
                        answerCloseButton.setVisibility(View.VISIBLE);
                    }
                    myAnswerBytes = selectorState.correctAnswer;
                    updateAnswerButton(3);
                    refreshAnswerList(selectorState);
                    refreshAnswerStats();
                }
            } else {
                // An empty state payload also stops the elapsed timer through hideAnswerView.
                hideAnswerView();
                // 如果数据为空，则清空学生作答数据。
                if (answerInfoMap != null) answerInfoMap.clear();
            }

        } else {
            // Answer record layout: a long userId, an int count, the option bytes, a commited
            // byte, and recvQTime and lastComTime ints. The new protocol may add an int length
            // plus a name read by StringUtil.readString.
            ensureAnswerView();
            if (palette.getData().length > 0) {
                SelectorToolStudentAnswer information = new SelectorToolStudentAnswer();
                information.isNewProtocol = palette.getStamp() == 1;
                ByteBuffer buffer = ByteBuffer.wrap(palette.getData());

                information.userId = buffer.getLong();
                information.selectAnswerNum = buffer.getInt();
                information.selectAnswer = new byte[checkLength(buffer, information.selectAnswerNum)];
                buffer.get(information.selectAnswer);
                information.commited = buffer.get();
                information.recvQTime = buffer.getInt();
                information.lastComTime = buffer.getInt();
                if (information.isNewProtocol) {
                    if (buffer.hasRemaining()) {
                        int nameLen = checkLength(buffer, buffer.getInt());
                        information.userName = StringUtil.readString(buffer, nameLen);
                    }
                }

                logger.info("classToolController: answerInfo ->" + information.toString());
                // Known users are updated in place. New ones are added only when the room knows
                // them with identity 1, taking the room's title name.
                if (answerInfoMap.containsKey(information.userId)) {
                    answerInfoMap.get(information.userId).copyFrom(information);
                } else {
                    RoomBasicCompat controller = RoomBasicCompat.Companion.getInstance();
                    if (null != controller) {
                        RoomMemberEntity m = controller.getRoomMember(information.userId);
                        if (m != null && m.getIdentity() == 1) {
                            information.userName = m.getTitleName();
                            answerInfoMap.put(information.userId,information);
                        }
                    }
                }

                // Only modes 2, 3 and 4 rebuild the list here. Without any selector state the
                // panel is hidden, but the record stays in the map.
                if (selectorState != null) {
                    if (toolMode == 3
                            || toolMode == 4
                            || toolMode == 2) {
                        refreshAnswerList(selectorState);
                    }
                }else {
                    hideAnswerView();
                }
                refreshAnswerStats();
            }
        }
    }

    /**
     * Inflates the answer panel once into toolContainer at 178 dp wide and wires its title drag,
     * close button and answer button; later calls do nothing. Options use a four-column grid and
     * results a vertical list.
     */
    public final void ensureAnswerView() {
        if (answerLayout == null) {
            answerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_answer_tool, null, false);
            applyRoundedOutline(answerLayout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.dip2Px(178), ViewGroup.LayoutParams.WRAP_CONTENT);
            toolContainer.addView(answerLayout, params);
            collectTimeText = answerLayout.findViewById(R.id.class_room_tv_collect_time_time);
            selectRecycler = answerLayout.findViewById(R.id.class_room_rv_selects);
            selectLayout = answerLayout.findViewById(R.id.rl_selects);
            answerRecycler = answerLayout.findViewById(R.id.class_room_rv_answers);
            answerDisplayLayout = answerLayout.findViewById(R.id.rl_class_room_answer_display);

            RelativeLayout titleLayout = answerLayout.findViewById(R.id.rl_title_answer);
            titleLayout.setOnTouchListener(this);

            answerPersonText = answerDisplayLayout.findViewById(R.id.tv_class_room_answer_person);
            answerRadioText = answerDisplayLayout.findViewById(R.id.tv_class_room_answer_radio);

            headLayout = answerLayout.findViewById(R.id.ll_head);
            stNumberText = headLayout.findViewById(R.id.tv_st_number);

            selectRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            answerRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            answerButton = answerLayout.findViewById(R.id.class_room_btn_answer);

            LinearLayout setAnswerLayout = answerLayout.findViewById(R.id.class_room_ll_set_answer);
            setAnswerButton = answerLayout.findViewById(R.id.class_room_set_answer);
            endAnswerButton = answerLayout.findViewById(R.id.class_room_end_answer);
            setAnswerButton.setOnClickListener(this);
            endAnswerButton.setOnClickListener(this);

            myAnswerText = answerLayout.findViewById(R.id.class_room_tv_answer_mine);
            answerCloseButton = answerLayout.findViewById(R.id.iv_class_room_select_tool_close);

            answerCloseButton.setOnClickListener(this);
            answerResultText = answerLayout.findViewById(R.id.class_room_tv_answer);

            answerButton.setOnClickListener(v -> onAnswerButtonClick(v));
        }
    }

    /**
     * Inflates the leaderboard once, centred in container, and wires the close button, the title
     * drag and a scroll listener that shares the scroll position.
     */
    public final void ensureLeaderView() {
        if (leaderLayout == null) {
            leaderLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_reward_ranking, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(leaderLayout, params);
            applyRoundedOutline(leaderLayout);

            leaderCloseButton = leaderLayout.findViewById(R.id.iv_class_room_leader_close);
            leaderTitleText = leaderLayout.findViewById(R.id.tv_class_room_leader_title);
            leaderCloseButton.setOnClickListener(this);
            myRankingText = leaderLayout.findViewById(R.id.tv_my_ranking);
            leaderHeader = leaderLayout.findViewById(R.id.rl_title_leader);
            allStudentText = leaderLayout.findViewById(R.id.tv_leader_all_student);

            leaderRecycler = leaderLayout.findViewById(R.id.rv_leaders);
            leaderRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            leaderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // When scrolling stops, the position becomes a fraction of the total content
                    // height, taken as the first visible item's offset minus its bottom and
                    // clamped to 0..1. Example: offset 600, bottom 150 and total 3000 give 0.15.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        double current = 0.0;

                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if(null == adapter) return;
                        RecyclerView.LayoutManager mOrientationHelper = leaderRecycler.getLayoutManager();
                        if (null != mOrientationHelper && mOrientationHelper instanceof LinearLayoutManager) {
                            LinearLayoutManager llm = (LinearLayoutManager) mOrientationHelper;
                            int firstVisibleItem = llm.findFirstVisibleItemPosition();
                            View item = llm.findViewByPosition(firstVisibleItem);
                            if (item == null) return;
                            int bottom = item.getBottom();
                            int position = leaderAdapter.getOffsetForPosition(firstVisibleItem);
                            current = position - bottom;
                            current /= leaderAdapter.computeTotalHeight();

                            if (current < 0.0) {
                                current = 0.0;
                            }
                            if (current > 1.0) {
                                current = 1.0;
                            }
                        }


                        // A fresh AwardLists carries the fraction with coordinates divided back
                        // into base units, so leaderData keeps its pixel values. leaderData must
                        // already be set by showLeaderboard.
                        AwardLists msg = new AwardLists();
                        msg.version = leaderData.version;
                        msg.x = (int) (leaderData.x / widthRatio);
                        msg.y = (int) (leaderData.y / widthRatio);
                        msg.z = leaderData.z;
                        msg.offsetY = current;

                        leaderData.offsetY = current;
                        toolListener.onLeadOperate(msg);

                    }

                }


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }


            });

            leaderRecycler.setOnTouchListener((view,event)-> isTouchBlocked(view,event));

            leaderHeader.setOnTouchListener(this);
        }
    }

    /**
     * Inflates the timer once into container, wires drag and close, and queues the scaling after
     * layout. Close-button visibility is refreshed on every call.
     */
    public final void ensureTimerView() {
        if (timerLayout == null) {
            timerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_room_timer, null, false);
            container.addView(timerLayout);
            applyRoundedOutline(timerLayout);

            countDownClock = timerLayout.findViewById(R.id.countdownClockTimer);
            timerCloseButton = timerLayout.findViewById(R.id.iv_class_room_close);
            timerText = timerLayout.findViewById(R.id.tv_timer_class_room);

            RelativeLayout headLayout = timerLayout.findViewById(R.id.rl_title_clock);
            headLayout.setOnTouchListener(this);

            timerCloseButton.setOnClickListener(this);

            timerLayout.post(this::postTimerScale);
        }
        timerCloseButton.setVisibility(isAnswerPhase() ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates diceState and the dice panel once, diceWidth square and centred in container. The
     * WebView loads the bundled dice page and, when it finishes, shows diceData's number with the
     * extra false argument, so diceData must be set by then. Close-button visibility is refreshed
     * on every call.
     */
    public final void ensureDiceView() {
        if (diceState == null) {
            diceState = new TeachingAidkitDice();
        }
        if (diceLayout == null) {
            diceLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_dice, null, false);
            TextView diceTitleText = diceLayout.findViewById(R.id.tv_dice_title);
            diceWebView = diceLayout.findViewById(R.id.fl_dice_content);
            diceCloseButton = diceLayout.findViewById(R.id.iv_class_room_dice_close);
            // The title text and close button are scaled by widthRatio to match the scaled panel.
            diceTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, diceTitleText.getTextSize() * widthRatio);
            diceCloseButton.setScaleX(widthRatio);
            diceCloseButton.setScaleY(widthRatio);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(diceWidth, diceHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(diceLayout, params);
            applyRoundedOutline(diceLayout);

            RelativeLayout headLayout = diceLayout.findViewById(R.id.rl_title_dice);
            diceCloseButton.setOnClickListener(this);
            diceWebView.loadUrl("file:///android_asset/e_model_dice.html");

            diceWebView.setWebViewClient(new EOWebView.WebViewClientEx(diceWebView) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    diceWebView.evaluateJavascript("myDicBox.diceBoxNumber(" + diceData.targetNumber + ",false)", null);
                }
            });

            diceLayout.findViewById(R.id.view_changeTartNumber).setOnClickListener(v -> rollDice(v));
            headLayout.setOnTouchListener(this);

        }
        diceCloseButton.setVisibility(isAnswerPhase() ? View.VISIBLE : View.GONE);
    }

    public final void hideAnswerView() {
        if (answerLayout != null) {
            answerLayout.setVisibility(View.GONE);
        }

        if (answerTimer != null) answerTimer.cancel();
    }

    public void hideLeaderView() {
        if (leaderLayout != null) {
            leaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * diceData is filled before the position is scaled, so it keeps base units for later reports
     * while data and diceState hold pixels.
     */
    public void showDice(TeachingAidkitDice data) {
        if (diceData == null) {
            diceData = new TeachingAidkitDice();
        }
        diceData.copyFrom(data);
        ensureDiceView();
        setViewZ(data.posZ, diceLayout);
        diceLayout.setVisibility(View.VISIBLE);
        int dx = data.posX;
        data.posX = dx > 0 ? (int) (dx * widthRatio) : 0;
        int dy = data.posY;
        data.posY = dy > 0 ? (int) (dy * widthRatio) : 0;
        // Animates only when the pixel position differs from the last applied state.
        boolean resetPos = data.posX != diceState.posX || data.posY != diceState.posY;
        if (resetPos) {
            animateBounds(diceLayout.getLeft(), diceLayout.getTop(), diceLayout.getLeft() + diceWidth,
                    diceLayout.getTop() + diceHeight, data.posX, data.posY, diceLayout);
        }
        // The script runs when the number changes, or when the whole state arrives unchanged; a
        // pure move or z change does not re-run it.
        boolean touchType = data.targetNumber != diceState.targetNumber ||
                (data.posX == diceState.posX && data.posY == diceState.posY &&
                        data.targetNumber == diceState.targetNumber && data.posZ == diceState.posZ);
        if (touchType) {
            if (diceInitialized)
                diceWebView.evaluateJavascript("myDicBox.diceBoxNumber(" + data.targetNumber + ")", null);
            else {
                diceWebView.evaluateJavascript("myDicBox.diceBoxNumber(" + data.targetNumber + ",false)", null);
                diceInitialized = true;
            }
        }
        // Stores the pixel-scaled state as the reference for the next comparison.
        diceState.copyFrom(data);
    }

    /**
     * Moves the target over 100 ms with accelerate-decelerate easing from its start bounds to the
     * target top-left while keeping its size; each frame installs new FrameLayout params with left
     * and top margins. Returns true when the top-left actually changes, and false for a null
     * target or no movement, so callers can tell a move from a refresh.
     */
    public final boolean animateBounds(int startL, int startT, int startR, int startB, int targetL, int targetT, View target) {
        boolean result = false;
        if (target != null) {
            int distanceL = targetL - startL;
            int distanceT = targetT - startT;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.0f);
            valueAnimator.setDuration(100);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                float percent = (float) animation.getAnimatedValue();
                int samplehL = (int) (startL + distanceL * percent);
                int samplehT = (int) (startT + distanceT * percent);
                int samplehR = (int) (startR + distanceL * percent);
                int samplehB = (int) (startB + distanceT * percent);

                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(samplehR - samplehL,
                        samplehB - samplehT);
                flp.setMargins(samplehL, samplehT, 0, 0);
                target.setLayoutParams(flp);
            });
            valueAnimator.start();
            result = (distanceL != 0 || distanceT != 0);
        }
        return result;
    }

}
