/*
 * Shows a user's coin account: current and past totals plus two cached record lists, switched by
 * two tab buttons. initData wires the click listeners, sends two presenter requests for the
 * logged-in user id and builds the RecyclerView. The presenter callbacks store each record set in
 * its own cache. isConsumerTab decides whether incoming get-records are shown at once. A tab click
 * copies the chosen cache into mData, the list given to AccountsAdapter, or shows the empty panel
 * with a tip text.
 */
package com.sylavia.lily_mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.base.LazyXFragment;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.adapter.AccountsAdapter;
import com.sylavia.lily_mine.bean.AccountsBean;
import com.sylavia.lily_mine.component.DaggerFragmentComponent;
import com.sylavia.lily_mine.constract.AccountsConstract;
import com.sylavia.lily_mine.databinding.FragmentMyaccountBinding;
import com.sylavia.lily_mine.presenter.AccountsPersenter;

import java.util.ArrayList;
import java.util.List;

public class AccountsFragment extends LazyXFragment<AccountsPersenter> implements AccountsConstract.Ui, View.OnClickListener {
    private FragmentMyaccountBinding mViewBinding;
    private final String TAG = AccountsFragment.class.getSimpleName();
    /**
     * True while the tips panel lyAccounttips is visible; it starts false to match a hidden panel
     * and flips on every tap of the tips icon.
     */
    private boolean isTips = false;
    /**
     * True while the consumer-records tab is selected; getInfoSuccess reads it so that newly
     * arrived get-records do not replace the list while the other tab is showing.
     */
    private boolean isConsumerTab = false;

    /**
     * The list handed to the adapter; tab switches and getInfoSuccess clear and refill it from one
     * of the two caches below.
     */
    private List<AccountsBean.CoinLogsBean> mData;
    private AccountsAdapter accountsAdapter;

    /**
     * Both caches start empty, so a tab tap before any response shows the empty panel; the
     * callbacks later replace them with the list held by the bean.
     */
    private List<AccountsBean.CoinLogsBean> mDataGetRecords = new ArrayList<>();
    private List<AccountsBean.CoinLogsBean> mDataConsumerRecords = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        mViewBinding = FragmentMyaccountBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    protected void initInject() {
        // Builds the Dagger component from the app-wide component and this fragment's module, then
        // injects mPresenter, which initData uses right away.
        DaggerFragmentComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mViewBinding.ivAccountTips.setOnClickListener(this);
        mViewBinding.btnGetrecords.setOnClickListener(this);
        mViewBinding.btnConsumerrecords.setOnClickListener(this);
        // Each request passes the user id and an int array to the presenter, one array per record
        // list.
        mPresenter.setStudentRecordId(InfoManager.getUserId(), new int[]{1});
        mPresenter.setConsumerRecordId(InfoManager.getUserId(), new int[]{3, 5});
        // mData and accountsAdapter only exist after this call, and getInfoSuccess and both tab
        // clicks write to them.
        initSceneList();
    }

    private void initSceneList() {
        mData = new ArrayList<>();
        accountsAdapter = new AccountsAdapter();
        // A vertical, non-reversed list, with one row per coin log entry.
        mViewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mViewBinding.recyclerview.setAdapter(accountsAdapter);
        accountsAdapter.setmData(mData);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_account_tips) {
            // Each tap toggles the tips panel between VISIBLE and GONE, keeping it in step with
            // isTips.
            if (!isTips) {
                isTips = true;
                mViewBinding.lyAccounttips.setVisibility(View.VISIBLE);
            } else {
                isTips = false;
                mViewBinding.lyAccounttips.setVisibility(View.GONE);
            }

        } else if (id == R.id.btn_getrecords) {
            // Get tab: its button gets the orange background and white text, the other button
            // loses its background and turns gray, then the cached get-records or the empty panel
            // is shown.
            isConsumerTab = false;
            mViewBinding.btnGetrecords.setBackgroundResource(R.drawable.shape_mineaccount_orange);
            if (getContext() != null) {
                mViewBinding.btnGetrecords.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
            }

            mViewBinding.btnConsumerrecords.setBackground(null);
            mViewBinding.btnConsumerrecords.setTextColor(ContextCompat.getColor(getContext(), R.color.text_shallow_gray_color));
            // A non-empty cache hides the empty panel and refills mData. A null or empty cache
            // hides the list and shows rlAccountsKid with the no-records tip.
            if (mDataGetRecords != null && mDataGetRecords.size() > 0) {
                mViewBinding.rlAccountsKid.setVisibility(View.GONE);
                mViewBinding.recyclerview.setVisibility(View.VISIBLE);
                mData.clear();
                mData.addAll(mDataGetRecords);
                accountsAdapter.setmData(mData);
            } else {
                mViewBinding.recyclerview.setVisibility(View.GONE);
                mViewBinding.rlAccountsKid.setVisibility(View.VISIBLE);
                mViewBinding.tvTips.setText("暂无记录");
            }
        } else if (id == R.id.btn_consumerrecords) {
            // The same steps as the get tab with the two buttons swapped, and the consumer cache
            // as the source.
            mViewBinding.btnGetrecords.setBackground(null);
            if (getContext() != null) {
                mViewBinding.btnConsumerrecords.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
                mViewBinding.btnGetrecords.setTextColor(ContextCompat.getColor(getContext(), R.color.text_shallow_gray_color));
            }
            isConsumerTab = true;
            mViewBinding.btnConsumerrecords.setBackgroundResource(R.drawable.shape_mineaccount_orange);
            if (mDataConsumerRecords != null && mDataConsumerRecords.size() > 0) {
                mViewBinding.rlAccountsKid.setVisibility(View.GONE);
                mViewBinding.recyclerview.setVisibility(View.VISIBLE);
                mData.clear();
                mData.addAll(mDataConsumerRecords);
                accountsAdapter.setmData(mData);
            } else {
                mViewBinding.recyclerview.setVisibility(View.GONE);
                mViewBinding.rlAccountsKid.setVisibility(View.VISIBLE);
                mViewBinding.tvTips.setText("暂无记录");
            }
        }
    }

    @Override
    public void getInfoSuccess(AccountsBean accountsBean) {
        // Both totals are written on every response, whichever tab is active.
        mViewBinding.tvCurrtotal.setText(accountsBean.getCurrTotal());
        mViewBinding.tvMineCount.setText(accountsBean.getPastTotal());
        // The old get-records are dropped first. If the response has no logs and the get tab is
        // showing, only the empty panel appears. Otherwise the cache takes the new list and mData
        // is refilled only on the get tab. Example: with the consumer tab active and 4 logs
        // returned, the cache holds 4 and they appear on the next tap of the get tab.
        mDataGetRecords.clear();
        if (accountsBean.getCoinLogs().size() == 0 && !isConsumerTab) {
            mViewBinding.recyclerview.setVisibility(View.GONE);
            mViewBinding.rlAccountsKid.setVisibility(View.VISIBLE);
        } else {
            mDataGetRecords = accountsBean.getCoinLogs();
            if (!isConsumerTab) {
                mData.clear();
                mData.addAll(mDataGetRecords);
                accountsAdapter.setmData(mData);
            }
        }

    }

    @Override
    public void getConsumerRecords(AccountsBean accountsBean) {
        // Consumer records are only cached here; nothing is drawn until the consumer tab is
        // tapped.
        mDataConsumerRecords.clear();
        mDataConsumerRecords = accountsBean.getCoinLogs();
    }


    /**
     * The loading and failure hooks do nothing on this screen, so no loading view is shown.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hidLoading() {
    }

    @Override
    public void networkFailed() {
    }


}
