/*
 * Holds two static int ids for drawable entries with the qbb_ prefix.
 */
package com.ralronex.qbbenefit;

public final class R$drawable {
    public static int qbb_ic_good_rate = 2131233275;
    public static int qbb_ic_helpe_count = 2131233276;

    private R$drawable() {
    }
}
