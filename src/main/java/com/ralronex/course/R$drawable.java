/*
 * Holds one drawable resource ID for the course module as a mutable static int.
 */
package com.ralronex.course;

public final class R$drawable {

  public static int chapter_expanded_arrow = 2131232023;

  private R$drawable() {}
}
