/*
 * Message center that pages through notification messages five at a time through MessagePresenter
 * and shows them in a RecyclerView inside a refresh layout. pageNum holds the next page to
 * request: onRefresh resets it to 1, and getSuccess either replaces the list (page 1) or appends
 * to it, then advances the counter. Tapping an unread item marks it read locally and reports that
 * single id to the presenter. A delete button switches the adapter into edit mode, where check
 * boxes toggle items; click removes the checked items locally and asks the presenter to delete
 * their ids, and deleteSuccess reloads from page 1.
 */
package com.sylavia.lily_login.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.utils.DensityUtils;
import com.sylavia.lily_base.utils.LayoutUtils;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.viewutils.CustomNoDataView;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.adapter.MessageListAdapter;
import com.sylavia.lily_login.bean.NotifyMessage;
import com.sylavia.lily_login.component.DaggerActivityComponent;
import com.sylavia.lily_login.constract.MessageConstract;
import com.sylavia.lily_login.presenter.MessagePresenter;
import com.sylavia.lily_login.widget.SpacesItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//消息中心activity
@Route(path = "/login/MessageActivity")
public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageConstract.Ui, View.OnClickListener,
        OnRefreshListener,
        OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener {
    private MessageListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private CustomNoDataView mNoDataView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The page number sent on the next request. Starting from 1 after a refresh, each successful
     * response moves it up by one.
     */
    private int pageNum;
    private LinearLayout mMessageDelete;
    /**
     * Holds the same items the adapter shows. Click handlers index into it by adapter position, so
     * it must stay in step with the adapter's list.
     */
    private List<NotifyMessage> messages;
    private List<Integer> unreadid;
    private LinearLayout cancelSure;
    /**
     * Reused between getSelectMessage, which fills it, and messagedeletebtn, which converts it to
     * an int array.
     */
    private List<Integer> select;

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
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
    protected void initEventAndData() {
        // initView must run before autoRefresh, because it registers this activity as the refresh
        // listener.
        hideStatusBar();
        initView();
        mAdapter = new MessageListAdapter();
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mNoDataView = new CustomNoDataView(this);
        mNoDataView.setNoDataToastText("没有新消息哦~");
        mNoDataView.hide();
        // The empty view starts hidden. It is shown only by networkFailed when page 1 fails, and
        // hidden again on the next successful page 1.
        mAdapter.setEmptyView(mNoDataView);
        mAdapter.setUseEmpty(true);
        // Starting a refresh calls onRefresh, which loads page 1. onRefresh also calls
        // mAdapter.removeAllFooterView, so the adapter has to exist before this line.
        mRefreshLayout.autoRefresh();//第一次进入触发下拉刷新
        // With pages of only five items the list may not fill the screen, and this still allows a
        // load-more request in that case.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mAdapter.setOnItemClickListener(this);
        // iv_check is the one child id handled in onItemChildClick, where it toggles the item's
        // checked state.
        mAdapter.addChildClickViewIds(R.id.iv_check, R.id.message_gostudy);
    }

    /**
     * Checked items are dropped from the local list first and edit mode ends. If none remain, page 1
     * is reloaded. messagedeletebtn then sends the ids that getSelectMessage left in
     * select.
     */
    public void click(View view) {
        // Each call to getSelectMessage rebuilds select from the adapter's checked items, so
        // select already holds the ids before any item is removed below.
        if (getSelectMessage() != null && getSelectMessage().size() != 0) {
            for (Iterator<NotifyMessage> iterator = messages.iterator(); iterator.hasNext(); ) {//要删除的项
                NotifyMessage message = iterator.next();
                if (message.isChecked()) {
                    iterator.remove();
                }
            }
            // Edit mode ends after the removal, which hides the check boxes and the confirm/cancel
            // bar.
            mAdapter.setList(messages);
            cancelSure.setVisibility(View.GONE);
            mAdapter.setEdit(false);
            // When nothing is left locally, a refresh is started to fetch page 1 again. Otherwise
            // the delete button returns.
            if (messages.size() == 0) {
                mRefreshLayout.autoRefresh();
            } else {
                mMessageDelete.setVisibility(View.VISIBLE);
            }
            messagedeletebtn();
        } else {
            ToastUtil.shortShow("请选择要删除的消息~");
        }
    }

    /**
     * Clears and refills the shared select list with the ids of every checked item in the
     * adapter's data, in list order. With no checked items it returns an empty list.
     */
    private List<Integer> getSelectMessage() {
        List<NotifyMessage> datalist;
        datalist = mAdapter.getData();
        if (select == null) {
            select = new ArrayList<>();
        } else {
            if (select.size() > 0) {
                select.clear();
            }
        }
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).isChecked()) {
                select.add(datalist.get(i).getId());
            }
        }
        return select;
    }

    private void messagedeletebtn() {
        // Copies the boxed ids into a primitive array for the presenter. If select is empty, no
        // delete request is sent.
        int a[] = new int[select.size()];
        if (select.size() > 0) {
            for (int i = 0; i < select.size(); i++) {
                a[i] = select.get(i);
            }
        }
        if (a.length > 0) {
            mPresenter.deleteMessages(a);
        }

    }

    private void initView() {
        ImageView mMessageBack = findViewById(R.id.message_back);
        mMessageDelete = findViewById(R.id.message_delete);
        mRecyclerView = findViewById(R.id.rv_list);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mMessageDelete.setOnClickListener(this);
        mMessageBack.setOnClickListener(this);
        cancelSure = findViewById(R.id.cancel_sure);
        TextView cancelDelete = findViewById(R.id.cancel_delete);
        cancelDelete.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为竖向布局
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // 10 dp is converted to pixels and used as the transparent gap between rows.
        int dividerHeight = DensityUtils.dip2px(10.0F);//分割线高度
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this, LinearLayout.VERTICAL, 0, 0);
        mRecyclerView.addItemDecoration(itemDecoration.setParam(R.color.transparent, dividerHeight));
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        // Views are told apart by id. message_delete enters edit mode and cancel_delete leaves it;
        // the checked flags on items stay as they were.
        if (v.getId() == R.id.message_back) {
            finish();
        } else if (v.getId() == R.id.message_delete) {
            mMessageDelete.setVisibility(View.GONE);
            cancelSure.setVisibility(View.VISIBLE);
            mAdapter.setEdit(true);
        } else if (v.getId() == R.id.cancel_delete) {
            mMessageDelete.setVisibility(View.VISIBLE);
            cancelSure.setVisibility(View.GONE);
            mAdapter.setEdit(false);
        }
    }


    @Override
    public void networkFailed() {
        // Paging outcomes depend on pageNum. A failure on page 1 shows the empty view and turns
        // off load-more. A failure on any later page ends the load and adds a "没有更多消息啦～" footer.
        if (pageNum == 1) { //第一次请求，页面显示暂无数据
            mRefreshLayout.finishRefresh();
            mNoDataView.show();
            mRefreshLayout.setEnableLoadMore(false);

        } else {//加载更多
            mRefreshLayout.finishLoadMore();
            LayoutUtils.setFooterView(this, mRefreshLayout, mAdapter, "没有更多消息啦～");
        }
    }

    @Override
    public void getSuccess(List<NotifyMessage> result) {
        unreadid = new ArrayList<>();
        // Page 1 replaces both messages and the adapter list, while later pages are appended to
        // both.
        if (pageNum == 1) {
            mNoDataView.hide();
            messages = result;
            mAdapter.setList(result);
            mRefreshLayout.finishRefresh();
            // The delete button is restored only when the confirm/cancel bar is hidden, so a
            // reload during edit mode does not show both.
            if (cancelSure.getVisibility() == View.GONE) {
                mMessageDelete.setVisibility(View.VISIBLE);
            }
        } else {
            // Before any page 1 has succeeded, later-page results are dropped, but load-more is
            // still finished.
            if (messages != null) {
                messages.addAll(result);
                mAdapter.addData(result);
            }
            mRefreshLayout.finishLoadMore();
        }
        // Example: a refresh sets pageNum to 1, and its success makes it 2. The next load-more
        // then requests page 2, and its success makes it 3.
        pageNum++;
    }

    private void sendUnreadMessages(List<NotifyMessage> result) {
        if (result.size() == 0) return;
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getState() == 0) {
                unreadid.add(result.get(i).getId());
            }
        }
        LogUtil.i("message", "unreadmessages: " + unreadid.size());
        int a[] = new int[unreadid.size()];
        for (int s = 0; s < unreadid.size(); s++) {
            a[s] = unreadid.get(s);
        }
        LogUtil.i("message", "a[]: " + a.length);
        if (a.length > 0) {
            mPresenter.sendReadMessage(a);
        }

    }

    @Override
    public void readSuccess() {

    }

    @Override
    public void deleteSuccess() {
        ToastUtil.shortShow("删除成功~");
        // Server pages shift after a deletion, so paging restarts from page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    //隐藏loading
    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The request uses the current pageNum with a page size of 5.
        mPresenter.getUnReadMessage(pageNum, 5);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1; //第一次刷新
        mPresenter.getUnReadMessage(pageNum, 5);
        // Load-more is re-enabled here because networkFailed may have turned it off after a failed
        // first page.
        mRefreshLayout.setEnableLoadMore(true);
        // The "no more" footer that networkFailed adds on a later-page failure is removed before
        // the list reloads.
        mAdapter.removeAllFooterView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside messages is ignored.
        if (null != messages && messages.size() > position) {
            NotifyMessage message = messages.get(position);
            if (view.getId() == R.id.iv_check) {
                message.setChecked(!message.isChecked());
                // The adapter position is shifted by the header count, and the "select" payload
                // lets the row update just its check state.
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "select");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (null != messages && messages.size() > position) {
            NotifyMessage message = messages.get(position);
            // Only unread items (state 0) change. Tapping an item that is already read does
            // nothing.
            if (message.getState() == 0) {
                message.setState(1);
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "isread");
                // The row is refreshed with the "isread" payload before the server is told, so the
                // UI changes at once whatever the request returns.
                sendOneIemRead(message.getId());
            }
        }
    }

    /**
     * Wraps one id in a one-element array, because sendReadMessage takes an int array.
     */
    private void sendOneIemRead(int id) {
        int[] ids = new int[1];
        ids[0] = id;
        mPresenter.sendReadMessage(ids);
    }
}
