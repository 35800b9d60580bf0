/*
 * Holds the parsed "datas" object of a history reply: paging flags, a currency and title shared by
 * the whole page, and the rows in history_list.
 */
package com.transsion.shopnc.history.bean;

import java.util.List;

public class HistoryData {
    public int page_total;
    public int cashback_type;
    public boolean hasmore;
    public String cashback_title;
    public String currency;
    public List<HistoryData.getHistoryList> history_list;


    /**
     * One history row; a type of 1 makes the row open the detail of its order_id.
     */
    public static class getHistoryList {
        public String cashback;
        public String record_id;
        public String created_at;
        public String history_title;
        public String order_id;
        public String dbr_name;
        public String reason_remark;
        public int type;
    }
}
