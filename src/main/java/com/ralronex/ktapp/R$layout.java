/*
 * Integer layout resource ID in a static field; the class cannot be instantiated.
 */
package com.ralronex.ktapp;

public final class R$layout {
  public static int activity_start=0x7f0d00aa;

  private R$layout() {
  }
}
