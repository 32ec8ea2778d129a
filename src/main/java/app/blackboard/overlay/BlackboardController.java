/*
 * Hosts a paged drawing board inside a given container and connects it to the live room. init
 * inflates the layout, sizes the EoDrawingView from the screen array, and configures 50 pages and
 * both listeners, so it must run before any other method or callback. Strokes and palettes drawn
 * here travel through stepListener to the LiveRoomController. Page changes come back through
 * pagerListener to refreshPageNumber, which shows and then fades the page label. currentUid
 * arrives through the RoomBasicCompat callback; onRemoteCommand compares it to decide ownsBoard,
 * and canDraw combines that with the board state.
 */
package app.blackboard.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import cn.galsalor.control.LiveRoomController;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingPhotoFinishListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.Palette;

import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;

/**
 * 大黑板控制类
 */
public class BlackboardController extends ControllerBase {
    public Logger logger = LoggerFactory.INSTANCE.getLogger("b");
    //页码
    public TextView pageIndicator;
    public int topOffset;
    public int boardWidth, boardHeight;
    public float widthScale;
    /**
     * Set to this in init; the anonymous pagerListener calls through it, so a page callback
     * arriving before init would fail on null.
     */
    public BlackboardController self;
    //线条粗细
    public int penSizeIndex;
    //线条颜色
    public int penColorIndex;
    public short penType;
    //橡皮擦大小
    public int eraserWidth;
    //白板
    public EoDrawingView drawingView;
    public long currentUid;
    public AlphaAnimation fadeAnimation;
    public boolean active = false;


    /**
     * Message 1 hides the page label; refreshPageNumber clears all pending messages before posting
     * a new one, so only the latest 3 s timer fires.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pageIndicator.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Drawing is allowed only while the board state is 0 or 1 and ownsBoard is still true.
     */
    public boolean canDraw() {
        return (drawingView.getCurrentBlackBoardEdbState() == 0 || drawingView.getCurrentBlackBoardEdbState() == 1) && ownsBoard;
    }

    /**
     * Starts true and changes only when onRemoteCommand gets an extension with at least two
     * dash-separated parts.
     */
    public boolean ownsBoard = true;

    /**
     * Returns Unit so it can be passed as a Kotlin function to withCompat; keeps the login id for
     * ownership checks and logs, and hands it to the drawing view.
     */
    private Unit onCompatReady(RoomBasicCompat compat) {
        this.currentUid = compat.loginId;
        drawingView.setLoginId(currentUid);
        return Unit.INSTANCE;
    }


    /**
     * Forwards fractional page positions from the drawing view to refreshPageNumber; the
     * end-of-paging callback does nothing.
     */
    public IDrawingViewOperationListener pagerListener = new IDrawingViewOperationListener() {
        @Override
        public void onDrawingViewPagerIndex(boolean isOverRefresh, double pageIndex) {
            self.refreshPageNumber(pageIndex);
        }

        @Override
        public void onDrawingViewPagerIndexEnd(int i) {

        }
    };
    /**
     * Relays local stroke batches and palettes to whatever LiveRoomController RoomBasicCompat
     * supplies, each sent with a byte flag of 0.
     */
    public IDrawingStepListener stepListener = new IDrawingStepListener() {
        @Override
        public void onSendDrawingDelayMessage(List<FootPath> arrayList) {
            logger.info("onSendDrawingDelayMessage = " + arrayList.size());
            RoomBasicCompat.Companion.withController(controller -> sendFootPath(arrayList, controller));
        }

        @Override
        public void onSendPalettes(List<Palette> paletteList) {
            logger.info("onSendPalettes = " + paletteList.size());
            RoomBasicCompat.Companion.withController(controller -> sendPaletteList(paletteList, controller));
        }

        private Unit sendFootPath(List<FootPath> arrayList, LiveRoomController controller) {
            controller.sendFootpath(arrayList, (byte) 0);
            // The log reads the last path's footprint count, so it needs a non-empty list; an
            // empty one throws IndexOutOfBoundsException after the send call.
            logger.info("currentUid " + currentUid + " RoomBasicCompat.SendDelayMessage = " + arrayList.get(arrayList.size() - 1).getFootPrints().size());
            return Unit.INSTANCE;
        }

        private Unit sendPaletteList(List<Palette> paletteList, LiveRoomController controller) {
            controller.sendPalette(paletteList, (byte) 0);
            logger.info("currentUid " + currentUid + "RoomBasicCompat->onSendPalettes  " + paletteList.size());
            return Unit.INSTANCE;
        }
    };

    /**
     * screenSize[0] is the board width, and screenSize[4] is both the top offset and the amount
     * taken off screenSize[1] for the height. A width of 1920 gives widthScale 1920 / 1280 = 1.5,
     * which scales strokes and text.
     */
    public void init(Context context, ViewGroup viewGroup, int[] screenSize, byte identity, IDrawingPhotoFinishListener photoFinishListener) {
        this.context = context;
        container = viewGroup;
        topOffset = screenSize[4];
        boardWidth = screenSize[0];
        boardHeight = screenSize[1] - screenSize[4];
        widthScale = boardWidth / 1280.0f;
        self = this;
        // Pen size and color indices start at -1 until callers set them before startPenOperation.
        penSizeIndex = -1;
        penColorIndex = -1;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        View view = inflater.inflate(R.layout.cm_black_board_layout, container, true);
        pageIndicator = view.findViewById(R.id.cm_big_draw_page);
        drawingView = view.findViewById(R.id.eoDrawingView);
        EoDrawingView.Configurator configurator = drawingView.getConfigurator();
        // Each page is topOffset tall, and the page count of 50 matches the total shown in the
        // page label; apply() must follow these assignments.
        configurator.onePageHeight = topOffset;
        configurator.numberOfPages = 50;
        configurator.operationListener = pagerListener;
        configurator.stepListener = stepListener;
        configurator.photoFinishListener = photoFinishListener;
        configurator.apply();
        drawingView.setPhotoSize(60000000L);
        drawingView.setClassRoomWidthScale(widthScale);
        drawingView.setTextScale(widthScale);
        drawingView.setDrawingViewTextScale(1.36f);
        drawingView.setDrawingViewWidth(boardWidth);
        drawingView.setSendMessagePath("bb");
        drawingView.setIdentity(identity);
        // Identities 3 and 4 get a view that cannot draw by touch.
        drawingView.setDisableTouchDraw(identity == 3 || identity == 4);
        // currentUid stays 0 until this callback supplies the login id.
        RoomBasicCompat.Companion.withCompat(this::onCompatReady);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, then HALF_UP rounds it to one decimal;
     * 2.25 is exact in binary and becomes 2.3.
     */
    public static double roundToOneDecimal(double pageIndex) {
        return new BigDecimal(pageIndex).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void refreshPageNumber(double pageIndex) {
        // Positions are zero-based, so 1 is added. A position of 1.25 rounds to 1.3 and shows as
        // 2.3 of 50; position 0 shows as 1.0 because realPage is a double.
        double realPage = 1;
        realPage += roundToOneDecimal(pageIndex);
        // Dropping the pending hide keeps the label visible while pages keep changing.
        hideHandler.removeCallbacksAndMessages(null);
        if (pageIndicator.getVisibility() == View.GONE) {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        pageIndicator.setText(context.getString(R.string.blackboard_page, String.valueOf(realPage), String.valueOf(50)));
        if (fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setInterpolator(new AccelerateInterpolator());
            fadeAnimation.setDuration(3000L);
        }
        // Clearing restarts the fade at full opacity. No fill-after is set, so the view returns to
        // full alpha when the 3 s fade ends, and the delayed message 1 hides it at that same
        // moment.
        pageIndicator.clearAnimation();
        pageIndicator.startAnimation(fadeAnimation);
        hideHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * Desc: 设置黑板状态
     */
    public void setBoardState(int state) {
        // Guarded because drawingView is null until init runs.
        if (drawingView != null) {
            drawingView.setCurrentBlackBoardEdbState(state);
        }
    }

    public void onRemoteCommand(String extension, String event) {
        if (drawingView != null) {
            // The second dash-separated part is compared with currentUid as text. With uid 42,
            // "a-42" sets ownsBoard true and "a-7" sets it false; a string without a dash leaves
            // it unchanged.
            String[] strs = extension.split("-");
            if (null != strs && strs.length >= 2) {
                ownsBoard = ("" + currentUid).equals(strs[1]);
            }
            drawingView.confirmAndDownload(event, extension);
        }
    }

    public void startPenOperation() {
        logger.info("class room penOperation");
        // Any stroke in progress is finished before switching to the pen with the stored size,
        // color and type, scaled by widthScale.
        drawingView.finishDrawing();
        drawingView.setShapeBrushMode(widthScale, penSizeIndex, penColorIndex, penType);
    }

    public void startEraserOperation() {
        // Uses the same finish-then-switch order as the pen, but takes the size from eraserWidth.
        drawingView.finishDrawing();
        drawingView.setPenSizeMode(widthScale, eraserWidth, penColorIndex);
    }
}
