/*
 * Styleable data for ShadowLayout: the ShadowLayout array lists attribute IDs, and each
 * ShadowLayout_ field is an index into that array.
 */
package com.dd.shadow.layout;

public final class R$styleable {
    private R$styleable() {}
    public static int ShadowLayout_shadowColor = 0;
    public static int ShadowLayout_shadowDx = 1;
    public static int ShadowLayout_shadowDy = 2;
    public static int ShadowLayout_shadowRadius = 3;
    public static int ShadowLayout_shadowShape = 4;
    public static int ShadowLayout_shadowSide = 5;
    public static int ShadowLayout_sl_cornerRadius = 6;
    public static int ShadowLayout_sl_dx = 7;
    public static int ShadowLayout_sl_dy = 8;
    public static int ShadowLayout_sl_shadowColor = 9;
    public static int ShadowLayout_sl_shadowRadius = 10;
    /**
     * Entries at indices 6 to 10 equal the R$attr sl_ IDs, so the ShadowLayout_sl_ index fields
     * line up with those attributes.
     */
    public static int[] ShadowLayout = { 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128 };
}
