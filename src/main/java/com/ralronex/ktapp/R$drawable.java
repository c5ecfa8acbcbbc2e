/*
 * Holds integer drawable resource IDs in static fields read at runtime.
 */
package com.ralronex.ktapp;

public final class R$drawable {
  public static int app_splash=0x7f0801aa;

  public static int bg_splash=0x7f0802c2;

  private R$drawable() {
  }
}
