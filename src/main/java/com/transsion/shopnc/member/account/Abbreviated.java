package com.transsion.shopnc.member.account;

/**
 * 联系人（用户账户）简略介绍接口。
 */

public interface Abbreviated {

    /**
     *
     * @return 返回名字缩写的首个字符
     */
    String getInitial();
}
