package com.rennorio.lines.listener;

public interface GameListener {
  void start();

  void setEnabled(boolean enabled);

  void pause();

  void resume();

  void setSpeed(int speedScale);

  boolean isActive();

  void stop();
}
