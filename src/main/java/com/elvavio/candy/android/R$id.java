/*
 * View identifiers, referred to by name when views are looked up in the app's layouts. The names
 * are declared in alphabetical order but the values follow a different order, so no code should
 * depend on the numeric order matching the names.
 */
package com.elvavio.candy.android;

public final class R$id {
    /**
     * The first five identifiers carry no library prefix.
     */
    public static final int ad_image = 2131165184;
    public static final int loading = 2131165188;
    public static final int progress_frame = 2131165186;
    public static final int promoter_frame = 2131165185;
    public static final int status_msg = 2131165187;
    /**
     * The umeng_common_ identifiers share their prefix with the umeng_common_download_notification
     * layout.
     */
    public static final int umeng_common_icon_view = 2131165189;
    public static final int umeng_common_notification = 2131165193;
    public static final int umeng_common_notification_controller = 2131165190;
    public static final int umeng_common_progress_bar = 2131165196;
    public static final int umeng_common_progress_text = 2131165195;
    public static final int umeng_common_rich_notification_cancel = 2131165192;
    public static final int umeng_common_rich_notification_continue = 2131165191;
    public static final int umeng_common_title = 2131165194;
    /**
     * The umeng_update_ identifiers share their prefix with the umeng_update_dialog layout.
     */
    public static final int umeng_update_content = 2131165200;
    public static final int umeng_update_frame = 2131165197;
    public static final int umeng_update_id_cancel = 2131165203;
    public static final int umeng_update_id_check = 2131165201;
    public static final int umeng_update_id_close = 2131165199;
    public static final int umeng_update_id_ignore = 2131165204;
    public static final int umeng_update_id_ok = 2131165202;
    public static final int umeng_update_wifi_indicator = 2131165198;
}
