/*
 * Holds two style resource IDs, both with type byte 0x14.
 */
package com.ralronex.ktfamilybc;

public final class R$style {
  public static int ClassTabAppearance = 0x7f140171;

  public static int windowAlphaAnim = 0x7f14052f;

  private R$style() {
  }
}
