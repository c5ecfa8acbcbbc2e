/*
 * Integer resource IDs for the shadow layout's five sl_ custom attributes, one public static field
 * each.
 */
package com.dd.shadow.layout;

public final class R$attr {
    private R$attr() {}
    public static int sl_cornerRadius = 2130970124;
    public static int sl_dx = 2130970125;
    public static int sl_dy = 2130970126;
    public static int sl_shadowColor = 2130970127;
    public static int sl_shadowRadius = 2130970128;
}
