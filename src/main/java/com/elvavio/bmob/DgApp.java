package com.elvavio.bmob;

import cn.bmob.v3.BmobObject;

/**
 * A row of the app table: a package name and the share URL of that app.
 */
public class DgApp extends BmobObject {
    private String url;
    private String pkg;

    public String getUrl() {
        return url;
    }
}
