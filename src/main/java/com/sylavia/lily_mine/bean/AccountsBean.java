/*
 * Coin account response with the current and lifetime totals kept as strings, plus a list of coin
 * change records. Each record holds a reason, a time in milliseconds, a possibly fractional amount
 * and a type code.
 */
package com.sylavia.lily_mine.bean;

import java.util.List;

/**
 * 金币账户（api/study/search/record的data）：两个合计和按类型查询的记录
 */
public class AccountsBean {
    //当前金币数
    private String currTotal;
    //累计获得金币数
    private String pastTotal;
    private List<CoinLogsBean> coinLogs;

    public String getCurrTotal() {
        return currTotal;
    }

    public void setCurrTotal(String currTotal) {
        this.currTotal = currTotal;
    }

    public String getPastTotal() {
        return pastTotal;
    }

    public void setPastTotal(String pastTotal) {
        this.pastTotal = pastTotal;
    }

    /**
     * Null when nothing has set it, since the field has no initial value.
     */
    public List<CoinLogsBean> getCoinLogs() {
        return coinLogs;
    }

    public void setCoinLogs(List<CoinLogsBean> coinLogs) {
        this.coinLogs = coinLogs;
    }

    public static class CoinLogsBean {
        //变动原因
        private String reason;
        //时间（毫秒）
        private long createTime;
        //金币数
        private double amount;
        //类型：1、4获得，2、3、5消费
        private int type;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * A double, so fractional amounts such as 0.5 are kept.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        /**
         * Callers choose the label from this code; for example, type 4 counts as earned and type 3
         * as spent.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
