package com.elvavio.candy.android;

/**
 * Identifiers of string resources, referred to by name to fetch text. Each value is distinct, and
 * the values fall into blocks by prefix that differ from the alphabetical order of the
 * declarations.
 */
public final class R$string {
    /**
     * The UM-prefixed entries form one block of values, placed above the umeng_common_ block.
     */
    public static final int UMAppUpdate = 2130968606;
    public static final int UMBreak_Network = 2130968598;
    public static final int UMDialog_InstallAPK = 2130968610;
    public static final int UMGprsCondition = 2130968604;
    public static final int UMIgnore = 2130968608;
    public static final int UMNewVersion = 2130968600;
    public static final int UMNotNow = 2130968607;
    public static final int UMTargetSize = 2130968603;
    public static final int UMToast_IsUpdating = 2130968609;
    public static final int UMUpdateCheck = 2130968611;
    public static final int UMUpdateContent = 2130968601;
    public static final int UMUpdateNow = 2130968605;
    public static final int UMUpdateSize = 2130968602;
    public static final int UMUpdateTitle = 2130968599;
    /**
     * app_name holds the lowest value in this class.
     */
    public static final int app_name = 2130968576;
    /**
     * Five errcode_ entries follow app_name in value: success, gem, cancel, deny and unknown.
     */
    public static final int errcode_cancel = 2130968579;
    public static final int errcode_deny = 2130968580;
    public static final int errcode_gem = 2130968578;
    public static final int errcode_success = 2130968577;
    public static final int errcode_unknown = 2130968581;
    public static final int tb_munion_tip_download_prefix = 2130968582;
    /**
     * The umeng_common_ entries name download and patch actions, notifications and alerts.
     */
    public static final int umeng_common_action_cancel = 2130968587;
    public static final int umeng_common_action_continue = 2130968586;
    public static final int umeng_common_action_info_exist = 2130968583;
    public static final int umeng_common_action_pause = 2130968585;
    public static final int umeng_common_download_failed = 2130968593;
    public static final int umeng_common_download_finish = 2130968594;
    public static final int umeng_common_download_notification_prefix = 2130968588;
    public static final int umeng_common_icon = 2130968597;
    public static final int umeng_common_info_interrupt = 2130968584;
    public static final int umeng_common_network_break_alert = 2130968592;
    public static final int umeng_common_patch_finish = 2130968595;
    public static final int umeng_common_pause_notification_prefix = 2130968589;
    public static final int umeng_common_silent_download_finish = 2130968596;
    public static final int umeng_common_start_download_notification = 2130968590;
    public static final int umeng_common_start_patch_notification = 2130968591;
}
