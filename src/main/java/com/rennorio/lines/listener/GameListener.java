/*
 * Callbacks for leaderboards, banner and interstitial ads, sign-in, sign-in status and score
 * submission.
 */
package com.rennorio.lines.listener;

public interface GameListener {
  void showLeaderboards();

  void showBanner(boolean visible);

  void signIn();

  void showInterstitial();

  void submitScore(int score);

  boolean isSignedIn();

  void showLeaderboard();
}
