/*
 * Shows the user's profile: avatar, name, sex and birthday. initData requests the profile through
 * the presenter and keeps the host MineActivity. getSuccess copies the phone and names into the
 * stored User and fills the views. Both success and network failure fire ShowSelectListener. Taps
 * on the profile rows are debounced and passed to the host activity, and the public setters let
 * outside code update single fields.
 */
package com.sylavia.lily_mine.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.base.LazyXFragment;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.TimeUtil;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.activity.MineActivity;
import com.sylavia.lily_mine.bean.Minebean;
import com.sylavia.lily_mine.component.DaggerFragmentComponent;
import com.sylavia.lily_mine.constract.InformationConstract;
import com.sylavia.lily_mine.databinding.FragmentMyinformationBinding;
import com.sylavia.lily_mine.presenter.InformationPresenter;

import java.text.ParseException;

public class InformationFragment extends LazyXFragment<InformationPresenter> implements InformationConstract.Ui, View.OnClickListener {
    private FragmentMyinformationBinding mViewBinding;
    private MineActivity mineActivity;//得到activity的引用，点击后直接调用activity里面的方法
    //请求成功或失败时回调通知外部
    private ShowSelectListener mListener;

    /**
     * Fired from both getSuccess and networkFailed, so the listener learns that the request
     * finished whatever its result.
     */
    public interface ShowSelectListener {
        void show();
    }

    /**
     * May stay null; both callers check for null before firing.
     */
    public void setShowSelectListener(ShowSelectListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        mViewBinding = FragmentMyinformationBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    protected void initInject() {
        DaggerFragmentComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The sex and birthday entries each have a label and a row that call the same activity
        // method, so either tap works.
        mViewBinding.minesexline.setOnClickListener(this);
        mViewBinding.minePicture.setOnClickListener(this);
        mViewBinding.minebirthday.setOnClickListener(this);
        mViewBinding.minebirthdayline.setOnClickListener(this);
        mViewBinding.minesex.setOnClickListener(this);
        mViewBinding.mineChangename.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getInformine(InfoManager.getUserId());
        mineActivity = (MineActivity) getActivity();


    }

    public void setUserAvatar(String url) {
        // The avatar is bound only when a context is attached and the URL is not empty; otherwise
        // the current image is kept.
        if (getContext() != null&&StringUtils.isNotEmpty(url)) {
            ImageBinder.bind(mViewBinding.minepicture, url);
        }
    }

    public void setMinename(String url) {
        if (url != null) {
            mViewBinding.minename.setText(url);
        }
    }

    /**
     * A null birthday shows the prompt text. Otherwise the compound drawables are removed and the
     * value is shown as it is.
     */
    public void setMinebirthday(String url) {
        if (url != null) {
            mViewBinding.minebirthday.setCompoundDrawables(null, null, null, null);
            mViewBinding.minebirthday.setText("" + url);
        } else {
            mViewBinding.minebirthday.setText("设置一下生日吧");
        }
    }

    public void setMinesex(String url) {
        if (url != null) {
            mViewBinding.minesex.setText(url);
        }
    }


    @Override
    public void networkFailed() {
        if (mListener != null) {
            mListener.show();
        }
    }

    @Override
    public void getSuccess(Minebean minebean) {
        if (mListener != null) {
            mListener.show();
        }
        // The stored User gets the fetched phone and names before any view is updated.
        User user = InfoManager.getUser();
        user.setPhone(minebean.getPhone(), true);
        user.setNickName(minebean.getCnName(), true);
        user.setEnglishName(minebean.getEnName(), true);

        // The later cnName block sets the final name text. Example: a stored username of "Amy" and
        // a cnName of "李" end as "李", and a null cnName ends as an empty string.
        if (StringUtils.isNotEmpty(InfoManager.getUsername())) {
            mViewBinding.minename.setText(InfoManager.getUsername());
        } else {
            String minenames = minebean.getCnName();
            mViewBinding.minename.setText(minenames);
        }

        // Code 1 and code 2 each map to a fixed label, and any other value shows the not-filled
        // label; every branch removes the compound drawables.
        int sex = minebean.getSex();
        if (sex == 1) {
            mViewBinding.minesex.setCompoundDrawables(null, null, null, null);
            mViewBinding.minesex.setText("男");
        } else if (sex == 2) {
            mViewBinding.minesex.setCompoundDrawables(null, null, null, null);
            mViewBinding.minesex.setText("女");
        } else {
            mViewBinding.minesex.setCompoundDrawables(null, null, null, null);
            mViewBinding.minesex.setText("未填写");
        }
        if (minebean.getCnName() == null) {
            mViewBinding.minename.setText("");
        } else {
            mViewBinding.minesex.setCompoundDrawables(null, null, null, null);
            mViewBinding.minename.setText(minebean.getCnName());
        }
        String url = minebean.getHeadImg();
        Log.i("mine", "getSucceed: " + url);
        if (url != null) {
            ImageBinder.bind(mViewBinding.minepicture, url);
        }
        // A birthday of 0 leaves the view unchanged. Any other value is formatted as yyyy-MM-dd,
        // and a ParseException is only printed.
        if (minebean.getBirthday() != 0) {
            try {
                mViewBinding.minebirthday.setCompoundDrawables(null, null, null, null);
                mViewBinding.minebirthday.setText(TimeUtil.longToString(minebean.getBirthday(), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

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
        // Taps that come too quickly after the previous one are dropped, so an activity action
        // does not open twice.
        if (SystemUtil.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.mine_picture) {
            // Each action runs on the mineActivity reference that initData saved.
            mineActivity.easypersmissionMine();
        } else if (id == R.id.mine_changename) {
            mineActivity.complimentname();
        } else if (id == R.id.minebirthdayline) {
            mineActivity.complinentBirthday();

        } else if (id == R.id.minesexline) {
            mineActivity.complinentSex();

        } else if (id == R.id.minesex) {
            mineActivity.complinentSex();
        } else if (id == R.id.minebirthday) {
            mineActivity.complinentBirthday();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The binding is cleared when the view is destroyed; later calls to the public setters
        // must not happen.
        mViewBinding = null;
    }


}
