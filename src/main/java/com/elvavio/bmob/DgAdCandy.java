package com.elvavio.bmob;

import cn.bmob.v3.BmobObject;

/**
 * A row of the ad settings table: the ad service's name (the app looks up "WP"), the channel it
 * serves, whether it is open and the app id to start it with.
 */
public class DgAdCandy extends BmobObject {
    private String name;
    private String channel;
    private boolean open;
    private String appid;

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
