/*
 * Four compile-time int constants, all sharing the upper half 0x7f0b, numbered 0x0000 to 0x0003 in
 * listing order.
 */
package jp.ZalvaRo.main;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;
    public static final int abc_config_activityShortDur = 0x7f0b0001;
    public static final int cancel_button_image_alpha = 0x7f0b0002;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0003;
}
