/*
 * Integer view IDs; non-final fields, so they cannot be switch case labels.
 */
package com.ralronex.ktapp;

public final class R$id {
  public static int iv_ad=0x7f0a0891;

  public static int tv_ad_skip=0x7f0a1135;

  private R$id() {
  }
}
