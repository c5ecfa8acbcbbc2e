package com.ralronex.invoice;

/**
 * Resource identifiers for this module's drawables.
 */
public final class R$drawable {

  /**
   * Non-final, so read at runtime instead of inlined as a constant.
   */
  public static int ic_invoice_create_time = 2131232520;

  public static int ic_invoice_img_placeholder = 2131232522;

  private R$drawable() {}
}
