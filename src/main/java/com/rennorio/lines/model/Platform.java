package com.rennorio.lines.model;

/**
 * The constant names are lowercase, so name() returns "android" or "ios" exactly.
 */
public enum Platform {
  /** Running on the Android platform. */
  android,
  /** Running on the iOS platform. */
  ios
}
