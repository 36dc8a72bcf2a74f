/*
 * Game loop phases; Ball.moveAlongPath sets BALLS_CHECK when a move finishes.
 */
package com.rennorio.lines.model;

public enum GameState {
  NORMAL,
  BALL_MOVE,
  NEXT_BALL,
  BALLS_CHECK,
  BALLS_CLEARING,
  SCREENSHOT,
  GAME_OVER,
  END_GAME
}
