/*
 * Integer mipmap resource ID, non-final, so it is read at runtime, not inlined.
 */
package com.ralronex.ktapp;

public final class R$mipmap {
  public static int ic_launcher=0x7f100144;

  private R$mipmap() {
  }
}
