/*
 * Feeds a RecyclerView with a list of study weeks, optionally preceded by one header cell and
 * followed by one footer cell. Callers turn the header and footer on or off with
 * setHeader/setFooter or the remove methods, and supply the weeks with setmData, which refreshes
 * the whole list. getItemCount and getItemViewType derive positions from the same two counts: the
 * header takes the first slot, weeks follow offset by the header count, and the footer takes the
 * last slot. onCreateViewHolder inflates one of three layouts by view type. onBindViewHolder fills
 * the header according to headerDisplayType, and each week cell according to its status and its
 * two lesson-group counts. Taps on a week's two lesson areas open the lesson list screen through
 * ARouter, while a type-1 header tap first uploads a study-instruction record and then opens a
 * video screen with the stored video addresses.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_base.networkwatcher.NetworkUtils;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.CircleImageView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.bean.WeekBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

    //1    场景：
    //       周列表是根布局RecyclerView，包含周列表、尾部、头部，尾部为固定UI，头部有两种状态（不同UI）
    //
    //    2    用法：
    //       UI显示：setHeader()、setFooter()，如不设置即：removeFooter()、removeHeader()
    //       头部状态：setHeaderDisplayType(Integer)，  1为如何上课，其他为暂无内容，默认为3
    //
    //    Bug排查：若头部有两种UI，可判断headerDisplayType对应显示
    public class WeekListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String TAG = WeekListAdapter.class.getSimpleName();
        /**
         * Used for inflation, screen metrics, resource colours and the network check, and kept for
         * the adapter's whole lifetime.
         */
        private Context mContext;
        /**
         * Week rows in display order; must be set through setmData before the list first asks for
         * a count, because getItemCount and getItemViewType call size() on it with no null check.
         */
        private List<WeekBean.WeekStudyRespListBean> mData;//数据对象的集合
        private OnItemClickListener onItemClickListener;
        /**
         * Video addresses passed as the ccVideo and aliVideo extras when the header opens the
         * video screen; either is still null if its setter was never called.
         */
        private String headerCCVideo, headerAliVideo;
    
        /**
         * Replaces the list reference and redraws every cell, including header and footer, since
         * notifyDataSetChanged carries no position detail.
         */
        public void setmData(List<WeekBean.WeekStudyRespListBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }
    
        /**
         * Only stores the value; it is read when the header is tapped, so it can be set any time
         * before that tap without rebinding.
         */
        public void setHeaderCCVideo(String ccVideo) {
            this.headerCCVideo = ccVideo;
        }
    
        public void setHeaderAliVideo(String aliVideo) {
            this.headerAliVideo = aliVideo;
        }
    
        /**
         * Every view creation and bind reads resources and the inflater through this context, so
         * it must stay usable while the list is shown.
         */
        public WeekListAdapter(Context context) {
            mContext = context;
        }
    
        //初始footer数0，header数0
        private int mFooterCount = 0, mHeaderCount = 0;
    
        /**
         * 移除footer
         */
        public void removeFooter() {
            // Does not notify the RecyclerView, so the caller must trigger a refresh, for example
            // through setmData, before the change shows.
            mFooterCount = 0;
        }
    
    
        /**
         * 移除header
         */
        public void removeHeader() {
            // Like removeFooter, this only changes the count; positions shift by one only after
            // the next refresh.
            mHeaderCount = 0;
        }
    
    
        /**
         * Header count is either 0 or 1; calling this twice still gives a single header.
         */
        public void setHeader() {
            mHeaderCount = 1;
        }
    
        /**
         * Footer count is either 0 or 1, and the footer always sits after the last week.
         */
        public void setFooter() {
            mFooterCount = 1;
        }
    
        //数据数加上footer数和header数
        @Override
        public int getItemCount() {
            // Example: three weeks with header and footer set gives 3 + 1 + 1 = 5 positions; an
            // empty week list with both set gives 2.
            return mData.size() + mFooterCount + mHeaderCount;
        }
    
    
        //决定 footerPosition
        public int getFooterCount() {
            return mFooterCount;
        }
    
    
        //决定 headerPosition
        public int getHeaderCount() {
            return mHeaderCount;
        }
    
    
        /**
         * The three view-type codes returned by getItemViewType and matched in onCreateViewHolder;
         * they only need to be distinct from each other.
         */
        private final static int WEEK_LIST_ITEM = 0;      //Item布局
        private final static int FOOTER_ITEM = 1;        //footer布局 默认为1
        private final static int HEADER_ITEM = 2;        //header布局 默认为2
    
        /**
         * Compared with 1 in onBindViewHolder; any other value, including the default 3, selects
         * the no-content header.
         */
        private Integer headerDisplayType = 3;  //1:如何上课（播放视频）；其他:暂无内容
    
        /**
         * Takes effect on the next bind of the header cell, since the setter itself does not
         * notify the adapter.
         */
        public void setHeaderDisplayType(Integer headerDisplayType) {
            this.headerDisplayType = headerDisplayType;
        }
    
    
        @Override
        public int getItemViewType(int position) {//告知布局类型，以及加载对象
            // Trace with header on, three weeks and footer on: position 0 is the header, 1 to 3
            // are weeks, and position 4 satisfies 4 >= 3 + 1 so it is the footer. With both counts
            // zero every position is a week cell.
            int dataItemCount = mData.size();
            if (mHeaderCount != 0 && position < mHeaderCount) {
                //headerView
                return HEADER_ITEM;
            } else if (mFooterCount != 0 && position >= (dataItemCount + mHeaderCount)) {
                //footerView  , 决定了 getViewType
                return FOOTER_ITEM;
            } else {
                return WEEK_LIST_ITEM;
            }
        }
    
    
        /**
         * 1.用于为RecyclerView加载每一项Item的布局文件
         * 2.这个方法返回一个继承自RecyclerView.ViewHolder的子类对象，需要的参数有item布局的实例，这里可以直接传入item布局的id,在方法内部加载布局文件
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView;
            // Every cell, whatever its type, gets the same size: a third of the screen width and
            // the full screen height. For example, 1080 x 2340 pixels gives 360 x 2340.
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels; //获取屏幕的宽度以及高度
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            final LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rvParams.width = screenWidth / 3;
            rvParams.height = screenHeight;
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflating with attachToRoot false lets the RecyclerView attach the view itself; the
            // explicit params set next then override the layout root's own size.
            if (viewType == WEEK_LIST_ITEM) {
                //WEEK_LIST_ITEM == 0
                rootView = layoutInflater.inflate(R.layout.item_week_list, parent, false);
                rootView.setLayoutParams(rvParams);
                return new WeekRvViewHolder(rootView);
            } else if (viewType == FOOTER_ITEM) {
                //FOOTER_ITEM == 1
                rootView = layoutInflater.inflate(R.layout.item_week_list_footer, parent, false);
                rootView.setLayoutParams(rvParams);
                return new FooterHolder(rootView);
            } else {
                //HEADER_ITEM = 2
                rootView = layoutInflater.inflate(R.layout.item_week_list_header, parent, false);
                rootView.setLayoutParams(rvParams);
                return new HeaderHolder(rootView);
            }
        }
    
    
        /**
         * 1.负责为我们的Item项绑定数据响应点击事件等到响应逻辑
         * 2.第二个参数为当前点击的ViewHolder在List中的位置索引
         */
    
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Each header branch sets background, caption and click listener together, so a
            // recycled header holder never keeps anything from an earlier display type.
            if (holder instanceof HeaderHolder) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Type 1 turns the header into a how-to-study button; any other value shows a
                // no-content banner whose tap only repeats that message.
                if (headerDisplayType == 1) {
                    headerHolder.rlHeader.setBackgroundResource(R.mipmap.week_how_to_study);
                    headerHolder.tvWeekHeader.setText("如何上课?");
                    // setOnClickListener replaces any earlier listener, so rebinding the same
                    // holder never stacks handlers.
                    headerHolder.rlHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When AntiShakeUtil.check returns true for this view, the tap is
                            // dropped before any upload starts.
                            if (AntiShakeUtil.check(v)) {
                                return;
                            }
                            // The instruction upload has to succeed before the video opens. On
                            // error a toast is shown instead.
                            RetrofitHelper.getInstance().uploadStudyInstruction(InfoManager.getUserId())
                                    .compose(RxUtil.observeOnMainThread())
                                    .subscribe(new RetrofitObserver<>(new ApiResultOnlyCallback() {
                                        @Override
                                        public void success() {
                                            // The network is checked again after the upload
                                            // reports success, and the video screen opens only if
                                            // a connection is available at that moment.
                                            if (!NetworkUtils.isAvailable(mContext)) {
                                                ToastUtil.shortShow("网络异常，请检查网络设置");
                                            } else {
                                                //点击跳播放视频
                                                ARouter.getInstance().build("/element/SimpleVideoActivity")
                                                        .withString("ccVideo", headerCCVideo)
                                                        .withString("aliVideo", headerAliVideo)
                                                        .navigation();
                                            }
                                        }
    
                                        @Override
                                        public void error(Exception e) {
                                            // Any failure of the upload, not only a lost
                                            // connection, shows the same network message, and the
                                            // video is not opened.
                                            ToastUtil.shortShow("网络异常，请检查网络设置");
                                        }
    
                                        @Override
                                        public void onDisposable(Disposable d) {
    
                                        }
                                    }, false));
    
                        }
                    });
                } else {
                    headerHolder.rlHeader.setBackgroundResource(R.mipmap.week_header_no_lesson);
                    headerHolder.tvWeekHeader.setText("暂无内容");
                    headerHolder.rlHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShakeUtil.check(v)) {
                                return;
                            }
                            // The no-content header only shows a toast and makes no network call.
                            ToastUtil.shortShow("暂无内容");
                        }
                    });
                }
            } else if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
            } else if (holder instanceof WeekRvViewHolder) {
                WeekRvViewHolder weekHolder = (WeekRvViewHolder) holder;
                // Week cells are offset by the header count: with a header, position 1 reads mData
                // index 0; without one, position 0 does.
                weekHolder.tvWeek.setText(mData.get(position - mHeaderCount).getName());
                ImageBinder.bind(weekHolder.civVoice, "", R.mipmap.list_purple_kid);
                ImageBinder.bind(weekHolder.civRead, "", R.mipmap.list_red_kid);
                // Status 0 renders a locked week, status 1 an open week with its lock date, and
                // status 2 a week that unlocks later. Any other value matches no case, so the text
                // and backgrounds from the holder's previous bind stay as they were.
                switch (mData.get(position - mHeaderCount).getStatus()) {
                    case 0:
                        // Locked weeks still show both lesson labels in white with their small
                        // masks hidden, while the overlay mask covers the whole cell.
                        weekHolder.rlItem.setBackgroundResource(R.mipmap.week_item_locked);
                        weekHolder.tvLessonCount.setVisibility(View.GONE);
                        weekHolder.tvLockTime.setText("已锁定");
                        weekHolder.rlItemMask.setVisibility(View.VISIBLE);
                        weekHolder.tvVoice.setText("语课");
                        weekHolder.tvVoice.setTextColor(mContext.getResources().getColor(R.color.white_color));
                        weekHolder.ivVoiceMask.setVisibility(View.GONE);
                        weekHolder.tvRead.setText("阅课");
                        weekHolder.tvRead.setTextColor(mContext.getResources().getColor(R.color.white_color));
                        weekHolder.ivReadMask.setVisibility(View.GONE);
    
                        break;
                    case 1:
                        // The lock timestamp is formatted by SystemUtil.timeStamp2Date2 before the
                        // branches, and every branch except the no-lesson one shows it with the
                        // lock suffix.
                        String lockDstr = SystemUtil.timeStamp2Date2(mData.get(position - mHeaderCount).getLockTime());
                        // Needs at least two entries in the week's lesson list, at indexes 0 and
                        // 1; fewer throw IndexOutOfBoundsException. With non-negative counts the
                        // four branches cover every case: both groups have lessons, only index 0,
                        // only index 1, or neither.
                        if (mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getTotalLessonNum() > 0
                                && mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(1).getTotalLessonNum() > 0) {
                            weekHolder.rlItem.setBackgroundResource(R.mipmap.week_item_unlocking);
                            weekHolder.llVoiceRead.setVisibility(View.VISIBLE);
                            weekHolder.tvLockTime.setText(lockDstr + "锁定");
                            weekHolder.tvVoice.setTextColor(mContext.getResources().getColor(R.color.white_color));
                            weekHolder.ivVoiceMask.setVisibility(View.GONE);
                            weekHolder.tvRead.setTextColor(mContext.getResources().getColor(R.color.white_color));
                            weekHolder.ivReadMask.setVisibility(View.GONE);
                        } else if (mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getTotalLessonNum() > 0
                                && mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(1).getTotalLessonNum() == 0) {
                            // Only the index-0 group has lessons, so the voice label stays white
                            // while the read label gets the no-lesson colour and its mask is
                            // shown.
                            weekHolder.rlItem.setBackgroundResource(R.mipmap.week_item_voice_unlock);
                            weekHolder.llVoiceRead.setVisibility(View.VISIBLE);
                            weekHolder.tvLockTime.setText(lockDstr + "锁定");
                            weekHolder.tvVoice.setTextColor(mContext.getResources().getColor(R.color.white_color));
                            weekHolder.ivVoiceMask.setVisibility(View.GONE);
                            weekHolder.tvRead.setTextColor(mContext.getResources().getColor(R.color.weekItemNoLesson));
                            weekHolder.ivReadMask.setVisibility(View.VISIBLE);
                        } else if (mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getTotalLessonNum() == 0
                                && mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(1).getTotalLessonNum() > 0) {
                            weekHolder.rlItem.setBackgroundResource(R.mipmap.week_item_read_unlock);
                            weekHolder.llVoiceRead.setVisibility(View.VISIBLE);
                            weekHolder.tvLockTime.setText(lockDstr + "锁定");
                            weekHolder.tvVoice.setTextColor(mContext.getResources().getColor(R.color.weekItemNoLesson));
                            weekHolder.ivVoiceMask.setVisibility(View.VISIBLE);
                            weekHolder.tvRead.setTextColor(mContext.getResources().getColor(R.color.white_color));
                            weekHolder.ivReadMask.setVisibility(View.GONE);
                        } else if (mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getTotalLessonNum() == 0
                                && mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(1).getTotalLessonNum() == 0) {
                            // With no lessons in either group, the voice/read row is hidden and a
                            // rest message replaces the lock date.
                            weekHolder.rlItem.setBackgroundResource(R.mipmap.week_item_no_lesson);
                            weekHolder.llVoiceRead.setVisibility(View.GONE);
                            weekHolder.tvLockTime.setText("休息一下吧!");
    
                        }
    
                        weekHolder.tvLessonCount.setVisibility(View.GONE);
                        weekHolder.tvLessonCount.setText("(共" + mData.get(position - mHeaderCount).getTotalLessonNum() + "节)");
    
                        // The labels follow whichever entry has type 100. If index 0 has it, index
                        // 0 counts as voice and index 1 as read; otherwise the two are swapped.
                        // Example: index 0 type 100 with 3 lessons and index 1 with 2 gives 语课(3节)
                        // and 阅课(2节).
                        SpannableString stringVoice, stringRead;
                        if (mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getType() == 100) {
                            stringVoice = new SpannableString("语课(" + mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getTotalLessonNum() + "节)");
                            stringRead = new SpannableString("阅课(" + mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(1).getTotalLessonNum() + "节)");
    
                        } else {
                            stringVoice = new SpannableString("语课(" + mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(1).getTotalLessonNum() + "节)");
                            stringRead = new SpannableString("阅课(" + mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getTotalLessonNum() + "节)");
                        }
                        // The span starts at index 2, just after the two-character label, so in
                        // 语课(3节) only (3节) is drawn at 0.8 of normal size.
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                        stringVoice.setSpan(sizeSpan, 2, stringVoice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        stringRead.setSpan(sizeSpan, 2, stringRead.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        weekHolder.tvVoice.setText(stringVoice);
                        weekHolder.tvRead.setText(stringRead);
                        // Open weeks hide the whole-cell mask that statuses 0 and 2 show.
                        weekHolder.rlItemMask.setVisibility(View.GONE);
                        break;
                    case 2:
                        weekHolder.rlItem.setBackgroundResource(R.mipmap.week_item_will_unlock);
                        weekHolder.tvLessonCount.setVisibility(View.GONE);
                        // For weeks not yet open, the unlock timestamp rather than the lock
                        // timestamp is formatted and shown with the unlock suffix.
                        String unlockDstr = SystemUtil.timeStamp2Date2(mData.get(position - mHeaderCount).getUnlockTime());
                        weekHolder.tvLockTime.setText(unlockDstr + "解锁");
                        weekHolder.rlItemMask.setVisibility(View.VISIBLE);
                        weekHolder.llVoiceRead.setVisibility(View.VISIBLE);
    
                        weekHolder.tvVoice.setText("语课");
                        weekHolder.tvRead.setText("阅课");
    
                        break;
                }
                // Statuses 0 and 1 both open the lesson list here, and status 2 only shows a hint
                // to study unlocked content; other statuses do nothing on tap.
                weekHolder.llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShakeUtil.check(v)) {
                            return;
                        }
                        if (mData.get(position - mHeaderCount).getStatus() == 1 || mData.get(position - mHeaderCount).getStatus() == 0) {
                            // Only the index-0 group's count gates this tap. A zero count shows a
                            // no-voice-lesson toast, and a positive one stores a false read flag
                            // in InfoManager before navigating with weekId, classId and type 100.
                            if (mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(0).getTotalLessonNum() > 0) {
                                InfoManager.setIsReadForLesson(false);
                                ARouter.getInstance().build("/study/LessonListActivity")
                                        .withLong("weekId", mData.get(position - mHeaderCount).getWeekId())
                                        .withLong("classId", mData.get(position - mHeaderCount).getClassId())
                                        .withInt("type", 100)
                                        .navigation();
                            } else {
                                ToastUtil.shortShow("本周没有语课哦");
                            }
                        } else if (mData.get(position - mHeaderCount).getStatus() == 2) {
                            ToastUtil.shortShow("请学习已解锁内容");
                        }
                    }
                });
                // Mirrors the voice handler, but uses index 1's count, stores a true read flag and
                // passes type 101.
                weekHolder.llRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShakeUtil.check(v)) {
                            return;
                        }
                        if (mData.get(position - mHeaderCount).getStatus() == 1 || mData.get(position - mHeaderCount).getStatus() == 0) {
                            if (mData.get(position - mHeaderCount).getWeekLessonStudyRespList().get(1).getTotalLessonNum() > 0) {
                                InfoManager.setIsReadForLesson(true);
                                ARouter.getInstance().build("/study/LessonListActivity")
                                        .withLong("weekId", mData.get(position - mHeaderCount).getWeekId())
                                        .withLong("classId", mData.get(position - mHeaderCount).getClassId())
                                        .withInt("type", 101)
                                        .navigation();
                            } else {
                                ToastUtil.shortShow("本周没有阅课哦");
                            }
                        } else if (mData.get(position - mHeaderCount).getStatus() == 2) {
                            ToastUtil.shortShow("请学习已解锁内容");
                        }
                    }
                });
            }
    
    
        }
    
    
        /**
         * Looks up every child view once when the holder is created, so each bind only sets
         * properties on the cached references.
         */
        private class WeekRvViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlItem;
            LinearLayout llWeek, llVoiceRead, llVoice, llRead, llLockTime;
            TextView tvWeek, tvLessonCount;
            ConstraintLayout clVoiceRead;
            CircleImageView civVoice;
            TextView tvVoice;
            ImageView ivVoiceMask;
            CircleImageView civRead;
            TextView tvRead;
            ImageView ivReadMask;
            TextView tvLockTime;
            RelativeLayout rlItemMask;
    
            public WeekRvViewHolder(@NonNull View itemView) {
                super(itemView);
    
                rlItem = itemView.findViewById(R.id.rl_item);
                llWeek = itemView.findViewById(R.id.ll_week);
                tvWeek = itemView.findViewById(R.id.tv_week);
                tvLessonCount = itemView.findViewById(R.id.tv_lesson_count);
                clVoiceRead = itemView.findViewById(R.id.cl_voice_read);
                llVoiceRead = itemView.findViewById(R.id.ll_voice_read);
                llVoice = itemView.findViewById(R.id.ll_voice);
                civVoice = itemView.findViewById(R.id.iv_voice);
                tvVoice = itemView.findViewById(R.id.tv_voice);
                ivVoiceMask = itemView.findViewById(R.id.iv_voice_mask);
                llRead = itemView.findViewById(R.id.ll_read);
                civRead = itemView.findViewById(R.id.iv_read);
                tvRead = itemView.findViewById(R.id.tv_read);
                ivReadMask = itemView.findViewById(R.id.iv_read_mask);
                llLockTime = itemView.findViewById(R.id.ll_lock_time);
                tvLockTime = itemView.findViewById(R.id.tv_lock_time);
                rlItemMask = itemView.findViewById(R.id.rl_item_mask);
            }
        }
    
    
        /**
         * The footer has fixed content, so the holder only looks up its root layout and the bind
         * sets nothing on it.
         */
        private class FooterHolder extends RecyclerView.ViewHolder {//footer显示footertext
            RelativeLayout rlWeekItemFooter;
    
            public FooterHolder(@NonNull View itemView) {
                super(itemView);
                rlWeekItemFooter = itemView.findViewById(R.id.rl_week_item_footer);
            }
        }
    
    
        /**
         * Holds the clickable header container and its caption, both rewritten on every header
         * bind.
         */
        private class HeaderHolder extends RecyclerView.ViewHolder {//header显示headerText
            RelativeLayout rlHeader;
            TextView tvWeekHeader;
    
            public HeaderHolder(@NonNull View itemView) {
                super(itemView);
                rlHeader = itemView.findViewById(R.id.rl_header);
                tvWeekHeader = itemView.findViewById(R.id.tv_week_header);
            }
        }
    
    
        /**
         * 该项响应监听接口
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }
    
    
        public interface OnItemClickListener {
            void onItemClick(String status, String week);
        }
    }
