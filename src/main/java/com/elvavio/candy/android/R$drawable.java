/*
 * Integer identifiers of drawable resources, referred to in code by name, e.g. R$drawable.ico, not
 * by value. The values rise by one from ico in the same alphabetical order as the names, so every
 * name maps to a distinct identifier.
 */
package com.elvavio.candy.android;

public final class R$drawable {
    /**
     * ico holds the lowest value in this class.
     */
    public static final int ico = 2130837504;
    /**
     * Two tb_munion_ entries share their prefix with the color and layouts of the same name.
     */
    public static final int tb_munion_icon = 2130837505;
    public static final int tb_munion_item_selector = 2130837506;
    /**
     * Three gradient drawables that differ only by colour: green, orange and red.
     */
    public static final int umeng_common_gradient_green = 2130837507;
    public static final int umeng_common_gradient_orange = 2130837508;
    public static final int umeng_common_gradient_red = 2130837509;
    /**
     * Six check-button images: off and on, each as focused, plain and pressed.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837510;
    public static final int umeng_update_btn_check_off_holo_light = 2130837511;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837512;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837513;
    public static final int umeng_update_btn_check_on_holo_light = 2130837514;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837515;
    /**
     * The cancel and OK button backgrounds each come as focused, normal, selector and tap
     * variants.
     */
    public static final int umeng_update_button_cancel_bg_focused = 2130837516;
    public static final int umeng_update_button_cancel_bg_normal = 2130837517;
    public static final int umeng_update_button_cancel_bg_selector = 2130837518;
    public static final int umeng_update_button_cancel_bg_tap = 2130837519;
    public static final int umeng_update_button_check_selector = 2130837520;
    public static final int umeng_update_button_close_bg_selector = 2130837521;
    public static final int umeng_update_button_ok_bg_focused = 2130837522;
    public static final int umeng_update_button_ok_bg_normal = 2130837523;
    public static final int umeng_update_button_ok_bg_selector = 2130837524;
    public static final int umeng_update_button_ok_bg_tap = 2130837525;
    /**
     * The close background has normal and tap variants.
     */
    public static final int umeng_update_close_bg_normal = 2130837526;
    public static final int umeng_update_close_bg_tap = 2130837527;
    /**
     * The last three entries are dialog and title backgrounds and a wifi_disable image.
     */
    public static final int umeng_update_dialog_bg = 2130837528;
    public static final int umeng_update_title_bg = 2130837529;
    public static final int umeng_update_wifi_disable = 2130837530;
}
