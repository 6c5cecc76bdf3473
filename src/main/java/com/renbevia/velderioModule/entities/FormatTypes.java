/*
 * Two clock formats picked by list position: 0 gives 12-hour, 1 gives 24-hour, and any other
 * position falls back to 12-hour.
 */
package com.renbevia.velderioModule.entities;

public enum FormatTypes {
  HOURS12,
  HOURS24;

  public static FormatTypes getFormatType (int position) {
    FormatTypes types;
    switch (position) {
      case 0:
        types = HOURS12;
        break;
      case 1:
        types = HOURS24;
        break;
      default:
        types = HOURS12;
        break;

    }
    return types;
  }
}
