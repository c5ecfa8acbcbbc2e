/*
 * Holds the single static int id for the tv_toast entry.
 */
package com.ralronex.qbcommon;

public final class R$id {
    public static int tv_toast = 2131366879;

    private R$id() {
    }
}
