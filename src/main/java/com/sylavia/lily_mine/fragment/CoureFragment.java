/*
 * Shows the teacher card for the logged-in user. initData asks the presenter for the user's info
 * by id, and getSuccess fills in the name, QR image, introduction and photo. It shows a default
 * panel instead when all four fields are null. The loading callbacks map to the base class loading
 * view, and the binding is dropped when the view is destroyed.
 */
package com.sylavia.lily_mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.base.LazyXFragment;
import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_mine.bean.Minebean;
import com.sylavia.lily_mine.component.DaggerFragmentComponent;
import com.sylavia.lily_mine.constract.InformationConstract;
import com.sylavia.lily_mine.databinding.FragmentMycourseBinding;
import com.sylavia.lily_mine.presenter.InformationPresenter;

public class CoureFragment extends LazyXFragment<InformationPresenter> implements InformationConstract.Ui {
    private FragmentMycourseBinding mViewBinding;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        // The binding is inflated without attaching, and its root is returned for the base class
        // to place.
        mViewBinding = FragmentMycourseBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    protected void initInject() {
        // mPresenter is set only by this injection, so it must be done before initData calls
        // getInformine.
        DaggerFragmentComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getInformine(InfoManager.getUserId());

    }
    @Override
    public void getSuccess(Minebean minebean) {
        String employeeName = minebean.getEmployeeName();
        String wacomQrcode = minebean.getWacomQrcode();
        String introduction=minebean.getIntroduction();
        String headPic = minebean.getHeadPic();
        // A default panel is shown only when all four fields are null; if any one is present the
        // card is shown, with a fallback for each field. Example: with only headPic set, the card
        // shows the placeholder name "教师", the detail "暂无", no QR image and the bound photo.
        if (employeeName == null && wacomQrcode == null&& introduction==null&& headPic==null) {
            mViewBinding.lyAccountDefult.setVisibility(View.VISIBLE);
            mViewBinding.lyAccountWhite.setVisibility(View.GONE);
        } else {
            mViewBinding.lyAccountDefult.setVisibility(View.GONE);
            mViewBinding.lyAccountWhite.setVisibility(View.VISIBLE);

            if (employeeName == null) {
                mViewBinding.teacherName.setText("教师");
            } else {
                mViewBinding.teacherName.setText(minebean.getEmployeeName());
            }
            // Images are bound only for non-null URLs; otherwise the image view keeps whatever it
            // already shows.
            if (wacomQrcode != null) {
                ImageBinder.bind(mViewBinding.teacherId, wacomQrcode);
            }
            if (introduction == null) {
                mViewBinding.teacherDetail.setText("暂无");
            } else {
                mViewBinding.teacherDetail.setText(introduction);
            }
            if (headPic != null) {
                ImageBinder.bind(mViewBinding.teacherImg, headPic);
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

    /**
     * A network failure changes nothing on this screen.
     */
    @Override
    public void networkFailed() {

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The binding is cleared so the destroyed view is not held; no method here may touch
        // mViewBinding after this point.
        mViewBinding = null;
    }
}
