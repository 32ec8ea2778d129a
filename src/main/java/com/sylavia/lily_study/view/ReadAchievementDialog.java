/*
 * Shows a centered dialog with an HTML message, an optional title, up to two buttons, a tips link
 * and a list of read-report entries, and can play a voice clip first. Callers chain the setters
 * and setDialogState before showing it; onCreate then inflates the layout and initView applies
 * that state once. While the clip plays, the buttons are green and all three click handlers do
 * nothing. When playback completes or fails, the normal backgrounds return and clicks reach the
 * OnConfirmListener. The dialog registers with AppLifecycleObserver so playback pauses in the
 * background and resumes in the foreground; dismiss stops playback and unregisters it.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.manager.AppLifecycleObserver;
import com.sylavia.lily_base.media.record.originalmedia.MediaPlayerManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.bean.ReadReportBean;
import com.sylavia.lily_study.view.adapter.DialogReadAdapter;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ReadAchievementDialog extends Dialog implements AppLifecycleObserver.LifecycleCallBack {
    private TextView dialogContent,tvAchievement,tvTips,tvDialogTitle;
    private Button btnCancel,btnRecognize;
    private String title;
    private String content;
    private String trigger;
    private String retreatFrom;
    private OnConfirmListener onConfirmListener;
    private Context mContext;
    private Boolean btngree,btnorange;
    private LinearLayout lyContent;
    //列表
    private RecyclerView recycleView;
    private DialogReadAdapter dialoReportAdapter;
    /**
     * Non-null by default. setDialogState may replace it with null, which initView and the tips
     * handler check for.
     */
    private ReadReportBean readReport=new ReadReportBean();
    private MediaPlayerManager mediaPlayerManager;
    private String voiceDetails="";
    /**
     * Gates all three click handlers while a clip is playing. Only the playback completion or
     * error callbacks set it to true.
     */
    private boolean isCompletion=false;
    /**
     * True shows the title view; set from the title flag of setDialogState.
     */
    private boolean notitle;
    public ReadAchievementDialog(Context context){
        super(context);
        this.mContext=context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_evaluation);
        initWindow();
        initView();
    }

    private void initWindow(){
        Window window =getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Outside touches don't close the dialog, but back still cancels it. Cancel goes through
        // the overridden dismiss, so playback stops.
        this.setCanceledOnTouchOutside(false);
        window.setAttributes(lp);
    }

    private void initView(){
        // Registered here and removed in dismiss, so the pause and resume callbacks reach this
        // dialog only while it is open.
        AppLifecycleObserver.getInstance().setLifecycleListener(this);
        dialogContent = findViewById(R.id.tv_dialog_content);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        btnCancel =  findViewById(R.id.bt_cancel);
        btnRecognize =  findViewById(R.id.bt_recognize);
        tvTips=findViewById(R.id.tv_tips);
        lyContent=findViewById(R.id.ly_content);
        recycleView = findViewById(R.id.recycleview);
        tvAchievement=findViewById(R.id.tv_achievement);
        // The report panel starts hidden; the tips click swaps it in for the message and title.
        lyContent.setVisibility(View.GONE);
        tvDialogTitle.setVisibility(notitle?View.VISIBLE:View.GONE);
        if(readReport!=null) {
            if (readReport != null && readReport.getReadEvaluationStudyRespList()!=null) {
                initSceneList();;
            }
        }

        // btngree and btnorange are Boolean and are unboxed here. setDialogState must therefore
        // have been called with non-null flags before the dialog is first shown, or this throws a
        // NullPointerException.
        if(btngree){
            btnCancel.setVisibility(View.VISIBLE);
        }else {
            btnCancel.setVisibility(View.GONE);
        }
        if(btnorange){
            btnRecognize.setVisibility(View.VISIBLE);
        }else {
            btnRecognize.setVisibility(View.GONE);
        }
        // Null or empty voiceDetails means no clip: the normal backgrounds are used, and because
        // the handlers also test isEmpty, clicks work at once.
        if(!TextUtils.isEmpty(voiceDetails)){
            btnCancel.setBackgroundResource(R.mipmap.btn_gree);
            btnRecognize.setBackgroundResource(R.mipmap.btn_gree);
            isCompletion=false;
            PlayBackground();
        }else{
            btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
            btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
        }
        // Clicks never dismiss the dialog; the listener decides. With no listener set, they do
        // nothing.
        btnRecognize.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                if(isCompletion||TextUtils.isEmpty(voiceDetails)) {
                    onConfirmListener.recognize();
                }
            }
        });
        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                if(isCompletion|| TextUtils.isEmpty(voiceDetails)){
                    onConfirmListener.greecancal();
                }
            }
        });
        tvTips.setOnClickListener(view -> {
            if (onConfirmListener != null) {
                if(isCompletion||TextUtils.isEmpty(voiceDetails)){
                    onConfirmListener.tipsAchievement();
                    // Switches to the report panel. The message, title and tips link hide, and the
                    // current word fills the achievement text if the report has one.
                    tvTips.setVisibility(View.GONE);
                    dialogContent.setVisibility(View.GONE);
                    tvDialogTitle.setVisibility(View.GONE);
                    lyContent.setVisibility(View.VISIBLE);
                    if(readReport!=null&&readReport.getCurrentWord()!=null) {
                        tvAchievement.setText(readReport.getCurrentWord());
                    }
                }

            }
        });

        // Content is parsed as HTML. Fields that were never set keep the layout's default text.
        if(!TextUtils.isEmpty(this.content)){
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spanned spanned = htmlSpanner.fromHtml(this.content);
            dialogContent.setText(spanned);
            dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        if(!TextUtils.isEmpty(this.trigger)){
            btnRecognize.setText(this.trigger);
        }

        if(!TextUtils.isEmpty(this.retreatFrom)){
            btnCancel.setText(this.retreatFrom);
        }

        if(!TextUtils.isEmpty(this.title)){
            tvDialogTitle.setText(this.title);
        }

    }

    public interface OnConfirmListener{
        void recognize();
        void greecancal();
        void tipsAchievement();
    }

    public ReadAchievementDialog setOnConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    public void dismiss() {
        // Playback is ended and the lifecycle listener is removed after the window goes, whichever
        // path closed it.
        super.dismiss();
        endBackground();
        AppLifecycleObserver.getInstance().removeLifecycleListener(this);
    }
    private void initSceneList(){
        dialoReportAdapter =new DialogReadAdapter(mContext);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(dialoReportAdapter);
        // A vertical list fed directly from the report's entries.
        dialoReportAdapter.setmData(readReport.getReadEvaluationStudyRespList());
    }





    /**
     * A String argument selects this overload over Dialog.setTitle(CharSequence). The text
     * therefore goes only to the title view, not the window title, and empty values are ignored.
     */
    public ReadAchievementDialog setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            this.title = title;
        }
        return this;
    }

   public ReadAchievementDialog setContent(String content){
        if(!TextUtils.isEmpty(content)){
            this.content = content;
        }
        return this;
   }

   public ReadAchievementDialog setRecognize(String trigger){
        if(!TextUtils.isEmpty(trigger)){
            this.trigger = trigger;
        }
        return this;
   }

   public ReadAchievementDialog setRetreatFrom(String retreatFrom){
        if(!TextUtils.isEmpty(retreatFrom)){this.retreatFrom = retreatFrom;}
        return this;
    }
   public ReadAchievementDialog setDialogState(Boolean btngree,Boolean btnorange,Boolean title, ReadReportBean readReport,String voiceDetails){
        // Nothing is stored unless both button flags are non-null. The title flag is then unboxed
        // into a boolean, so it must be non-null too. voiceDetails may be null, which counts as no
        // clip.
        if(btngree!=null&&btnorange!=null){
            this.btngree= btngree;
            this.btnorange = btnorange;
            this.readReport=readReport;
            this.notitle=title;
            this.voiceDetails=voiceDetails;
        }
       return this;
   }

    public void PlayBackground() {
        // A new player is created on each call. Completion and error take the same path: both
        // restore the normal backgrounds, open the click gate and release the player.
        mediaPlayerManager = new MediaPlayerManager(mContext);
      mediaPlayerManager.setOnCompletionListener(new MediaPlayerManager.OnCompletionListener() {
            @Override
             public void completion() {
             btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
             btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
              isCompletion=true;
                endBackground();
             }

        @Override
        public void onErrorListerer() {
            btnCancel.setBackgroundResource(R.mipmap.btn_pupwindows_blue);
            btnRecognize.setBackgroundResource(R.drawable.btn_orange_background);
            isCompletion=true;
            endBackground();
        }
    });
        mediaPlayerManager.setPlayBackgroundMusicPath(voiceDetails);
        mediaPlayerManager.playBackgroundMusic();
    }
    public void pauseBackground(){
        if(mediaPlayerManager!=null){
            mediaPlayerManager.pauseBackgroundMusic();
        }

    }
    public void endBackground(){
        if(mediaPlayerManager!=null){
            // Nulling the manager turns later pause and resume calls into no-ops, e.g. after the
            // clip has finished.
            mediaPlayerManager.end();
            mediaPlayerManager=null;
        }

    }
    public void resumeBackground(){
        if(mediaPlayerManager!=null){
            mediaPlayerManager.resumeBackgroundMusic();
        }

    }

    @Override
    public void onAppForeground() {
        // Acts only while a clip is loaded; once endBackground has run, nothing resumes.
        resumeBackground();
    }

    @Override
    public void onBackground() {
        pauseBackground();
    }
}
