/*
 * Screen with four fragment pages (InformationFragment, AccountsFragment, CoureFragment,
 * SettingFragment) in a pager switched by header tabs, plus bottom popups that edit the user's
 * avatar, sex, birthday and name. Avatar editing starts from the information fragment's listener
 * only when isshow is true. It then runs a storage and camera permission check, a
 * camera-or-gallery choice and a system crop for camera shots, and ends in a multipart upload
 * through the presenter, whose reportimgsucceed callback applies the returned URL. Sex and
 * birthday choices go to the presenter's minechangeimg and are mirrored in the information
 * fragment, and the name editor's result comes back through onActivityResult. Request codes tie
 * each launched activity to its branch in onActivityResult, and the coverPath and imageUri fields
 * carry the current image file from the camera step through the crop to the upload.
 */
package com.sylavia.lily_mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.GlideEngine;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.NoScrollViewPager;
import com.sylavia.lily_base.viewutils.PageAdapter;
import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.bean.Mineimg;
import com.sylavia.lily_mine.bean.NotifyMessage;
import com.sylavia.lily_mine.component.DaggerActivityComponent;
import com.sylavia.lily_mine.constract.MineConstract;
import com.sylavia.lily_mine.fragment.AccountsFragment;
import com.sylavia.lily_mine.fragment.CoureFragment;
import com.sylavia.lily_mine.fragment.InformationFragment;
import com.sylavia.lily_mine.fragment.SettingFragment;
import com.sylavia.lily_login.permission.MPermission;
import com.sylavia.lily_mine.presenter.MinePresenter;
import cn.galsalor.commonview.loopview.LoopView;
import cn.galsalor.commonview.loopview.OnItemSelectedListener;
import com.sylavia.lily_mine.utils.PopWindowLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Reached by the ARouter path /mine/MineActivity; MineActivity$$ARouter$$Autowired fills isshow
 * from the "isShow" extra, and isshow decides whether avatar editing can start.
 */
@Route(path = "/mine/MineActivity")
public class MineActivity extends BaseActivity<MinePresenter> implements MineConstract.Ui, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final String TAG = MineActivity.class.getSimpleName();
    /*拍照使用*/
    private static final int CUT_PICTURE = 2;

    private ImageView ivMineBack;
    private ImageView ivMineNews;

    private RelativeLayout rlInformation;
    private TextView rbtInformation;
    private ImageView ivInformation;
    private RelativeLayout rlCourse;
    private TextView rbtCourse;
    private ImageView ivCourse;
    private RelativeLayout rlAccounts;
    private TextView rbtAccounts;
    private ImageView ivAccounts;
    private RelativeLayout rlSetting;
    private TextView rbtSetting;
    private ImageView ivSetting;

    private NoScrollViewPager viewPager;
    private InformationFragment informationFragment;

    public interface ClosequickLogin {
        public void closeLOgin();
    }

    /* 是否显示头像 */
    boolean isshow;


    /**
     * Request code for the EasyPermissions request. It shares the value 10001 with the gallery
     * request code, but the two never meet, because permission answers come back through
     * onRequestPermissionsResult and not onActivityResult.
     */
    private int permissionCode = 10001;
    /**
     * Held as a field, unlike the other popups, so that its own click handlers and onDestroyLazy
     * dismiss the same avatar chooser instance.
     */
    private PopWindowLoader popWindowLoaderimg;
    @Override
    protected int getLayout() {
        return R.layout.activity_mine;
    }

    /**
     * Read once at the end of initEventAndData and passed to every minechangeimg call.
     */
    private long userId;
    private Calendar calendar;
    /**
     * Birthday as yyyy-MM-dd, rebuilt on each wheel change; it is null from the moment the popup
     * opens until a wheel moves, so confirming without scrolling saves nothing.
     */
    private  String date;
    private String endDay;
    private String endMoth;
    private  String lastDay;
    private LoopView v_year;
    private LoopView v_month;
    private LoopView v_day;
    /**
     * 1 for the boy button and 2 for the girl button; it keeps its previous value (0 at first)
     * when neither button is checked at confirm time.
     */
    private int sex;
    private RadioButton mBoy;
    private RadioButton mGirl;
    private TextView sexsure;
    private TextView sexcanle;
    /**
     * Inflated once in initEventAndData and reused by every birthday popup, which is why the
     * wheels and their listeners are set up again on each open.
     */
    private View birthdayview;
    private TextView sure_birthday;
    private TextView birthday_cancel;
    private  View compliesex;

    /**
     * All three must be granted before the avatar chooser opens; a denial of any of them sends the
     * user to the app's system settings page.
     */
    private final String[] BASIC_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    //拍照使用
    private String coverPath;
    /**
     * Uri of the file the camera writes to; startPhotoZoom replaces it with the crop output Uri,
     * and coverPath tracks the same file as a path.
     */
    private Uri imageUri;

    /**
     * First year on the year wheel; the wheel runs from here to the current year, so no later year
     * can be chosen.
     */
    private final static int MIN_YEAR = 2000;
    private List<Mineimg> mineImages;

    /**
     * Set by obtainAge on each wheel change and reset to true whenever the birthday popup opens;
     * when false, confirming shows a toast instead of saving.
     */
    private boolean babyage=true;//预防用户生日超过今天

    @Override
    protected void initEventAndData() {



        LayoutInflater inflater = LayoutInflater.from(this);
         birthdayview = inflater.inflate(R.layout.popup_window_compliebirthday, null);
         compliesex = inflater.inflate(R.layout.popup_window_compliesex, null);
        //个人信息标题点击事件
        ivMineBack = (ImageView) findViewById(R.id.iv_mine_back);
        ivMineBack.setOnClickListener(this);
        // 个人信息消息按钮
        ivMineNews = (ImageView) findViewById(R.id.iv_mine_news);
        ivMineNews.setOnClickListener(this);
        // 个人信息
        rlInformation = (RelativeLayout) findViewById(R.id.rl_information);
        rbtInformation = (TextView) findViewById(R.id.tv_information);
        ivInformation = (ImageView) findViewById(R.id.iv_information);
        rlInformation.setOnClickListener(this);
        // 我的课程
        rlCourse = (RelativeLayout) findViewById(R.id.rl_course);
        rbtCourse = (TextView) findViewById(R.id.tv_course);
        ivCourse = (ImageView) findViewById(R.id.iv_course);
        rlCourse.setOnClickListener(this);
        // 账号与安全
        rlAccounts = (RelativeLayout) findViewById(R.id.rl_accounts);
        rbtAccounts = (TextView) findViewById(R.id.tv_accounts);
        ivAccounts = (ImageView) findViewById(R.id.iv_accounts);
        rlAccounts.setOnClickListener(this);
        // 设置
        rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        rbtSetting = (TextView) findViewById(R.id.tv_setting);
        ivSetting = (ImageView) findViewById(R.id.iv_setting);
        rlSetting.setOnClickListener(this);
        // 默认第一页效果显示
        stateType(1);
        // 默认展示Fragment
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_mine_pager);
        viewPager.setNoScroll(false);
        viewPager.setCurrentItem(0);
        //个人信息Fragment
        informationFragment = (InformationFragment) instantiateFragment(viewPager, getSupportFragmentManager(), 0, new InformationFragment());
        // When the information fragment fires this listener, the permission check runs only if
        // isshow is true; otherwise nothing happens.
        informationFragment.setShowSelectListener(()->{
            if(isshow){
                easypersmissionMine();
            }
        });
        // List order fixes the page indices: 0 information, 1 accounts, 2 course, 3 setting;
        // onClick depends on this order.
        List<Fragment> list = new ArrayList<>();
        // 个人信息
        list.add(informationFragment);
        // 账号安全
        list.add(instantiateFragment(viewPager, getSupportFragmentManager(), 1, new AccountsFragment()));
        // 我的课程
        list.add(instantiateFragment(viewPager, getSupportFragmentManager(), 2, new CoureFragment()));
        // 设置
        list.add(instantiateFragment(viewPager, getSupportFragmentManager(), 3, new SettingFragment()));
        PageAdapter pagerAdapter = new PageAdapter(getSupportFragmentManager(), 1, list);
        viewPager.setAdapter(pagerAdapter);

       userId =InfoManager.getUserId();

        // With four pages, a limit of 4 keeps all of them created, so switching tabs does not
        // rebuild any fragment.
        viewPager.setOffscreenPageLimit(4);
    }
    /**
     * Opens the avatar chooser at once when every permission is already held. Otherwise it asks
     * for them, and the answer reaches onPermissionsGranted or onPermissionsDenied through
     * onRequestPermissionsResult.
     */
    public void easypersmissionMine(){
        if (EasyPermissions.hasPermissions(this, BASIC_PERMISSIONS)) {
            LogUtil.i("mine", "已经有权限");
            showSelectWay();
        } else {
            EasyPermissions.requestPermissions(this, "编辑头像需要权限", permissionCode, BASIC_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions is what triggers the granted and denied callbacks
        // below; without this call neither of them runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reached after the permission dialog and opens the same chooser as the path where
        // permissions were already held.
        LogUtil.i("mine", "用户授权成功");
         showSelectWay();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial opens the system details page for this package; FLAG_ACTIVITY_NEW_TASK lets
        // that screen start in its own task.
        ToastUtil.shortShow("请到设置页面开启权限");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
    /**
     * 是否开启权限
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(MineActivity.this)
                .setRequestCode(100)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }
    @Override
    protected void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }
    @Override
    public void networkFailed() {

    }

    @Override
    public void reportimgsucceed(List<Mineimg> img) {
        // Only the first entry's URL is used, so the presenter must deliver at least one item. The
        // URL is stored on the user info, passed to minechangeimg with the other fields null,
        // shown in the fragment, and RESULT_OK tells the caller that the avatar changed.
        LogUtil.i("mine","上传成功");
        mineImages=img;
        String url = img.get(0).getUrl();
        /*刷新头像*/
        InfoManager.getUser().setAvatar(url,true);
        mPresenter.minechangeimg(userId,url,null,null);
        informationFragment.setUserAvatar(url);
        setResult(RESULT_OK);
    }

    @Override
    public void changeSuccess() {
        LogUtil.i("mine","修改成功");
    }

    @Override
    public void getMessages(NotifyMessage notifyMessage) {
        // Any unread count above zero shows the unread icon; zero or less restores the plain one.
        if (notifyMessage.getUnread()>0)
            ivMineNews.setImageResource(R.drawable.home_message_unread);
        else ivMineNews.setImageResource(R.drawable.mine_news);
    }
    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    @Override
    public void onClick(View view) {
        // The four tab rows map to pages 0, 2, 1 and 3, while stateType gets 1, 2, 3 and 4,
        // because the page list puts accounts before course.
        int id = view.getId();
        if (id == R.id.rl_information) { // 个人信息
            stateType(1);
            viewPager.setCurrentItem(0);
        } else if (id == R.id.rl_course) { // 我的课程
            stateType(2);
            viewPager.setCurrentItem(2);
        } else if (id == R.id.rl_accounts) { // 账号安全
            stateType(3);
            viewPager.setCurrentItem(1);
        } else if (id == R.id.rl_setting) { //设置
            stateType(4);
            viewPager.setCurrentItem(3);
        }
        // Tab switching above runs on every tap; only the back and message actions below are
        // skipped when AntiShakeUtil.check returns true for this id.
        if(AntiShakeUtil.check(id)){
            return;
        }
        if (id == R.id.iv_mine_back) { //返回
            finish();
        }
        if (id == R.id.iv_mine_news) { // 我的消息
            ARouter.getInstance().build("/login/MessageActivity").navigation();
        }
    }
    /**
     * 标题状态控制
     *
     * @param type 状态
     */
    private void stateType(int type) {
        // For types 1 to 4, exactly one tab shows its indicator image with 20sp text and the
        // others hide it at 15sp; any other type changes nothing.
        if (type == 1) {
            ivInformation.setVisibility(View.VISIBLE);
            ivCourse.setVisibility(View.GONE);
            ivAccounts.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
            rbtInformation.setTextSize(20f);
            rbtCourse.setTextSize(15f);
            rbtAccounts.setTextSize(15f);
            rbtSetting.setTextSize(15f);
        } else if (type == 2) {
            ivInformation.setVisibility(View.GONE);
            ivCourse.setVisibility(View.VISIBLE);
            ivAccounts.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
            rbtInformation.setTextSize(15f);
            rbtCourse.setTextSize(20f);
            rbtAccounts.setTextSize(15f);
            rbtSetting.setTextSize(15f);
        } else if (type == 3) {
            ivInformation.setVisibility(View.GONE);
            ivCourse.setVisibility(View.GONE);
            ivAccounts.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.GONE);
            rbtInformation.setTextSize(15f);
            rbtCourse.setTextSize(15f);
            rbtAccounts.setTextSize(20f);
            rbtSetting.setTextSize(15f);
        } else if (type == 4) {
            ivInformation.setVisibility(View.GONE);
            ivCourse.setVisibility(View.GONE);
            ivAccounts.setVisibility(View.GONE);
            ivSetting.setVisibility(View.VISIBLE);
            rbtInformation.setTextSize(15f);
            rbtCourse.setTextSize(15f);
            rbtAccounts.setTextSize(15f);
            rbtSetting.setTextSize(20f);
        }
    }


    /**性别弹框*/

    public void complinentSex(){
        // A new popup is built on the shared compliesex view each time, and the listeners below
        // are replaced on each open, so they always dismiss the newest popup.
        PopWindowLoader    popWindowLoader = new PopWindowLoader().build(this, compliesex,0)
                .setAnimatorStyle(R.style.DialogFragmentAnimation)
                .showAtLocation(this, Gravity.BOTTOM, 0, 0);
         sexsure = compliesex.findViewById(R.id.sexsure);
         sexcanle = compliesex.findViewById(R.id.sexcanle);
        mBoy = compliesex.findViewById(R.id.boy);
        mGirl = compliesex.findViewById(R.id.girl);

        sexcanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    popWindowLoader.dismiss(MineActivity.this);
            }
        });
        sexsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are read only at confirm time; choices are not tracked while the
                // popup is open.
                if(mBoy.isChecked())
                    {
                sex = 1;
               informationFragment.setMinesex("男");

                   }else if(mGirl.isChecked()){
               sex = 2;
                        informationFragment.setMinesex("女");
                    }
               // Sends sex as a string in the third argument, with the avatar and birthday
               // arguments null; avatar and birthday changes use the same call, each with only its
               // own argument set. If neither button is checked, the fragment is left alone but
               // the previous sex value is still sent.
               mPresenter.minechangeimg(userId,null,sex+"",null);

                popWindowLoader.dismiss(MineActivity.this);
            }
        });
    }

    /**生日弹框*/

    public void complinentBirthday(){
        // A new popup over the shared birthdayview; the wheels are refilled and date and babyage
        // are reset below, so an earlier choice never carries over.
        PopWindowLoader popWindowLoader = new PopWindowLoader().build(this, birthdayview,0)
                .setAnimatorStyle(R.style.DialogFragmentAnimation)
                .showAtLocation(this, Gravity.BOTTOM, 0, 0);


        v_year = birthdayview.findViewById(R.id.l_year);

       v_month = birthdayview.findViewById(R.id.l_month);
       v_day = birthdayview.findViewById(R.id.l_day);
         sure_birthday = birthdayview.findViewById(R.id.sure_birthday);
        birthday_cancel = birthdayview.findViewById(R.id.birthday_cancel);
        // Must run after the wheel views are looked up, because it fills them and attaches their
        // listeners.
        getDataLoop();
        date = null;
        babyage = true;


        sure_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

             // date is still null when no wheel moved since opening, so confirming without
             // scrolling only closes the popup.
             if(date!=null){
                 if(babyage){
                     LogUtil.i("mine","确定"+date);
                     informationFragment.setMinebirthday(date);
                     mPresenter.minechangeimg(userId,null,null,date);
                 }else{
                     ToastUtil.shortShow("您的生日不能超过今天");
                 }
             }
                popWindowLoader.dismiss(MineActivity.this);
            }
        });

        birthday_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowLoader.dismiss(MineActivity.this);
            }
        });
    }
    /**
     * 获取开始时间
     */
    private void getDataLoop() {
         // Today's date sets both the ranges and the start positions, so the wheels open on the
         // current day.
         calendar = Calendar.getInstance();

//设置日期


        int year = calendar.get(Calendar.YEAR);
        v_year.setLabel("年");
        // Years run from MIN_YEAR to this year inclusive: if this year were MIN_YEAR + 2, the list
        // has 3 items and position 2 selects the last one, this year.
        v_year.setItems(createNumberList(MIN_YEAR, (year - MIN_YEAR) + 1));
        v_year.setTextSize(20);
        //设置位置
        v_year.setInitPosition(year - MIN_YEAR);
        v_year.setItemsVisibleCount(7);
        v_year.setNotLoop();


        v_month.setLabel("月");
        v_month.setItems(createNumberList(1, 12));
        // Calendar.MONTH is zero-based and the list starts at 1, so the month value is also the
        // position of the current month.
        v_month.setInitPosition(calendar.get(Calendar.MONTH));
        v_month.setItemsVisibleCount(7);
        v_month.setTextSize(20);
        v_month.setNotLoop();

        v_day.setLabel("日");
        // Days of the current month only; the year and month listener rebuilds this list whenever
        // either of those wheels changes.
        v_day.setItems(createNumberList(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Day numbers start at 1, so subtracting 1 gives the wheel index.
        v_day.setInitPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        v_day.setItemsVisibleCount(7);
        v_day.setTextSize(20);
        v_day.setNotLoop();

//月日根据年选择，日根据年月选择



        OnItemSelectedListener listener = new OnItemSelectedListener() {

            // Runs when the year or month changes: it rebuilds the day list for the chosen month,
            // keeps the selected day in range, then rebuilds date and rechecks the age.
            @Override
            public void onItemSelected(int index) {

                // The month wheel index is already the zero-based Calendar month, so the year text
                // and that index set the calendar to the first of the chosen month.
                Calendar calendarDay = java.util.Calendar.getInstance();
                //设置当前时间,月份是从0月开始计算
                calendarDay.set(Integer.parseInt(v_year.getCurrentItemValue()), v_month.getSelectedItem(), 1);
                //从当月第一天回滚到当月最后一天
                calendarDay.roll(java.util.Calendar.DAY_OF_MONTH, false);
                // Rolling DAY_OF_MONTH back from 1 wraps to the last day without touching the
                // month, so this reads the month length, for example 29 for February in a leap
                // year and 28 otherwise.
                int days = calendarDay.get(java.util.Calendar.DAY_OF_MONTH);
                v_day.setItems(createNumberList(1, days));

                // The old day index may be past the new list: day 31 (index 30) followed by a
                // 30-day month is clamped to index 29, day 30.
                int choseDay = v_day.getSelectedItem();
                if (choseDay >= days) {
                    choseDay = days - 1;
                }
                v_day.setCurrentPosition(choseDay);
                String currentItemDay = v_day.getCurrentItemValue();
                String currentItemYear = v_year.getCurrentItemValue();
                String currentItemMonth = v_month.getCurrentItemValue();
                int currentDay = Integer.valueOf(currentItemDay);
                int currentMonth = Integer.valueOf(currentItemMonth);
                // 0 + String is string concatenation, so day 5 becomes "05"; values of 10 and up
                // are used as they are.
                if (10 > currentDay) {
                    endDay = 0 + String.valueOf(currentDay);
                }else{
                    endDay = currentItemDay;
                }

                if (10 > currentMonth) {
                    endMoth = 0 + String.valueOf(currentMonth);
                }else {
                    endMoth = currentItemMonth;
                }
                 // Gives yyyy-MM-dd; month 3 and day 7 of the chosen year end in "-03-07".
                 date = currentItemYear + "-" + endMoth + "-" + endDay;
                 LogUtil.i("mine", "年月" + date);
                // The unpadded texts are passed, and obtainAge parses them back into numbers.
                obtainAge(currentItemYear,currentItemMonth,currentItemDay);//计算年龄
            }
        };

        OnItemSelectedListener listener2 = new OnItemSelectedListener() {

            // Runs when only the day changes: the day list stays as it is, and date and the age
            // check are rebuilt the same way as above.
            @Override
            public void onItemSelected(int index) {

                v_year.getSelectedItem();
                v_month.getSelectedItem();
                v_day.getSelectedItem();
                String currentItemYear = v_year.getCurrentItemValue();
                String currentItemMonth = v_month.getCurrentItemValue();
                String currentItemDay = v_day.getCurrentItemValue();
                lastDay = v_day.getCurrentItemValue();
                int currentDay = Integer.valueOf(currentItemDay);
                int currentMonth = Integer.valueOf(currentItemMonth);
                if (10 > currentDay) {
                    endDay = 0 + String.valueOf(currentDay);
                }else{
                    endDay = currentItemDay;
                }

                if (10 > currentMonth) {
                    endMoth = 0 + String.valueOf(currentMonth);
                }else {
                    endMoth = currentItemMonth;
                }
                 date = currentItemYear + "-" + endMoth + "-" + endDay;
                 LogUtil.i("mine", "日" + date);
                obtainAge(currentItemYear,currentItemMonth,currentItemDay);//计算年龄
            }
        };

        // The year and month wheels share the listener that rebuilds the day list; the day wheel
        // gets the one that only rebuilds date.
        v_year.setListener(listener);
        v_month.setListener(listener);
        v_day.setListener(listener2);

    }
    /*设置显示的数据*/
    private static List<String> createNumberList(int startYearEndYear, int count) {
        // Fills count consecutive numbers as text starting at startYearEndYear, so (1, 12) gives
        // "1" to "12"; a count of 0 gives an empty list.
        String[] strings = new String[count];
        for (int i = startYearEndYear; i < startYearEndYear + count; i++) {
            strings[i - startYearEndYear] = i + "";
        }
        return Arrays.asList(strings);
    }
    private void obtainAge(String year, String mouth, String endDay) {
        LogUtil.i("mine","year:"+year+"-month:"+mouth+"-day:"+endDay);
        // Age in whole years: it starts from the year difference and subtracts one if this year's
        // birthday has not come yet.
        int age = 0;     // 年龄
        int monthNow;    // 当前月份
        int dayNow;
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        monthNow = Calendar.getInstance().get(Calendar.MONTH) + 1;
        dayNow = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int yearBirth = Integer.parseInt(year);
        int monthBirth = Integer.parseInt(mouth);
        // An empty day text is read as 0, which can never make the same-month check below lower
        // the age.
        int dayBirth = Integer.parseInt(endDay.isEmpty()?"0":endDay);
        age = yearNow - yearBirth;   // 计算整岁数
        LogUtil.i("zak","monthNow:"+monthNow+"-monthBirth:"+monthBirth+"-dayBirth:"+dayBirth);
        // In the same month only a later day lowers the age, so a birthday of today counts as
        // reached; a later month always lowers it, and an earlier month never does.
        if(monthNow<=monthBirth) {
            if(monthNow == monthBirth) {
                if(dayNow < dayBirth){
                    age--;          // 当前日期在生日之前，年龄减一
                }
            }else {
                age--;              // 当前月份在生日之前，年龄减一
            }
        }
        // The year wheel stops at this year, so age starts at 0 or more and can end at -1 only for
        // a date later this year. For example, the current year with a later month gives 0, then
        // -1, and babyage becomes false.
        if(age+1!=0){//生日不超过今天
            babyage =true;
            LogUtil.i("zak", "obtainAge: " + age + 1);
        }else {
            babyage = false;
        }

    }



    /**修改昵称弹框*/
    public void complimentname(){
        // This popup is built from a layout id, and the listeners are bound to views inside that
        // popup.
        PopWindowLoader    popWindowLoader = new PopWindowLoader().build(MineActivity.this, R.layout.popup_window_complie,0)
                .setAnimatorStyle(R.style.DialogFragmentAnimation)
                .showAtLocation(MineActivity.this, Gravity.BOTTOM, 0, 0);

        popWindowLoader.bindClickListener(R.id.to_compile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10003 comes back through onActivityResult, which puts the "cnname"
                // extra into the information fragment; the current username is handed to the
                // editor.
                CompileNameActivity.launchActivity(MineActivity.this,10003,InfoManager.getUsername());
                popWindowLoader.dismiss(MineActivity.this);
            }
        });

        popWindowLoader.bindClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowLoader.dismiss(MineActivity.this);
            }
        });
    }
    /*获取头像的方式，是通过拍照获取还是通过相册获取*/
    @SuppressLint("CheckResult")
    public void showSelectWay() {
        popWindowLoaderimg = new PopWindowLoader()
                .build(MineActivity.this, R.layout.popup_window_avatar, 0)
                .setAnimatorStyle(R.style.DialogFragmentAnimation)
                .showAtLocation(MineActivity.this, Gravity.BOTTOM, 0, 0);
        //拍照
        popWindowLoaderimg.bindClickListener(R.id.mine_camera, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera or gallery activity is started first and the chooser is dismissed
                // after; their results come back with codes 10002 and 10001.
                openCamera();
                popWindowLoaderimg.dismiss(MineActivity.this);
            }
        });
        //相册选择
        popWindowLoaderimg.bindClickListener(R.id.mine_gallery, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAvatarAlbum();
                popWindowLoaderimg.dismiss(MineActivity.this);
            }
        });
        //取消
        popWindowLoaderimg.bindClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowLoaderimg.dismiss(MineActivity.this);
            }
        });
    }


    /**
     * 打开头像相册
     */
    private void openAvatarAlbum() {
        // Single-image gallery with a 1:1 crop and compression; the result comes back with code
        // 10001 and is read in onActivityResult.
        PictureSelector.create(MineActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)
                .isGif(false)// 是否显示gif图片
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .forResult(10001);
        //结果回调onActivityResult code
    }
    /**
     * 打开相机
     */
    private void openCamera() {
        File fileDir;
        String dirPath;
        try {
            fileDir = null;
            // getExternalFilesDir can return null, which makes getAbsolutePath throw; the catch
            // then returns without opening the camera.
            dirPath = getExternalFilesDir(null).getAbsolutePath() + "/Camera/";
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String state = Environment.getExternalStorageState();
        // If external storage is not mounted, fileDir stays null and the method returns below
        // without launching the camera.
        if (Environment.MEDIA_MOUNTED.equals(state)) {// 如果存储卡可用
            fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                boolean mkdirs = fileDir.mkdirs();
            }
            // A millisecond timestamp gives each capture a new file name in this folder.
            fileDir = new File(dirPath + System.currentTimeMillis() + ".jpeg");
        }
        if (fileDir == null) {
            return;
        }
        // Records the capture path for later steps; startPhotoZoom replaces it with the crop
        // file's path.
        coverPath = fileDir.getPath();
        String fileProviderName = getPackageName() + ".fileProvider";
        // File Uris may not be shared from Android 7.0 on, so a FileProvider Uri with the
        // authority package name + ".fileProvider" is used, and it must match the app's provider
        // declaration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(mContext, fileProviderName, fileDir);
        } else {    // 否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(fileDir);
        }
        // On a device without a camera nothing is launched and the user gets no message.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            try {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 10002);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 结果回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:// 相册选择图片回调
                    List<LocalMedia> images;
                    images = PictureSelector.obtainMultipleResult(data);
                    // Path preference is the cropped file, then the compressed file, then the real
                    // path on Android 10 and up, else the plain path; an empty list uploads
                    // nothing.
                    if (images.size() >= 1) {
                        String imgPath;
                        if (images.get(0).getCutPath() != null) {
                            imgPath = images.get(0).getCutPath();
                        } else if (images.get(0).getCompressPath() != null) {
                            imgPath = images.get(0).getCompressPath();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imgPath = images.get(0).getRealPath();
                        } else {
                            imgPath = images.get(0).getPath();
                        }
                        upLoadAvatarData(imgPath);
                    }
                    break;
                case 10002:
                    // The camera result starts the crop on the file the camera wrote, through the
                    // imageUri that openCamera set.
                    startPhotoZoom(imageUri);
                    break;
                case CUT_PICTURE:
                    // After the crop, the upload uses coverPath, which startPhotoZoom pointed at
                    // the crop output; a null data intent skips the upload.
                    if (null != data) {
                        upLoadAvatarData(coverPath);
                    }
                    break;
                case 16061:
                    ToastUtil.shortShow("从设置页面返回");
                    break;
                case  10003:
                    if(data!=null){
                        Bundle bundle = data.getExtras();
                        // The name editor returns the new name under "cnname".
                        String result = bundle.getString("cnname");
                        informationFragment.setMinename(result);
                    }
                    break;
                default:break;
            }
        }
    }
    /**
     * 上传头像
     *
     * @param imgPath
     */
    private void upLoadAvatarData(String imgPath) {
        LogUtil.d(TAG, "--upLoadAvatarData--->" + imgPath);
        File file = new File(imgPath);
        // The file goes out as a multipart part named "files" with its own file name; the
        // presenter reports success through reportimgsucceed.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
        mPresenter.upimgfile(body);
    }
    /**
     * 调用相机裁剪，保存在SD卡中
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // A timestamp down to the second names the crop output inside lilyCroppedImg.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
        String fileTime = format.format(new Date());
        // 获取SD卡路径
        String path = getExternalFilesDir(null) + "/lilyCroppedImg/";
        File targetFile = new File(path);
        if (!targetFile.exists()) {
            boolean mkdirs = targetFile.mkdirs();
        }
        // 新建目标图片对象
        File fileSrc = new File(targetFile, fileTime + "_picture.jpeg");
        // An existing file with the same name is deleted so the crop writes into an empty target.
        if (fileSrc.exists()) {
            boolean delete = fileSrc.delete();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // imageUri and coverPath are replaced here, so the camera file is no longer referenced.
        // From Android 7.0 a file:// Uri may not leave the app, so the crop output goes through
        // the same FileProvider as the camera file.
        coverPath = fileSrc.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileProvider", fileSrc);
        } else {
            imageUri = Uri.fromFile(fileSrc);
        }
        // Lets the crop app read the source Uri and write the output on Android 7.0 and up (the
        // output Uri is granted through the clip data).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageUri));
        }
        // If no app handles the crop action, the user is told and no upload follows.
        try {
            // 设置剪裁
            intent.setDataAndType(uri, "image/*");
            // These extras ask for a square JPEG written to imageUri instead of being returned in
            // the intent (return-data false), which is why the CUT_PICTURE branch uploads from
            // coverPath.
            intent.putExtra("crop", "true");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            startActivityForResult(intent, CUT_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortShow("无法裁剪图片");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread count each time this screen returns to the front; the answer
        // arrives in getMessages.
        mPresenter.getUnReadMessage(1,0);
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // Only the avatar chooser is held in a field, so it is the only popup dismissed here.
        if (popWindowLoaderimg!=null)
            popWindowLoaderimg.dismiss(mContext);
    }
}
