/*
 * Resource IDs for the shadow layout's default corner radius and shadow radius dimensions.
 */
package com.dd.shadow.layout;

public final class R$dimen {
    private R$dimen() {}
    public static int default_corner_radius = 2131165844;
    public static int default_shadow_radius = 2131165849;
}
