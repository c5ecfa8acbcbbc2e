/*
 * Resource IDs for the shadow layout's default fill color and default shadow color.
 */
package com.dd.shadow.layout;

public final class R$color {
    private R$color() {}
    public static int default_fill_color = 2131100227;
    public static int default_shadow_color = 2131100228;
}
