/*
 * Holds integer identifiers for XML resources as public static fields, readable through
 * Resources.getXml as a parser.
 */
package com.evberex.pickup;

public final class R$xml {
  public static int backup_rules = 2132017153;

  public static int data_extraction_rules = 2132017154;

  public static int file_paths = 2132017155;

  public static int network_security_config = 2132017156;

  public static int widget_info = 2132017157;

  private R$xml() {
  }
}
