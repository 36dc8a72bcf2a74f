/*
 * Three game modes; GameHeader maps each to a localized title.
 */
package com.rennorio.lines.model;

public enum GameType {
  LINES,
  SQUARES,
  BLOCKS
}
