/*
 * Lets the user edit a nickname and send it through the injected presenter. launchActivity starts
 * this screen for a result and passes the current name as the "nick_name" extra. initView shows
 * that name, wires both buttons and installs input filters on the text field. Tapping the confirm
 * button trims the text and, if it is non-empty, keeps it in cnname and calls upname with the user
 * id read in initEventAndData. When the presenter reports success through upSuccess, that same
 * cnname is stored on the local user, returned to the caller under "cnname" with RESULT_OK, and
 * the screen closes.
 */
package com.sylavia.lily_mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.component.DaggerActivityComponent;
import com.sylavia.lily_mine.constract.ComplieNameConstract;
import com.sylavia.lily_mine.presenter.ComplieNamePresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompileNameActivity extends BaseActivity<ComplieNamePresenter> implements ComplieNameConstract.Ui, View.OnClickListener {
    private EditText complieName;
    private ImageView complinenameback;
    private long userId;
    /**
     * Holds the last trimmed name sent to upname. upSuccess reads it, so it has to be set in
     * onClick before the request goes out.
     */
    private String cnname;


    /**
     * Does nothing when activity is null. Otherwise the result comes back to that activity's
     * onActivityResult under requestCode.
     */
    public static void launchActivity(Activity activity,
                                      int requestCode,
                                      String nickName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CompileNameActivity.class);
        intent.putExtra("nick_name", nickName);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_complie_name;
    }

    @Override
    protected void initInject() {
        // Builds the component from the app-wide component and this screen's module, then injects
        // this activity, which fills mPresenter. onClick relies on mPresenter being set.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }


    @Override
    protected void initEventAndData() {
        initView();
        userId = InfoManager.getUserId();

    }

    private void initView() {
        complieName = findViewById(R.id.complie_name);
        Button sure = findViewById(R.id.sure);
        complinenameback = findViewById(R.id.complinenameback);
        complinenameback.setOnClickListener(this);
        sure.setOnClickListener(this);
        String nickName = getIntent().getStringExtra("nick_name");
        if (StringUtils.isNotEmpty(nickName)) {
            complieName.setText(nickName);
        }
        // The filters are installed after setText, so the preset nickname is shown as it is, even
        // if it has characters or a length the filters would refuse. The filters apply only to
        // later edits.
        setEditTextFilter(complieName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure) {
            cnname = complieName.getText().toString().trim();
            // Because the text is trimmed first, an input made only of spaces counts as empty and
            // shows the prompt instead of calling the presenter.
            if (cnname.isEmpty()) {
                ToastUtil.shortShow("请输入您的昵称");
                return;
            } else {
                mPresenter.upname(cnname, userId);
            }
        } else if (id == R.id.complinenameback) {
            finish();
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void netWorkFailed() {

    }

    /**
     * Replaces the field's filters with three. The first drops any inserted text that contains one
     * of the listed ASCII or full-width punctuation marks. The second drops text that contains a
     * character from the listed symbol ranges. The third caps the field at 10 characters.
     * Returning "" discards the whole insertion and null keeps it, so pasting "ab!" inserts
     * nothing.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*_()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"\\\"(.*?)\\\"\"]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                else return null;
            }
        };
        InputFilter filter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(source);
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter, filter2, new InputFilter.LengthFilter(10)});

    }

    /**
     * Replaces the field's filters with three, applied in order: drop a lone space, drop any
     * insertion not made entirely of characters from the class (Latin letters, '|' and the given
     * CJK range), then cap the field at 10 characters. matches() tests the whole inserted chunk,
     * so pasting "ab1" inserts nothing while "ab" is kept. The length filter then trims anything
     * past 10.
     */
    public static void setEditTextFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                else
                    return null;
            }
        };

        InputFilter filter2 = new InputFilter() {
            public CharSequence filter(CharSequence source, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
                Matcher matcher = Pattern.compile("[a-zA-Z|\u4E00-\u9FA5]+").matcher(source);
                if (!matcher.matches()) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        editText.setFilters(new InputFilter[]{filter, filter2, new InputFilter.LengthFilter(10)});

    }

    @Override
    public void upSuccess() {
        Intent intent = new Intent();
        intent.putExtra("cnname",cnname);
        // Updates the locally stored user before finishing, so later reads through InfoManager see
        // the new name.
        InfoManager.getUser().setNickName(cnname,true);
        setResult(RESULT_OK,intent);
        ToastUtil.shortShow("修改成功");
        finish();
    }
}
