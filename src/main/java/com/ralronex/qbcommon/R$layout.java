/*
 * Holds the single static int id for the toast_layout entry.
 */
package com.ralronex.qbcommon;

public final class R$layout {
    public static int toast_layout = 2131559734;

    private R$layout() {
    }
}
