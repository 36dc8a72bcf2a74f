package com.rennorio.lines.model;

/**
 * Ball.setType chooses NORMAL, SMALL or HIDE from the sign of its type argument.
 */
public enum BallState {
  /** Ball is drawn at its full size. */
  NORMAL,
  /** Ball is drawn small, centred in its cell. */
  SMALL,
  /** Ball is growing to its full size. */
  GROW,
  /** Ball is not drawn at all. */
  HIDE,
  /** Ball is shrinking and fading out. */
  CLEARING
}
