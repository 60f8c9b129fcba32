/*
 * Layout ids for the payment screen and the Umeng download notification and update dialog, all
 * with type byte 0x03 and entries 0 to 2.
 */
package com.calvivan.BubbleSeaSaga;

public final class R$layout {
    public static final int main_sm_sky_pay = 0x7f030000;
    public static final int umeng_common_download_notification = 0x7f030001;
    public static final int umeng_update_dialog = 0x7f030002;
}
