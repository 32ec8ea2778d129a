/*
 * A floating classroom document window: a FrameLayout that inflates a frame with a title bar,
 * minimize and delete buttons and a content container, lets a subclass supply the content, and
 * handles moving, resizing, maximizing and permission-gated input. Geometry changes go through
 * setDocumentBounds, which writes FrameLayout margins and size either at once or through a 350 ms
 * rect animation. The title-bar drag handler only tracks the dragged rect and reports it to
 * IDocumentListener and IDocumentTemporaryListener, which fall back to no-op objects.
 * documentSizeType (19 maximized, 18 normal) drives corner and margin styling, and permitted
 * decides whether touches reach the children. A DocumentResizeHandler must be added with
 * addDragHelper before dragging or the minimum-size setters are used.
 */
package app.classroom.document.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.listener.IDocumentListener;
import cn.galsalor.liveroom.document.listener.IDocumentTemporaryListener;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资料View
 * 主要作用
 * 1 View的移动
 * 2 View的放大，缩小，恢复
 * 3 View的最小化
 * 4 View的全屏
 * 5 View的删除
 * 6 View的切换
 */
public abstract class DocumentView extends FrameLayout implements View.OnClickListener {

    public Logger logger = LoggerFactory.INSTANCE.getLogger(DocumentView.class);

    /**
     * Bound to the Looper of the thread that constructs the view; every message is forwarded to
     * onHandleMessage, which subclasses override.
     */
    public Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onHandleMessage(msg);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void onHandleMessage(Message msg) {
    }


    /**
     * 适配处理
     */
    public float aspectRatio;//宽高比
    /**
     * Normal-mode geometry; the off-screen correction in setDocumentBounds stores the snapped rect
     * here.
     */
    public int normalX, normalY, normalWidth, normalHeight;//正常视图坐标
    /**
     * Tags compared inside setRoundOutline: fullRoundType rounds all four corners,
     * partialRoundType only the bottom ones.
     */
    public int fullRoundType = 0, partialRoundType = 2;

    /**
     * applyDocumentSizeStyle, updateErrorMargin and the touch handlers branch on this value.
     */
    public int documentSizeType;
    public Context context;
    public LayoutInflater inflater;
    public DocumentResizeHandler dragHelper;
    public View switchoverView;
    public DocumentView self = this;
    public View fullScreenScaleView;//全屏视图
    public View documentContent;
    public View maximumShowView;
    public String titleStr;
    public FrameLayout minimizeLayout;
    public TextView titleView;
    public TextView textView;
    public FrameLayout contentContainer;
    public ImageView minimizeImage, deleteImage;
    public RelativeLayout titleLayout;
    public RelativeLayout cornerLayout;

    /**
     * Stays false until the constructor has built the content; while false, setDocumentSizeType
     * only stores the value.
     */
    public boolean initialized;
    public List<View> clickViews;
    public View auxiliaryView;

    /**
     * Stays -1 until setDocumentType is called.
     */
    public int fileType = -1;

    public boolean touchMoveEnabled;

    public boolean permitted;//是否获得权限 如果没有权限在板子上的文件不能点击 不能退出

    /**
     * Resource id; getDeleteHint falls back to the default when this is zero or negative.
     */
    public int deleteHint = R.string.document_close_warn;
    public boolean ignoreLimitCloseCourseWare = false;

    public int identity;//身份
    public String fileId;

    public long openUid;

    public boolean load;  //是否已经全部加载完
    public boolean locationChange;
    public int containerWidth;   //x最大值  x<=0 : mContainerWidth
    public int containerHeight;  //y最大值  y<=0 : mContainerHeight
    /**
     * Top edge the document may not be dragged above; it is passed to the drag helper and used as
     * the top of a maximized rect.
     */
    public int documentMoveTopMargin;
    public int getClientOWidth() {
        return clientOWidth;
    }

    public void setClientOWidth(int clientOWidth) {
        this.clientOWidth = clientOWidth;
    }

    public int getClientOHeight() {
        return clientOHeight;
    }

    public void setClientOHeight(int clientOHeight) {
        this.clientOHeight = clientOHeight;
    }

    public int clientOWidth;//客户端的原始宽度
    public int clientOHeight;//客户端的原始高度
    public int serverOWidth;//服务端的原始宽度
    public int serverOHeight;//服务端的原始高度

    public boolean maximumShowing = false;
    /** 最大化时隐藏的占位视图(网页应用的浮层) */
    public View placeholderView;
    /** 加载完成时不补发缓存的轨迹 */
    public boolean skipFootPrintReplay;

    public int deleteId, minimizeId;
    public RelativeLayout childTitleLayout;

    /**
     * Set through setAnimating during animation frames and around synchronous layout updates.
     */
    public boolean animating;

    /**
     * True only while onDragTouch handles an event or after setTouching(true); setDocumentBounds
     * ignores every call while it is set.
     */
    public boolean touching = false;

    /**
     * Last animator started by setDocumentBounds, kept so a newer request can cancel it.
     */
    public ValueAnimator resizeAnimator;

    public int getServerOWidth() {
        return serverOWidth;
    }

    public void setServerOWidth(int serverOWidth) {
        this.serverOWidth = serverOWidth;
    }

    public int getServerOHeight() {
        return serverOHeight;
    }

    public void setServerOHeight(int serverOHeight) {
        this.serverOHeight = serverOHeight;
    }
    public View errorLayout;

    public int getDocumentType() {
        return fileType;
    }

    public void setDocumentType(int type) {
        this.fileType = type;
    }

    public GestureDetector gestureDetector;

    public IDocumentListener documentListener;

    public IDocumentTemporaryListener temporaryListener;

    public DocumentView(Context context) {
        this(context, null);
    }

    public DocumentView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        // Order matters: initViews must find contentContainer before createContentView receives
        // it, and bindClickListeners needs the inflated buttons. The subclass hooks run inside
        // this superclass constructor, before any subclass field initializers, so they must not
        // rely on those fields.
        initViews();
        bindClickListeners();
        documentContent = createContentView(inflater, contentContainer);
        onContentViewReady(documentContent);
        onContentViewAttached(documentContent);
        // Only from here on does setDocumentSizeType restyle the frame and call onSizeTypeChanged.
        initialized = true;
        // Added after the content, so when shown the error layout sits above the content in the
        // container.
        addErrorLayout();
        locationChange = false;
        // Documents start locked: delete and minimize are disabled and all touches are intercepted
        // until setPermissions(true).
        setPermissions(false);
    }


    /**
     * right and bottom are a width and height, because resetDocumentSize adds them to left and
     * top. A call while already maximized does nothing, so repeated requests don't restart the
     * animation.
     */
    public void maximizeDocument(int left,int top,int right,int bottom) {
        //19 最大化
        if (documentSizeType == 19) {
            return;
        }
        setDocumentSizeType(19);
        resetDocumentSize(left,top,right,bottom,true);
    }

    /**
     * Switches to normal type and animates; right and bottom act as width and height, and a
     * negative top is clamped to 0 for the layout only. Example: (20, -10, 400, 300) gives edges
     * (20, 0, 420, 290), so 400x290, while the listener receives the values as passed.
     */
    public void zoomDocument(int left,int top,int right,int bottom) {
        //18 正常视图
        setDocumentSizeType(18);
        setDocumentBounds(left, top < 0 ? 0 : top, left + right, top + bottom,false,true);
        getDocumentViewListener().onDocumentViewZoomSize(self, left, top, right, bottom);
        updateErrorMargin();
    }

    /**
     * Maximized documents give the error layout a bottom margin of the dp_22 dimension; all other
     * types give none. The cast needs MarginLayoutParams, which the error layout has only after
     * addErrorLayout has added it to the container.
     */
    public void updateErrorMargin() {
        if (getDocumentSizeType() == 19) {
            int little = getResources().getDimensionPixelSize(R.dimen.dp_22);
            ((MarginLayoutParams)getErrorLayout().getLayoutParams()).setMargins(0,0,0,little);
        } else {
            ((MarginLayoutParams)getErrorLayout().getLayoutParams()).setMargins(0,0,0,0);
        }
        cornerLayout.requestLayout();
    }

    /**
     * Final because the constructor calls it. setDocumentSizeType here only stores 18, since
     * initialized is still false, so the style is applied explicitly once the views are found.
     */
    public final void initViews() {
        setDocumentSizeType(18);
        View root = LayoutInflater.from(context).inflate(R.layout.class_room_document_frame_layout,this);
        titleLayout = root.findViewById(R.id.title_LinearLayout);
        minimizeLayout = root.findViewById(R.id.document_minimize);
        titleView = root.findViewById(R.id.document_title);
        contentContainer = root.findViewById(R.id.default_content);
        deleteImage = root.findViewById(R.id.document_delete);
        minimizeImage = root.findViewById(R.id.ib__minimize);
        RelativeLayout content = root.findViewById(R.id.default_layout);
        cornerLayout = root.findViewById(R.id.rl_layout_corner);
        applyDocumentSizeStyle(documentSizeType);
        gestureDetector = new GestureDetector(context, new DocumentGestureListener());
        clickViews = new ArrayList<>();
        touchMoveEnabled = true;
        load = false;
        touching =false;
    }

    /**
     * Maximized documents get square corners and no inset around the content. Every other type
     * gets rounded corners and a view_1dp margin on each side of the content container. Both
     * branches keep elevation 15 and clip to the outline, so child content is cut to the same
     * shape.
     */
    public final void applyDocumentSizeStyle(int type) {
        MarginLayoutParams lp = (MarginLayoutParams) contentContainer.getLayoutParams();
        if (type==19){
            setElevation(15);
            setClipToOutline(true);

            setOutlineProvider(new DocumentOutlineProvider(this,0));
            setRoundOutline(cornerLayout,0, fullRoundType);
            setRoundOutline(contentContainer,0, partialRoundType);

            lp.setMargins(0,0,0,0);
            contentContainer.setLayoutParams(lp);
        }else {
            setElevation(15);
            setClipToOutline(true);
            setOutlineProvider(new DocumentOutlineProvider(this,15));
            setRoundOutline(cornerLayout,getResources().getDimensionPixelSize(R.dimen.class_room_doucument_round_corner), fullRoundType);
            setRoundOutline(contentContainer,getResources().getDimensionPixelSize(R.dimen.class_room_doucument_round_corner), partialRoundType);
            int lrt = getResources().getDimensionPixelSize(R.dimen.class_room_doucument_view_1dp);
            lp.setMargins(lrt, lrt, lrt, lrt);
            contentContainer.setLayoutParams(lp);
        }

    }

    /**
     * Called once from the constructor with the container the content belongs in; the returned
     * view is stored as documentContent.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup contentContainer);

    public abstract void onContentViewAttached(View documentContent);

    /**
     * Called right after createContentView and before onContentViewAttached, both during
     * construction.
     */
    public abstract void onContentViewReady(View view);

    public abstract void onRelease();

    /** 布局变化后重新布置内容(子类按需覆盖) */
    public void postRefreshLayout() {
    }

    /** 最小化后恢复显示(子类按需覆盖) */
    public void onContainerRestored() {
    }

    //is

    public boolean isErrorShowing() {
        // True only while the error layout is VISIBLE; addErrorLayout starts it GONE.
        return getErrorLayout().getVisibility() == VISIBLE;
    }

    //set/get

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setChild_title_LinearLayout(RelativeLayout childTitleLayout) {
        this.childTitleLayout = childTitleLayout;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setDeleteEnabled(boolean deleteable) {
        deleteImage.setEnabled(deleteable);
    }

    public int getDeleteHint() {
        // Example: after setDeleteHint(0) this returns document_close_warn.
        return deleteHint <= 0 ? R.string.document_close_warn : deleteHint;
    }

    public void setDeleteHint(int resId) {
        this.deleteHint = resId;
    }

    /**
     * Always stored, but pushed to the helper only if one exists; a helper added afterwards does
     * not receive it from this call.
     */
    public void setDocumentMoveTopMargin(int topMargin) {
        documentMoveTopMargin = topMargin;
        if (dragHelper != null) {
            dragHelper.setTopMargin(topMargin);
        }
    }

    public View getDocumentContent() {
        return documentContent;
    }



    /**
     * Lazily creates a no-op listener so callers never check for null; setting null makes the next
     * call build a fresh no-op.
     */
    public IDocumentTemporaryListener getDocumentTemporaryListener() {
        if (temporaryListener == null) {
            temporaryListener = new IDocumentTemporaryListener() {
                @Override
                public void onMoving(View view, int left, int top, int right, int bottom) {

                }

                @Override
                public void onRemoveTemporaryView() {

                }

                @Override
                public void onMoveStart(View view, int left, int top, int right, int bottom) {

                }
                @Override
                public void onMoveEnd(View view, int left, int top, int right, int bottom) {

                }

            };
        }
        return temporaryListener;
    }

    public void setDocumentTemporaryListener(IDocumentTemporaryListener listener) {
        temporaryListener = listener;
    }

    public TextView getDocumentTitle() {
        return titleView;
    }

    /**
     * Same lazy no-op fallback as the temporary listener, so every notification in this class can
     * be sent unconditionally.
     */
    public IDocumentListener getDocumentViewListener() {
        if (documentListener == null) {
            documentListener = new IDocumentListener() {
                @Override
                public void onDocumentViewZoomSize(DocumentView document, int level, int top,
                                                   int width, int height) {

                }

                @Override
                public void onDocumentViewMaximum(DocumentView document, int width, int height) {

                }

                @Override
                public void onDocumentFullScreen(DocumentView view, int width, int height) {

                }

                @Override
                public void onDocumentExitFullScreen(DocumentView view) {

                }

                @Override
                public void onDeleteDocumentView(DocumentView view) {

                }

                @Override
                public void onDeleteDocumentViewDirectly(DocumentView view) {

                }

                @Override
                public void onDocumentChangeZ(DocumentView view) {

                }

                @Override
                public void onDocumentSendMessage(DocumentView view) {

                }

                @Override
                public void onDocumentMinimize() {

                }

                @Override
                public void onDocumentSwitchover(DocumentView document, View view) {

                }

                @Override
                public void onDocumentLoadFinish(DocumentView view) {

                }
            };

        }
        return documentListener;
    }

    /**
     * Inflated lazily without a parent, so it has no layout params until addErrorLayout adds it to
     * contentContainer; every caller shares this one instance.
     */
    public View getErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflater.inflate(R.layout.class_room_document_error,null);
        }
        return errorLayout;
    }

    public String getFileID() {
        return fileId;
    }

    public int getIdentity() {
        logger.info("Room identity ->"+identity);
        return identity;
    }

    public boolean getLoad() {
        return load;
    }

    public View getMaximumShowViews() {
        return maximumShowView;
    }

    public int getNormalHeight() {
        return normalHeight;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public int getNormalX() {
        return normalX;
    }

    public int getNormalY() {
        return normalY;
    }

    public long getOpenUid() {
        return openUid;
    }


    public int getDocumentSizeType() {
        return documentSizeType;
    }

    /**
     * Always stores the type; restyling and onSizeTypeChanged happen only after construction has
     * finished.
     */
    public void setDocumentSizeType(int type) {
        documentSizeType = type;
        if (!initialized) {
            return;
        }
        applyDocumentSizeStyle(documentSizeType);
        onSizeTypeChanged(type);
    }

    public void onSizeAnimationEnd() {

    }
    public void onSizeTypeChanged(int type) {

    }
    public String getTitleStr() {
        return titleStr;
    }

    public RelativeLayout getTitle_LinearLayout() {
        return titleLayout;
    }

    public View getmSwitchoverView() {
        return switchoverView;
    }

    //notice
    private void notifySwitchover(View from, View to) {
        // The listener receives the registered switchover view; nothing is sent while touch-move
        // is disabled.
        if (touchMoveEnabled) {
            getDocumentViewListener().onDocumentSwitchover(self, from);
        }
    }

    //on
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down events on a permitted document of type 18 or 17 ask the listener to bring it to the
        // front. Returning !permitted means an unpermitted document steals every event from its
        // children and onTouchEvent consumes it, which keeps board files unclickable.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && permitted && (getDocumentSizeType()
                == 18 || getDocumentSizeType() == 17)) {
            getDocumentViewListener().onDocumentChangeZ(self);

        }
        return !permitted;
    }

    public void onPermissionChanged(boolean permitted) {

    }

    public void onScaleChanged(float sx, float sy) {

    }

    public boolean canMinimize() {
        return false;
    }

    private void onExitFullScreenClick(View v) {
        getDocumentViewListener().onDocumentExitFullScreen(self);
    }

    //set
    public DocumentView setSwitchoverView(final View switchoverView) {
        // Only the first view passed is remembered, but every call installs a click listener on
        // its argument.
        if (this.switchoverView == null) {
            this.switchoverView = switchoverView;
        }
        switchoverView.setOnClickListener(view -> notifySwitchover(switchoverView, view));
        return self;
    }

    public DocumentView setMaximumShow(View view, boolean show) {
        // Only records the view and flag; nothing is shown or hidden here.
        this.maximumShowView = view;
        maximumShowing = show;
        return self;
    }


    // 内部缩放回调
    public void onContainerChanged() {

    }

    public DocumentView setTitle(String title) {
        // Also mirrors the title into the optional second text view from setTextView.
        this.titleStr = title;
        titleView.setText(title);
        if (textView != null) {
            textView.setText(title);
        }
        return self;
    }

    // 点击事件配置
    public DocumentView setClickViews(int... ids) {
        // Replaces the list. An id with no match under this view adds a null entry, since
        // findViewById returns null.
        clickViews.clear();
        for (int id : ids) {
            View v = findViewById(id);
            clickViews.add(v);
        }
        return self;
    }

    public void setDragListener(View v) {
        // Routes every touch on v to onDragTouch; the constructor uses this for the title bar.
        v.setOnTouchListener((view, motionEvent) -> {
            return onDragTouch(view, motionEvent);
        });
    }

    public void addErrorLayout() {
        // The layout is match-parent and starts GONE. Run this only once, because adding a view
        // that already has a parent throws.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getErrorLayout().setVisibility(GONE);
        contentContainer.addView(getErrorLayout(),fl);
    }

    public DocumentView addDragHelper() {
        // Creates the resize helper as a child of this view. onDragTouch and the minimum-size
        // setters use dragHelper without a null check, so this call must come first.
        addView(this.dragHelper = new DocumentResizeHandler(context, this));
        return self;
    }

    public void setRoundOutline(View view, int radius, int type) {
        // Each view clips to its own outline. For partialRoundType the rounded rect starts 50 px
        // above the view, so its top corners fall outside and only the bottom corners look
        // rounded, as long as the radius is smaller than the height plus 50. Types other than the
        // two stored tags set no shape.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (type == fullRoundType) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                } else if (type == partialRoundType) {
                    outline.setRoundRect(0, -50, view.getWidth(), view.getHeight(), radius);

                }

            }
        });
    }

    //other
    public final void bindClickListeners() {
        // Final because the constructor calls it after initViews, when the buttons exist.
        deleteImage.setOnClickListener(this);
        minimizeLayout.setOnClickListener(this);
        setDragListener(titleLayout);
    }

    public void resetDocumentSize(int left, int top, int right, int bottom, boolean animation) {
        // right and bottom are width and height. The size sent to onDocumentViewMaximum is the
        // measured size at the moment of the call, and onContainerChanged runs last for
        // subclasses.
        logger.debug("resetDocumentSize l=" + left + " | t=" + top + " | r=" + right + " | b=" + bottom);

        setDocumentBounds(left, top, left + right, top + bottom,false,animation);
        postInvalidate();
        getDocumentViewListener().onDocumentViewMaximum(self, getMeasuredWidth(), getMeasuredHeight());
        onContainerChanged();
    }

    public void setDocumentBounds(int l,int t,int r,int b,boolean layout ,boolean animation) {
        // Places the view by writing FrameLayout margins and width/height, with (l,t,r,b) as
        // absolute edges inside the parent. Requests made during a touch are dropped.
        if (touching) {
            return;
        }
        // Cancelling still runs the old animation's end listener, which writes its last rect and
        // calls onSizeAnimationEnd before the new request starts.
        if (null != resizeAnimator &&resizeAnimator.isRunning()) {
            resizeAnimator.cancel();
        }
        if (animation) {
            // Animates from the current laid-out edges to the target over 350 ms. Example: from
            // (0,0,400,300) to (0,40,800,640), animated fraction 0.5 gives (0,20,600,470).
            ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(),new Rect(getLeft(),getTop(),getRight(),getBottom()),
                    new Rect(l,t,r,b));
            animator.setDuration(350);
            animator.addUpdateListener(this::updateLayoutFromAnimator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setAnimating(false);
                    if (null!=animation && animation instanceof ValueAnimator) {
                        ValueAnimator valueAnimator = (ValueAnimator) animation;
                        Rect rect = (Rect)valueAnimator.getAnimatedValue();
                        // The end writes the exact final rect, undoing the one-pixel shrink of
                        // each frame; the target (0,40,800,640) ends as 800x600 at margins (0,40).
                        FrameLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
                        if (lp == null) {
                            lp = new LayoutParams(rect.right-rect.left,rect.bottom-rect.top);
                        }
                        lp.width = rect.right -rect.left;
                        lp.height = rect.bottom-rect.top;
                        lp.setMargins(rect.left,rect.top,0,0);
                        setLayoutParams(lp);
                    }
                    // Correction that runs only when layout is true and the document is permitted.
                    // A document pushed fully off the left or right is pulled back so half its
                    // width shows, and one pushed below the container is lifted so its title bar
                    // stays inside. Only the first matching case applies per pass.
                    if (layout) {
                        DocumentView view = self;
                        boolean change = false;
                        FrameLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
                        if (lp != null && view.permitted) {
                            logger.info("x=" + lp.leftMargin + "  y="
                                    + lp.topMargin + "  width=" + lp.width + "  height=" + lp.height +
                                    "  mContainerWidth=" + containerWidth + "  mContainerHeight==" + containerHeight +
                                    "  -layoutParams.width==" + -lp.width);
                            if (lp.leftMargin < -lp.width) {
                                // 向左移出容器
                                lp.leftMargin =  - lp.width / 2;
                                change=true;
                            } else if (lp.leftMargin > containerWidth) {
                                // 向右移出容器
                                lp.leftMargin = containerWidth - lp.width / 2;
                                change = true;
                            } else if (lp.topMargin > containerHeight + documentMoveTopMargin - view.titleView.getMeasuredHeight()) {
                                // Example: containerHeight 600, documentMoveTopMargin 40 and a 30
                                // px title give a top of 610.
                                lp.topMargin = containerHeight + documentMoveTopMargin - view.titleView.getMeasuredHeight();
                                change = true;
                            }

                            if (change) {
                                // The snapped rect becomes the new normal geometry. It is animated
                                // to with layout false, so the correction does not repeat, and
                                // then peers are told through onDocumentSendMessage.
                                view.setNormalX(lp.leftMargin);
                                view.setNormalY(lp.topMargin);
                                view.setNormalWidth(lp.width);
                                view.setNormalHeight(lp.height);
                                int width = lp.width;
                                int height = lp.height;
                                view.setBoundsAnimated(lp.leftMargin, lp.topMargin, lp.leftMargin + width, lp.topMargin + height);
                                view.getDocumentViewListener().onDocumentSendMessage(view);

                            }
                        }
                    }
                    // Subclass hook after every animated change, including one ended by cancel.
                    onSizeAnimationEnd();
                }
            });
            animator.start();
            resizeAnimator = animator;
        } else {
            // Synchronous path: animating is true only during the params update and never stays
            // set after return.
            setAnimating(true);
            FrameLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(r-l,b-t);
            }
            lp.width = r -l;
            lp.height = b-t;
            lp.setMargins(l,t,0,0);
            setLayoutParams(lp);
            setAnimating(false);
        }
        // Depends only on the size type, so it can run before an animation finishes.
        updateErrorMargin();

    }

    private void updateLayoutFromAnimator(ValueAnimator animator) {
        // Per-frame update: width and height are one pixel smaller than the animated rect, and
        // onAnimationEnd restores the exact size.
        setAnimating(true);
        Rect rect = (Rect)animator.getAnimatedValue();
        FrameLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(rect.right-rect.left,rect.bottom-rect.top);
        }
        lp.width = rect.right -rect.left-1;
        lp.height = rect.bottom-rect.top-1;
        lp.setMargins(rect.left,rect.top,0,0);
        setLayoutParams(lp);
    }

    private void setAnimating(boolean animating) {
        this.animating = animating;
    }

    private boolean onDragTouch(View v, MotionEvent event) {
        // Title-bar drag. It consumes events without acting when touch-move is off or the document
        // is not permitted, and returns false when maximized so the bar cannot move it. It never
        // changes its own layout params: it tracks the dragged rect in dragHelper and reports it
        // through onMoving and onDocumentViewZoomSize.
        if (!touchMoveEnabled) {
            return true;
        }
        if (getDocumentSizeType() == 19) {
            return false;
        }
        if (!permitted) {
            return true;
        }
        int action = event.getAction();
        // Down saves the pointer position and current edges, picks a drag direction from the hit
        // test, raises the document and starts a temporary move.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            dragHelper.lastRawY = (int) event.getRawY();
            dragHelper.lastRawX = (int) event.getRawX();
            int dd = dragHelper.hitTestDirection(self, (int) event.getX(), (int) event.getY());
            dragHelper.setDragDirection(dd);
            dragHelper.left = self.getLeft();
            dragHelper.right = self.getRight();
            dragHelper.top = self.getTop();
            dragHelper.bottom = self.getBottom();
            if (permitted) {
                getDocumentViewListener().onDocumentChangeZ(self);
            }
            getDocumentTemporaryListener().onMoveStart(self,self.getLeft(),self.getTop(),self.getRight(),self.getBottom());
        }
        if (action == MotionEvent.ACTION_MOVE) {
            touching = true;
            // Raw screen deltas are divided by the activity's defaultScale so the rect moves in
            // layout units. Example: a 30 px finger move at scale 1.5 shifts the rect by 20.
            int left = (int) ((float) (int) (event.getRawX() - dragHelper.lastRawX) / ClassRoomActivity.defaultScale);
            int top = (int) ((float) (int) (event.getRawY() - dragHelper.lastRawY) / ClassRoomActivity.defaultScale);

            DocumentView view = self;
            dragHelper.left+=left;
            dragHelper.top+=top;
            dragHelper.right+=left;
            dragHelper.bottom+=top;
            // Keeps the top edge at or below dragHelper.topMargin and preserves the height: with
            // topMargin 40 and height 300, a top of 25 becomes 40 and the bottom becomes 340.
            if (dragHelper.top < dragHelper.topMargin) {
                dragHelper.top = dragHelper.topMargin;
                dragHelper.bottom = dragHelper.topMargin + dragHelper.documentView.getHeight();
            }

            view.getDocumentTemporaryListener().onMoving(view, dragHelper.left, dragHelper.top, dragHelper.right, dragHelper.bottom);

            view.getDocumentViewListener().onDocumentViewZoomSize(self, dragHelper.left, dragHelper.top, dragHelper.right - dragHelper.left,
                                                                  dragHelper.bottom - dragHelper.top);
            updateErrorMargin();
            // Saved after each move, so the next delta is measured from this event and not from
            // the down point.
            dragHelper.lastRawX = (int) event.getRawX();
            dragHelper.lastRawY = (int) event.getRawY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Up or cancel clears the direction and reports the final rect; this handler does not
            // apply it.
            dragHelper.dragDirection = 0;
            getDocumentTemporaryListener().onMoveEnd(self,dragHelper.left,dragHelper.top,dragHelper.right,dragHelper.bottom);
        }
        // Cleared at the end of every event, so touching blocks setDocumentBounds only for calls
        // made while this event is handled, such as from the listeners above.
        touching = false;
        // The detector sees only events that passed the guards, so double-tap maximize needs
        // touch-move enabled, permission, and a document that is not maximized.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    public void setBoundsAnimated(int left,int top,int right, int bottom) {
        // Animated move with no off-screen correction; the edges are absolute, not width and
        // height.
        setDocumentBounds(left,top,right,bottom,false,true);

    }

    @Override
    public void onClick(View v) {
        // Delete and minimize match either fixed ids or the ids set through setId_delete and
        // setId_minimize. Each acts only when touch-move is enabled, and each only notifies the
        // listener.
        int i = v.getId();
        if (i == R.id.cm_document_little_delete_iv || i == R.id.document_delete || i == deleteId) {
            if (touchMoveEnabled) {
                getDocumentViewListener().onDeleteDocumentView(self);
            }
        } else if (i == R.id.document_minimize || i == minimizeId) {
            if (touchMoveEnabled) {
                getDocumentViewListener().onDocumentMinimize();

            }
        }
    }

    public void setDocumentViewMinimumHeight(int height) {
        // Raises the current height to the minimum if it is smaller, never shrinks it, and passes
        // the minimum to dragHelper, which must already exist.
        setMinimumHeight(height);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height < height) {
            lp.height = height;
            setLayoutParams(lp);
        }
        dragHelper.setDocumentViewMinimumHeight(height);
    }



    public void setDocumentViewMinimumWidth(int width) {
        // Same as the height variant: it only grows the width and requires dragHelper.
        setMinimumWidth(width);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width < width) {
            lp.width = width;
            setLayoutParams(lp);
        }
        dragHelper.setDocumentViewMinimumWidth(width);
    }

    public void setFileID(String fileId) {
        this.fileId = fileId;
    }

    public void setFullScreenScaleView(View view) {
        fullScreenScaleView = view;
        // The view starts hidden; clicking it asks the listener to exit full screen.
        fullScreenScaleView.setVisibility(GONE);
        fullScreenScaleView.setOnClickListener(v -> onExitFullScreenClick(v));
    }

    public void setId_delete(int id_delete) {
        deleteId = id_delete;
    }

    public void setId_minimize(int id_minimize) {
        minimizeId = id_minimize;
    }


    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIgnoreLimitStudentsCloseCourseWare(boolean b) {
        ignoreLimitCloseCourseWare = b;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    public void setLocationChange(boolean change) {
        locationChange = change;
    }

    public void setNormalHeight(int normalHeight) {
        this.normalHeight = normalHeight;
    }

    public void setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
    }

    public void setNormalX(int normalX) {
        this.normalX = normalX;
    }

    public void setNormalY(int normalY) {
        this.normalY = normalY;
    }

    public void setOnDocumentViewListener(IDocumentListener l) {
        this.documentListener = l;
    }

    public void setOpenUid(long openUid) {
        this.openUid = openUid;
    }

    public void setPermissions(boolean open) {
        // Also enables or disables the delete and minimize buttons; the touch gating reads
        // permitted directly.
        permitted = open;
        setDeleteEnabled(open);
        minimizeImage.setEnabled(open);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setTitleHidden(boolean hidden) {
        // Hides or shows the main title bar and, if one was set, the child title bar.
        titleHidden = hidden;
        titleLayout.setVisibility(hidden ? GONE : VISIBLE);
        if (childTitleLayout != null) {
            childTitleLayout.setVisibility(hidden ? GONE : VISIBLE);
        }
    }

    public boolean titleHidden = false;

    public void setTouchMove(boolean touchMove) {
        // Also passed on to dragHelper when one exists; onClick, onDragTouch and notifySwitchover
        // read the flag.
        touchMoveEnabled = touchMove;
        if (dragHelper == null) {
            return;
        }
        dragHelper.setDragTouch(touchMove);
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    /**
     * Only double tap does any work; the single-tap and double-tap-event overrides just return
     * true.
     */
    public class DocumentGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Maximizes to a rect that starts at (0, documentMoveTopMargin) and spans the
            // container size, then reports full screen and removes any temporary view.
            maximizeDocument(0, documentMoveTopMargin, containerWidth, containerHeight);
            IDocumentListener l = self.getDocumentViewListener();
            l.onDocumentFullScreen(self, containerWidth, containerHeight);
            self.getDocumentTemporaryListener().onRemoveTemporaryView();
            return true;
        }
    }
}
