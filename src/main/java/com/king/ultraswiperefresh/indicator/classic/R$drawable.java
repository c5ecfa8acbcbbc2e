/*
 * Holds integer resource identifiers for the classic indicator's arrow and refreshing images.
 */
package com.king.ultraswiperefresh.indicator.classic;

public final class R$drawable {
  public static int usr_classic_arrow = 2131233834;

  public static int usr_classic_refreshing = 2131233835;

  private R$drawable() {
  }
}
