/*
 * Shows a list of AccountsBean.CoinLogsBean records in a RecyclerView, one item_account_records
 * row per record. setmData swaps in a new list and redraws every row. onBindViewHolder fills the
 * title from the reason, the time from createTime and a signed amount chosen by type, and it hides
 * the divider view on the last row. AccountsHolder looks up its four views once per row, so
 * binding only sets text and visibility.
 */
package com.sylavia.lily_mine.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.bean.AccountsBean;

import java.util.List;

public class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.AccountsHolder> {
    /**
     * The list is held by reference, not copied, and getItemCount and binding read it directly. It
     * must be set through setmData before the list is shown. Later changes to the list appear only
     * after a notify call such as the one in setmData.
     */
    private List<AccountsBean.CoinLogsBean> mData;


    @NonNull
    @Override
    public AccountsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_account_records, viewGroup, false);

        return new AccountsHolder(inflate);
    }

    public void setmData(List<AccountsBean.CoinLogsBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AccountsHolder accountsHolder, int i) {
        // Each text is set in both branches because holders are reused. Without the else branch, a
        // recycled row would keep the previous record's title or time.
        if (!TextUtils.isEmpty(mData.get(i).getReason())) {
            accountsHolder.itemAccountsTitle.setText(mData.get(i).getReason());
        } else {
            accountsHolder.itemAccountsTitle.setText("");
        }
        if (mData.get(i).getCreateTime() != 0) {
            accountsHolder.itmeAccountsTime.setText(SystemUtil.timeStamp2Date(mData.get(i).getCreateTime()));
        } else {
            accountsHolder.itmeAccountsTime.setText("");
        }
        // The amount is cast to int before formatting, so the text shows only that int value, with
        // the sign chosen below.
        int amount = (int) mData.get(i).getAmount();
        int type = mData.get(i).getType();
        // Types 1 and 4 get "+" and types 2, 3 and 5 get "-". Any other type clears the money
        // text.
        switch (type) {
            case 1:
                accountsHolder.itemAccountsMoney.setText("+" + amount);

                break;
            case 2:
                accountsHolder.itemAccountsMoney.setText("-" + amount);
                break;

            case 3:
                accountsHolder.itemAccountsMoney.setText("-" + amount);
                break;
            case 4:
                accountsHolder.itemAccountsMoney.setText("+" + amount);
                break;
            case 5:
                accountsHolder.itemAccountsMoney.setText("-" + amount);
                break;
            default:
                accountsHolder.itemAccountsMoney.setText("");
                break;

        }
        // The divider is hidden only under the last row. Both visibilities are set because a
        // recycled holder may come from a former last row.
        if (i == mData.size()-1) {
            accountsHolder.viewAccount.setVisibility(View.GONE);
        }else{
            accountsHolder.viewAccount.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class AccountsHolder extends RecyclerView.ViewHolder {

        TextView itemAccountsTitle;
        TextView itmeAccountsTime;
        TextView itemAccountsMoney;
        View viewAccount;
        public AccountsHolder(@NonNull View itemView) {
            super(itemView);
            itemAccountsTitle = itemView.findViewById(R.id.item_accounts_title);
            itmeAccountsTime = itemView.findViewById(R.id.itme_accounts_time);
            itemAccountsMoney = itemView.findViewById(R.id.item_accounts_money);
            viewAccount =itemView.findViewById(R.id.view_account);
        }
    }
}
