/*
 * Ball artwork themes; Ball picks its texture region lists by this.
 */
package com.rennorio.lines.model;

public enum Theme {
  BALL,
  POOL,
  SPORT,
  FRUIT
}
