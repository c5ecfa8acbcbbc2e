package com.ralronex.ktapp;

/**
 * Integer IDs for XML resources, held in non-final static fields read at runtime.
 */
public final class R$xml {
  public static int file_paths=0x7f160003;

  public static int network_security_config=0x7f160005;

  public static int network_security_config_none=0x7f160006;

  public static int shortcut=0x7f160007;

  private R$xml() {
  }
}
