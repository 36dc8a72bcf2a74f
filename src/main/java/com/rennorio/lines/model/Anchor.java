/*
 * Lists two anchor choices, BOTTOM and CENTER, for positioning.
 */
package com.rennorio.lines.model;

public enum Anchor {
  BOTTOM,
  CENTER
}
