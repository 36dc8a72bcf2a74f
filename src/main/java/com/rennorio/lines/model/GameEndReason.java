/*
 * Reasons a game can end, including failed resume or load.
 */
package com.rennorio.lines.model;

public enum GameEndReason {
  GAME_OVER,
  RESUME_FAILED,
  LOAD_FAILED,
  END_GAME
}
