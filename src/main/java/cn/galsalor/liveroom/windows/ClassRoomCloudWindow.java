/*
 * Shows an anchored popup that hosts a web view of cloud-disk pages from the static host, with
 * radio tabs that switch between the personal disk, the lesson resources and a library source. The
 * constructor builds the layout and chooses the first tab and URL from the room identity, the
 * entry flag and the entry type. It then installs a page client that records the page URL and
 * keeps navigation on the static host's scheme, host and port. Page scripts call back through
 * WebBridge, whose methods mostly log and forward file-open requests to the operator listener, or
 * toggle the back button and show toasts on the UI thread. Tab changes, the refresh button and the
 * empty-folder callback all end in loadByCheckedId, which syncs the radio buttons and loads the
 * matching path under the static host.
 */
package cn.galsalor.liveroom.windows;

import app.live.view.AnchoredPopupWindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.JsonHelper;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.common.util.StringUtil;
import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.entity.AccountEntity;
import cn.galsalor.entity.LaunchMode;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.DocumentPPTView;
import cn.galsalor.liveroom.entity.CloudDiskVideoInfo;
import cn.galsalor.liveroom.utils.JsParams;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.utils.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomCloudWindow extends AnchoredPopupWindow {

    public interface ClassRoomCloudOperatorListener {
        void onCloseCloudWindow();

        void onOpenImage(String url);

        void onOpenDoc(String fileId, String fileName, String url);

        void onOpenExcel(String fileId, String fileName, String url);

        void onOpenText(String fileId, String fileName, String url);

        void onOpenEdu(String fileId, String fileName, String url);

        void onOpenEdb(String url);

        void onOpenEdb(String fileId, String url);

        void onOpenEdt(String url);

        void onOpenEdv(String fileId, String fileName, String url);

        void onOpenThirdPartyFile(String fileId, String fileName, String fileUrl, String fileSrc, String resolution);

        void onOpenAudioFile(String fileId, String fileName, String audioUrl, String duration, String audioPic);

        void onOpenPicture(String fileId, String imgUrl);

        void onH5OpenPpt(String fileId, String fileName, int width, int height, int pageNumber, String fileUrl, DocumentPPTView.PptVersion pptVersion);

        void onH5OpenVideo(String fileId, String fileName, String videoUrl, String duration, String resolution, String thumbnail);

        void onH5OpenPdf(String fileId, String fileName, String pdfUrl);
    }

    public interface OnApplyListener {
        void onApply(String content, String doneLabel, String cancelLabel);
    }

    /**
     * Prefix for every page URL loaded here and the base that isStaticHostUrl compares navigation
     * against; it is read once, when the class is initialized.
     */
    public static final String staticHost = EOContextHolder.getStaticHost();

    public Logger logger = LoggerFactory.INSTANCE.getLogger("ClassRoomCloudWindow");
    public ClassEOWebView webView;
    /**
     * Final, yet assigned after the refresh listener is created; that listener only reads it on
     * click, after the constructor has finished.
     */
    public final RadioGroup dataRadioGroup;
    public RadioButton myCloudButton;
    public RadioButton courseButton;
    public RadioButton diuCloudButton;
    /**
     * Receives the file-open requests that the bridge methods forward; it is assigned only through
     * the constructor.
     */
    public ClassRoomCloudOperatorListener operatorListener;
    /**
     * Public field that this class never assigns; while it is null, pageConfirm requests are
     * dropped inside dispatchApply.
     */
    public OnApplyListener applyListener;
    public Context context;
    public long roomId;
    public long lessonId;
    /**
     * Compared against 3 and 4 to reveal the extra tabs, and against the lecturer value when
     * lessonInfo answers the page.
     */
    public byte roomIdentity;
    /**
     * Last URL loaded through loadByCheckedId; the constructor's first load does not set it.
     */
    public String currentUrl;
    /**
     * Set by the page client at both the start and the finish of each page load, so it holds the
     * most recent page even while that page is still loading.
     */
    public String pageUrl;
    public ImageView backView;
    /**
     * Lets reloadMyCloud switch to the personal disk at most once per window instance; nothing
     * resets it.
     */
    public boolean folderHandled = false;
    /**
     * Compared against AuthorizedResources, MyCloudDisk and Library to choose the first tab, and
     * an empty string is handled the same way as AuthorizedResources.
     */
    public String entryType = "";   //入口方式

    /**
     * windowWidth and windowHeight size the inner root layout, while the popup itself wraps its
     * content. The steps run in order: lessonId is zeroed before any URL uses it, tab labels are
     * set before the meeting and SDK overrides change them, and the bridge is registered before
     * the first loadUrl so the first page can reach it.
     */
    public ClassRoomCloudWindow(Context context, int windowWidth, int windowHeight, long lessonId, byte roomIdentity,ClassRoomCloudOperatorListener operatorListener, String entryType,long roomId,boolean isEntryCloud,int lessonReserveSource) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.class_room_cloud_window,null);
        setContentView(rootView);
        this.operatorListener=operatorListener;
        this.context = context;
        this.entryType = entryType;
        this.roomIdentity = roomIdentity;
        this.roomId = roomId;
        this.lessonId = lessonId;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup starts without focus; showAligned turns focus on after showing, and dismiss
        // turns it off again.
        setFocusable(false);
        setOutsideTouchable(false);
        LinearLayout rootLayout = getContentView().findViewById(R.id.root_layout);
        getContentView().findViewById(R.id.iv_close_window).setOnClickListener(this::onCloseClicked);
        elevate(rootView);
        // Refresh reloads whichever tab is checked at click time, going through the same path as a
        // tab change.
        getContentView().findViewById(R.id.iv_refresh_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadByCheckedId(dataRadioGroup.getCheckedRadioButtonId());
            }
        });

        FrameLayout cloudLayout = getContentView().findViewById(R.id.cloud_layout);
        backView = getContentView().findViewById(R.id.tv_return);
        backView.setOnClickListener(this::onBackClicked);
        dataRadioGroup =getContentView().findViewById(R.id.rg_data);
        // Registered before the constructor checks a button further down, so that first check also
        // runs loadByCheckedId whenever it changes the group's selection.
        dataRadioGroup.setOnCheckedChangeListener(this::onDataTypeChanged);
        myCloudButton = getContentView().findViewById(R.id.rb_my_cloud);
        courseButton = getContentView().findViewById(R.id.rb_cloud_course);
        diuCloudButton = getContentView().findViewById(R.id.rb_diu_cloud);
        // A source value of 2 zeroes the stored lesson id, so the course tab then loads with
        // lessonId=0.
        if (lessonReserveSource == 2){
            this.lessonId = 0;
        }
        // Identity 3 or 4, or entry through the cloud flag, shows the course and library tabs;
        // otherwise they keep the visibility the layout gives them. The library label depends on
        // isPersonalAccount.
        if (this.roomIdentity == 3 || this.roomIdentity == 4 || isEntryCloud){
            courseButton.setVisibility(View.VISIBLE);
            diuCloudButton.setVisibility(View.VISIBLE);
            diuCloudButton.setText(isPersonalAccount() ? context.getString(R.string.resource_center) : context.getString(R.string.diu_resource));
            courseButton.setText(context.getString(R.string.mach_info_resource));
        }

        // In meeting mode the course tab takes the library label and the library tab is hidden,
        // which overrides the labels set just above.
        if (AppUtils.isMeeting()){
            courseButton.setText(context.getString(R.string.diu_resource));
            diuCloudButton.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams pg = rootLayout.getLayoutParams();
        pg.width = windowWidth;
        pg.height = windowHeight;
        rootLayout.setLayoutParams(pg);

        LinearLayout htmlBody = getContentView().findViewById(R.id.ll_web_contain);
        webView = new ClassEOWebView(context.getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves a 5dp margin on the left, right and bottom of the web view, and none on top.
        lp.setMargins(ScreenUtil.dip2Px(5),0,ScreenUtil.dip2Px(5),ScreenUtil.dip2Px(5));
        htmlBody.addView(webView, lp);
        // A single bridge object is exposed under three global names, so a page using any of these
        // names reaches the same methods and the same window state.
        WebBridge js = new WebBridge();
        webView.addJavascriptInterface(js, "nativeBridge");
        webView.addJavascriptInterface(js, "widget");
        webView.addJavascriptInterface(js, "classinWidget");

        // The entry type picks the first tab: AuthorizedResources or empty opens the course tab
        // with the lesson id, MyCloudDisk opens the personal disk, and Library picks its URL by
        // account kind. Any other value checks no tab and loads nothing here. For example,
        // identity 3 with MyCloudDisk loads staticHost plus client/clouddisk/index_room_m.html.
        if (this.roomIdentity == 3||this.roomIdentity == 4 || isEntryCloud) {
            if ("AuthorizedResources".equals(this.entryType) || "".equals( this.entryType)){
                courseButton.setChecked(true);
                webView.loadUrl(staticHost + "client/clouddisk/index_room_m.html?lessonId=" + this.lessonId);
            } else if ("MyCloudDisk".equals(this.entryType)) {
                myCloudButton.setChecked(true);
                webView.loadUrl(staticHost + "client/clouddisk/index_room_m.html");
            } else if ("Library".equals(this.entryType)) {
                diuCloudButton.setChecked(true);
                // The label is set again so that it matches the URL chosen for this account kind.
                if (isPersonalAccount()) {
                    diuCloudButton.setText(context.getString(R.string.resource_center));
                    webView.loadUrl(staticHost + "client/cplatform/index_room_m/");
                } else {
                    diuCloudButton.setText(context.getString(R.string.diu_resource));
                    webView.loadUrl(staticHost + "client/clouddisk/index_room_m.html?schoolName=public");
                }
            }
        } else {
            // Every other identity, when the cloud flag is not set, always starts on the personal
            // disk, whatever the entry type.
            myCloudButton.setChecked(true);
            webView.loadUrl(staticHost + "client/clouddisk/index_room_m.html");
        }

        //SDK的情况下，隐藏个人版资源
        if (ControlFactory.INSTANCE.getLaunchMode() == LaunchMode.MODE_SDK) {
            diuCloudButton.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                pageUrl = url;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageUrl = url;
            }


            // Every navigation is consumed. Links whose scheme, host or port differ from
            // staticHost are logged and dropped, and the rest are loaded into this same view. For
            // example, a link to the same host on another port is blocked.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isStaticHostUrl(url)) {
                    logger.debug("blocked navigation to " + url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void onDataTypeChanged(RadioGroup radioGroup, int checkId) {
        loadByCheckedId(checkId);
    }

    /**
     * Compares scheme and host without regard to case and the port exactly, and ignores path and
     * query. Uri.getPort gives -1 when no port is written, so a link that writes its default port
     * does not match a base without one. A null url or staticHost gives false, which blocks the
     * navigation.
     */
    private static boolean isStaticHostUrl(String url) {
        if (url == null || staticHost == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(staticHost);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }


    private void onCloseClicked(View view) {
        dismiss();
    }


    /**
     * Back only asks the page to go back through its window.back function; the button's visibility
     * changes only when the page calls goNext or getIsRoot.
     */
    private void onBackClicked(View view) {
        webView.evaluateJavascript("window.back()", null);
    }


    /**
     * JavaScript-interface methods run on a WebView background thread, not the UI thread. Methods
     * that touch views therefore post to the web view or use AppUtils.runOnUi, while the
     * forwarders call operatorListener directly on that thread.
     */
    public class WebBridge {

        @JavascriptInterface
        public String userInfo() {
            return JsParams.getUserInfo();
        }

        @JavascriptInterface
        public String clientInfo() {
            return JsParams.getClientInfo();
        }

        @JavascriptInterface
        public String lessonInfo() {
            logger.debug("JS##lessonInfo ");
            // Lecturers are reported as 1 and every other identity as 2, together with the room
            // id.
            return JsParams.getLessonInfo(roomIdentity == RoomIdentity.LECTURER.getValue() ? (byte) 1 : (byte) 2, roomId);
        }

        @JavascriptInterface
        public void getPptId(String fileId, String fileName, int width, int height, String fileUrl, int pageCount, boolean isH5) {
            logger.debug("JS##getPptId 已废弃方法");
        }

        @JavascriptInterface
        public void getH5PptId(String fileId, String fileName, int width, int height, int pageCount, boolean isH5, String pptVersion) {
            logger.debug("JS##getH5PptId fileId=" + fileId + " | fileName=" + fileName + " | $width=" + width + " | height=" + height + " | pageNumber=" + pageCount + " | byClick=" + isH5+ " | pptVersion=" + pptVersion);
            if (operatorListener != null) {
                operatorListener.onH5OpenPpt(fileId, fileName, width, height, pageCount, "", "i10".equals(pptVersion) ? DocumentPPTView.PptVersion.I_10 : DocumentPPTView.PptVersion.COMMON);
            }
        }

        @JavascriptInterface
        public void getH5PptFile(String fileId, String fileName, String imageUrl, int width, int height, int pageCount, String pptVersion) {
            logger.debug("JS##getH5PptFile  fileId=" + fileId + " | fileName=" + fileName + " | $width=" + width + " | height=" + height + " | pageNumber=" + pageCount + " | fileUrl=" + imageUrl + " | pptVersion=" + pptVersion);
            if (operatorListener != null) {
                operatorListener.onH5OpenPpt(fileId, fileName, width, height, pageCount, imageUrl, "i10".equals(pptVersion) ? DocumentPPTView.PptVersion.I_10 : DocumentPPTView.PptVersion.COMMON);
            }
        }

        @JavascriptInterface
        public void getPdfFile(String fileId, String fileName, String imageUrl, int[] ranges) {
            logger.debug("JS##getPdfFile fileId=" + fileId + " | fileName=" + fileName + " | pdfUrl=" + imageUrl);
            if (operatorListener != null) {
                operatorListener.onOpenDoc(fileId, fileName, imageUrl);
            }
        }

        @JavascriptInterface
        public void getPdfFile(String fileId, String fileName,String pdfUrl) {
            logger.debug("JS##getPdfFile fileId=" + fileId + " | fileName=" + fileName + " | pdfUrl=" + pdfUrl);
            if (operatorListener != null) {
                operatorListener.onH5OpenPdf(fileId, fileName, pdfUrl);
            }
        }

        @JavascriptInterface
        public void getEdbUrl(String fileId, String url) {
            logger.debug("JS##getEdbUrl fileId=" + fileId + " | edbUrl=" + url);
            if (operatorListener != null) {
                operatorListener.onOpenEdb(fileId, url);
            }
        }

        @JavascriptInterface
        public void getEdbInfo(String url) {
            logger.debug("JS##getEdbInfo " + url);
            if (operatorListener != null) {
                operatorListener.onOpenEdb(url);
            }
        }

        @JavascriptInterface
        public void getTextFile(String fileId, String fileName, String relativeUrl, String imageUrl) {
            logger.debug("JS##getTextFile fileId=" + fileId + " | fileName=" + fileName + " | relUrl=" + relativeUrl);
            if (operatorListener != null) {
                operatorListener.onOpenText(fileId, fileName, relativeUrl);
            }
        }

        @JavascriptInterface
        public void getTextFile(String fileId, String fileName, String fileUrl) {
            logger.debug("JS##getTextFile fileId=" + fileId + " | fileName=" + fileName + " | fileUrl=" + fileUrl);
            if (operatorListener != null) {
                operatorListener.onOpenText(fileId, fileName, fileUrl);
            }
        }

        @JavascriptInterface
        public void getVideoFile(String fileId, String filename, String filePath, String duration, String resolution) {
            logger.debug("JS##getVideoFile fileId=" + fileId + " | fileName=" + filename + " | path=" + filePath + " | duration=" + duration + " | resolution=" + resolution);
            if (operatorListener != null) {
                operatorListener.onH5OpenVideo(fileId, filename, filePath, duration, resolution, "");
            }
        }

        @JavascriptInterface
        public void getH5Excel(String fileId, String fileName, String fileUrl) {
            logger.debug("JS##getH5Excel fileId=" + fileId + " | fileName=" + fileName + " | fileUrl=" + fileUrl);
            if (operatorListener != null) {
                operatorListener.onOpenExcel(fileId, fileName, fileUrl);
            }
        }

        @JavascriptInterface
        public void getAudioFile(String fileId, String fileName, String filePath, String duration, String fileImgUrl) {
            logger.debug("JS##getAudioFile fileId=" + fileId + " | fileName=" + fileName + " | path=" + filePath + " | duration=" + duration + " | title=" + fileImgUrl);
            if (operatorListener != null) {
                operatorListener.onOpenAudioFile(fileId, fileName, filePath, duration, fileImgUrl);
            }
        }

        @JavascriptInterface
        public void getUrl(String fileId, String imageUrl) {
            logger.debug("JS##getUrl fileId=" + fileId + " | imgUrl=" + imageUrl);
            if (operatorListener != null) {
                operatorListener.onOpenPicture(fileId, imageUrl);
            }
        }

        @JavascriptInterface
        public void getEdtUrl(String edtUrl) {
            logger.debug("JS##getEdtUrl edtUrl=" + edtUrl);
            if (operatorListener != null) {
                operatorListener.onOpenEdt(edtUrl);
            }
        }

        @JavascriptInterface
        public void openEdvFile(String fileId, String imageUrl, String fileContent) {
            logger.debug("JS##openEdvFile fileId=" + fileId + " | fileName=" + imageUrl + " | fileContent=" + fileContent);
            if (operatorListener != null) {
                operatorListener.onOpenEdv(fileId, imageUrl, fileContent);
            }
        }

        @JavascriptInterface
        public void openEdurl(String fileId, String imageUrl, String fileContent) {
            logger.debug("JS##openEdurl fileId=" + fileId + " | fileName=" + imageUrl + " | fileContent=" + fileContent);
            if (operatorListener != null) {
                operatorListener.onOpenEdu(fileId, imageUrl, fileContent);
            }
        }

        @JavascriptInterface
        public void getThirdPartyFile(String fileId, String fileName, String fileUrl, String fileSrc, String resolution) {
            logger.debug("JS##getThirdPartyFile fileId=" + fileId + " | fileName=" + fileName + " | path=" + fileUrl + " | fileSrc=" + fileSrc + " | resolution=" + resolution);
            if (operatorListener != null) {
                operatorListener.onOpenThirdPartyFile(fileId, fileName, fileUrl, fileSrc, resolution);
            }
        }


        @JavascriptInterface
        public void pageMessage(String messageInfo) {
            logger.debug("JS##pageMessage=" + messageInfo);
            try {
                JSONObject msg = new JSONObject(messageInfo);
                String msgInfo = msg.optString("content");
                logger.debug("msgInfo: " + msgInfo);
                AppUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(msgInfo);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void pageConfirm(String messageInfo, String doneLabel) {
            try {
                logger.debug("JS##pageConfirm=====${messageInfo}");
                JSONObject msg = new JSONObject(messageInfo);
                logger.debug("content: " + msg.optString("content"));
                AppUtils.runOnUi(() -> dispatchApply(msg));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getIsRoot() {
            logger.debug("JS##getIsRoot");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    backView.setVisibility(View.INVISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void goNext() {
            logger.debug("JS##goNext");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    backView.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void openVideoFile(String fileInfo) {
            logger.debug("JS##openVideoFile json=" + fileInfo);
            if (operatorListener != null) {
                CloudDiskVideoInfo videoInfo = JsonHelper.jsonToObject(fileInfo, CloudDiskVideoInfo.class);
                operatorListener.onH5OpenVideo(videoInfo.getFileId(), videoInfo.getFileName(), videoInfo.getFileUrl(), videoInfo.getDuration(), videoInfo.getResolution(), videoInfo.getThumbnail());
            }
        }

        @JavascriptInterface
        public void folderListIsEmpty() {
            logger.debug("JS##folderListIsEmpty");
            webView.post(ClassRoomCloudWindow.this::reloadMyCloud);
        }

        @JavascriptInterface
        public void openImgViewer(String imageUrl) {
            logger.debug("JS##openImgViewer ->" + imageUrl);
            if (operatorListener != null) {
                operatorListener.onOpenImage(imageUrl);
            }
        }

        @JavascriptInterface
        public void closeCloudView() {
            logger.debug("JS##closeCloudView");
            operatorListener.onCloseCloudWindow();
        }

        private void dispatchApply(JSONObject messageInfo) {
            // Runs on the UI thread through pageConfirm; any field missing from the JSON becomes
            // an empty string.
            if (applyListener != null) {
                applyListener.onApply(messageInfo.optString("content"), messageInfo.optString("doneLabel"), messageInfo.optString("cancelLabel"));
            }
        }
    }

    /**
     * Asks the page to close its loading indicator before hiding. The script is queued and its
     * result ignored, so the popup can be gone before the page runs it.
     */
    public void closeIndicatorAndDismiss() {
        webView.evaluateJavascript("window.MINT.Indicator.close()", null);
        dismiss();
    }



    @Override
    public void showAligned(View anchorView, int x, int y, int guideX, int guideY) {
        super.showAligned(anchorView,x,y,guideX,guideY);
        setFocusable(true);
    }

    /**
     * Treats the account as personal when the first account's name has no hyphen; a null or empty
     * list counts as not personal. A false result makes the library tab load the public school
     * page instead of the resource center.
     */
    public final Boolean isPersonalAccount() {
        List<AccountEntity> accountEntities = ControlFactory.getAccountController().getAccountList();
        if (accountEntities == null || accountEntities.size() <= 0) {
            return false;
        }
        return !accountEntities.get(0).getAccount().contains("-");
    }

    /**
     * Maps a tab id to a path under staticHost, checks exactly that tab, hides the back button,
     * records currentUrl and loads it. An unknown id, such as -1 when no tab is checked, falls
     * back to the personal disk path without changing any check state. Example: rb_cloud_course
     * with lessonId 42 loads client/clouddisk/index_room_m.html?lessonId=42.
     */
    public final void loadByCheckedId(int checkedId) {
        if (context == null){
            return;
        }
        String loadUrl = "";
        if (checkedId == R.id.rb_cloud_course) {
            loadUrl = "client/clouddisk/index_room_m.html?lessonId=" + lessonId;
            diuCloudButton.setChecked(false);
            courseButton.setChecked(true);
            myCloudButton.setChecked(false);
        } else if (checkedId == R.id.rb_my_cloud) {
            diuCloudButton.setChecked(false);
            courseButton.setChecked(false);
            myCloudButton.setChecked(true);
            loadUrl = "client/clouddisk/index_room_m.html";
        } else if (checkedId == R.id.rb_diu_cloud) {
            if (isPersonalAccount()) {
                loadUrl = "client/cplatform/index_room_m/";
            } else {
                loadUrl = "client/clouddisk/index_room_m.html?schoolName=public";
            }
            diuCloudButton.setChecked(true);
            courseButton.setChecked(false);
            myCloudButton.setChecked(false);
        } else {
            loadUrl = "client/clouddisk/index_room_m.html";
        }
        // Hidden on every tab load; only the page's goNext call reveals it again.
        backView.setVisibility(View.INVISIBLE);
        if (!StringUtil.isEmpty(loadUrl)) {
            currentUrl = staticHost + loadUrl;
            webView.loadUrl(currentUrl);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        setFocusable(false);
    }

    /**
     * Reached only from folderListIsEmpty through a post, so it runs on the UI thread; it checks
     * the personal-disk tab and then loads whichever tab the group reports as checked.
     */
    private void reloadMyCloud() {
        if (!folderHandled) {
            folderHandled = true;
            myCloudButton.setChecked(true);
            loadByCheckedId(dataRadioGroup.getCheckedRadioButtonId());
        }
    }
}
