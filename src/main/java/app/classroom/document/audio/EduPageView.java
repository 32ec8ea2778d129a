/*
 * Shows a web-based widget inside a draggable document window. onContentViewReady sets up the
 * WebView and its client. setUrl then builds the page address from the widget data plus the ids
 * and user values set earlier, and onPageFinished merges page and widget titles into the window
 * title. With permitted, touches reach the WebView; without it the window may intercept them.
 * onRelease stops and destroys the WebView.
 */
package app.classroom.document.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.RoomIdentity;

public class EduPageView extends DocumentView {
    public WidgetStudentAnswer.EOEdu edu;
    public ClassEOWebView webView;
    public Logger logger3 = LoggerFactory.INSTANCE.getLogger(EduPageView.class);
    /**
     * These values are read only when setUrl runs, so their setters must be called first; unset
     * numbers are sent as 0 and an unset nickname as the text null.
     */
    public long loginId;
    public String nickName;
    public long courseId;
    public long lessonId;
    public long sid;

    public EduPageView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.class_room_document_edu, parent);
    }

    @Override
    public void onContentViewReady(View view) {
        webView = (ClassEOWebView) view.findViewById(R.id.eo_web_view);
        // 设置webView 的 setting
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Traced: widget title Quiz and page title Math give Math[Quiz]. An empty widget
                // title gives the page title alone. A null one gives the page title plus
                // getTitleStr in brackets. An empty page title leaves the widget title unchanged.
                String title = null;
                if (edu != null) {
                    title = edu.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        if (!TextUtils.isEmpty(view.getTitle())) {
                            title = view.getTitle() + "[" + title + "]";
                        }
                    } else {
                        if (!TextUtils.isEmpty(view.getTitle())) {
                            if (title != null) {
                                if (title.equals("")) {
                                    title = view.getTitle();
                                }
                            } else {
                                /*默认标题*/
                                title = view.getTitle() + "[" + getTitleStr() + "]";
                            }
                        }
                    }


                    if (getDocumentTitle() != null) {
                        getDocumentTitle().setText(title);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false, leaving the load to the WebView's default handling.
                if (url == null) return false;
                try {
                    // Non-web schemes go out through ACTION_VIEW, limited to browsable handlers
                    // with component and selector cleared; if starting fails, the exception is
                    // swallowed and true still keeps the WebView from loading it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // http and https links load in this same WebView.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setOnTouchListener(this::onDragTouch);
        documentContent.findViewById(R.id.cm_document_default_top_or_down_rl).setVisibility(View.GONE);//隐藏底部布局
        documentContent.findViewById(R.id.rl_page_info).setVisibility(View.GONE);// 隐藏页码
    }

    @Override
    public void onContentViewAttached(View view) {
        DocumentView documentView = addDragHelper().setMaximumShow(view.findViewById(R.id.class_room_document_below_layout), true);
        view.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(documentView);
        DocumentView selfView = documentView.self;
        view.findViewById(R.id.document_minimize).setOnClickListener(selfView);
        selfView.self.setSwitchoverView(view.findViewById(R.id.cm_document_cut_iv)).setTouchMove(permitted);
        setFullScreenScaleView(view.findViewById(R.id.cm_document_scale_iv));
    }

    /**
     * Gives the WebView focus on each touch and returns false, so the WebView still processes the
     * event itself.
     */
    private boolean onDragTouch(View v, MotionEvent event) {
        if (!webView.hasFocus()) {
            webView.requestFocus();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // On a permitted ACTION_DOWN while the size type is 17 or 18, reports this window through
        // onDocumentChangeZ before children see the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (permitted) {/*记录触点处于哪一层*/
                if (getDocumentSizeType() == 18
                        || getDocumentSizeType() == 17) {
                    getDocumentViewListener().onDocumentChangeZ(self);
                }
            }
        }

        // Permitted users never intercept. Otherwise touches are taken from the WebView when the
        // widget has classin_authority or the user is an auditor. edu is read here, so setUrl must
        // run first.
        if (permitted) return !permitted;
        return edu.isClassin_authority() || getIdentity() == RoomIdentity.AUDITOR.getValue();
    }

    @Override
    public void setPermissions(boolean canEdit) {
        super.setPermissions(canEdit);
        // The delete, scale, minimize and cut controls are enabled only when canEdit is true.
        setTouchMove(permitted);
        documentContent.findViewById(R.id.cm_document_little_delete_iv).setEnabled(canEdit);
        documentContent.findViewById(R.id.cm_document_scale_iv).setEnabled(canEdit);
        documentContent.findViewById(R.id.document_minimize) .setEnabled(canEdit);
        documentContent.findViewById(R.id.cm_document_cut_iv).setEnabled(canEdit);
    }


    /**
     * Appends after any existing query, in this order: schoolId, courseId, classId (from
     * lessonId), then uid, nickname and identity only when edu asks for them, then lang,
     * deviceType and initiatorUid. Example: sid 7 and courseId 12 add schoolId=7&courseId=12.
     */
    public void setUrl(WidgetStudentAnswer.EOEdu edu) {
        this.edu = edu;

        Uri url = Uri.parse(edu.getUrl());
        Uri.Builder builder = url.buildUpon();

        builder.appendQueryParameter("schoolId", String.valueOf(sid));

        builder.appendQueryParameter("courseId", String.valueOf(courseId));

        builder.appendQueryParameter("classId", String.valueOf(lessonId));

        if (edu.isUid()) {
            builder.appendQueryParameter("uid", String.valueOf(loginId));
        }

        if (edu.isNickname()) {
            builder.appendQueryParameter("nickname", String.valueOf(nickName));
        }

        if (edu.isIdentity()) {
            builder.appendQueryParameter("identity", getIdentityStr());
        }


        builder.appendQueryParameter("lang", getCurrentLanguage());

        builder.appendQueryParameter("deviceType", "Android");

        builder.appendQueryParameter("initiatorUid", String.valueOf(getOpenUid()));


        String author = builder.toString();
        logger3.info("edu->" + author);
        webView.loadUrl(author);
    }

    /**
     * Maps the saved setting: en stays en, zh-hant becomes zh-TW, and zh or any other value
     * becomes zh-CN.
     */
    private String getCurrentLanguage() {

        String language = EOPref.getKeySetLanguage();
        if (language.equals("en")) {
            language = "en";
        } else if (language.equals("zh-hant")) {
            language = "zh-TW";
        } else if (language.equals("zh")) {
            language = "zh-CN";
        } else language = "zh-CN";
        return language;
    }

    /**
     * Maps getIdentity to a role name: 3 teacher, 4 assistant, 1 student, anything else auditor.
     */
    private String getIdentityStr() {
        int identity = getIdentity();
        String identityStr;
        if (identity == 3) {
            identityStr = "teacher";
        } else if (identity == 4) {
            identityStr = "assistant";
        } else if (identity == 1) {
            identityStr = "student";
        } else {
            identityStr = "auditor";
        }
        return identityStr;
    }

    /**
     * Removes child views, then stops and destroys the WebView; the null check covers a release
     * before onContentViewReady ran.
     */
    @Override
    public void onRelease() {
        this.removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    public WidgetStudentAnswer.EOEdu getEdu() {
        return edu;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }
}
