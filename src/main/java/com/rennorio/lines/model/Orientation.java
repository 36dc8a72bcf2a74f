package com.rennorio.lines.model;

public enum Orientation {
  /** Device is held in portrait (taller than wide). */
  PORTRAIT,
  /** Device is held in landscape (wider than tall). */
  LANDSCAPE
}
