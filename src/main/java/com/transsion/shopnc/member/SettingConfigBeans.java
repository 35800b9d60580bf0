/*
 * Wraps the list of SettingConfigBean rows; SettingConfigView renders each row.
 */
package com.transsion.shopnc.member;

import java.util.List;

public class SettingConfigBeans {
    public List<SettingConfigBean> settingconfigs;

    public List<SettingConfigBean> getSettingconfigs() {
        return settingconfigs;
    }

    public void setSettingconfigs(List<SettingConfigBean> settingconfigs) {
        this.settingconfigs = settingconfigs;
    }

}
