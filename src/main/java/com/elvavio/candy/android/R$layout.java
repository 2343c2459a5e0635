/*
 * Identifiers of four layout resources, two for each name prefix, referred to by name when views
 * are inflated.
 */
package com.elvavio.candy.android;

public final class R$layout {
    public static final int tb_munion_aditem = 2130903040;
    public static final int tb_munion_adview = 2130903041;
    public static final int umeng_common_download_notification = 2130903042;
    public static final int umeng_update_dialog = 2130903043;
}
