package com.transsion.shopnc.member;

import java.util.List;

/**
 * One level of the area tree as the area_list answer gives it.
 */
public class AreaBeans {
    public List<AreaBean> area_list;

    public List<AreaBean> getArea_list() {
        return area_list;
    }

    public static class AreaBean {
        public String area_id;
        public String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
