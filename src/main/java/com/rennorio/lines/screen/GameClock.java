/*
 * Shows elapsed game time as h:mm:ss using five digit images and two separators. tick adds frame
 * time and, each time it reaches one second, increments seconds, formats it with formatTime and
 * sends the string to showTime, which reads fixed character positions. The count stops at 35999
 * seconds, so the hour never needs two digits. reset shows the localized default string and zeroes
 * the counters; paused stops counting without losing the total.
 */
package com.rennorio.lines.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.ScreenScale;

/** A five-digit game-time clock that ticks once per second. */
public class GameClock extends Group {

  private Digit hoursDigit;
  private Digit minutesTensDigit;
  private Digit minutesOnesDigit;
  private Digit secondsTensDigit;
  private Digit secondsOnesDigit;
  public int seconds = 0;
  private float accumulator = 0;
  public boolean paused = false;

  public GameClock() {
    this.hoursDigit = new Digit();
    this.minutesTensDigit = new Digit();
    this.minutesOnesDigit = new Digit();
    this.secondsTensDigit = new Digit();
    this.secondsOnesDigit = new Digit();
    // Both separators use index 10 of timeRegions and are never changed after this.
    final Digit colon1 = new Digit(10);
    final Digit colon2 = new Digit(10);
    hoursDigit.setPosition(0, 0);
    colon1.setPosition(ScreenScale.pickForResolution(8, 11, 16), 0);
    minutesTensDigit.setPosition(ScreenScale.pickForResolution(11, 15, 22), 0);
    minutesOnesDigit.setPosition(ScreenScale.pickForResolution(19, 27, 39), 0);
    colon2.setPosition(ScreenScale.pickForResolution(27, 38, 55), 0);
    secondsTensDigit.setPosition(ScreenScale.pickForResolution(30, 42, 61), 0);
    secondsOnesDigit.setPosition(ScreenScale.pickForResolution(38, 54, 78), 0);
    addActor(colon1);
    addActor(colon2);
    addActor(hoursDigit);
    addActor(minutesTensDigit);
    addActor(minutesOnesDigit);
    addActor(secondsTensDigit);
    addActor(secondsOnesDigit);
  }

  /**
   * Always yields a one-digit hour, two-digit minutes and two-digit seconds for values up to
   * 35999: 3725 gives h 1, m 2, s 5, so "1:02:05".
   */
  private static String formatTime(int seconds) {
    final int h = seconds / 3600;
    final int m = (seconds - h * 3600) / 60;
    final int s = (seconds - h * 3600 - m * 60);
    String secondsString;
    if (s >= 10) {
      secondsString = s + "";
    } else {
      secondsString = "0" + s;
    }
    String minutesString = "";
    if (m >= 10) {
      minutesString = m + ":";
    } else {
      if (m > 0) {
        minutesString = "0" + m + ":";
      } else {
        minutesString = "00:";
      }
    }
    String hoursString = "";
    if (h <= 0) {
      hoursString = "0:";
    } else {
      hoursString = h + ":";
    }
    return hoursString + minutesString + secondsString;
  }

  public void reset() {
    showTime(Assets.bundle.get("clock.default"));
    seconds = 0;
    accumulator = 0;
    paused = false;
  }

  /**
   * Reads characters 0, 2, 3, 5 and 6, so str must follow the h:mm:ss layout from formatTime;
   * Character.getNumericValue maps each to a digit index.
   */
  public void showTime(String str) {
    hoursDigit.setDigit(Character.getNumericValue(str.charAt(0)));
    minutesTensDigit.setDigit(Character.getNumericValue(str.charAt(2)));
    minutesOnesDigit.setDigit(Character.getNumericValue(str.charAt(3)));
    secondsTensDigit.setDigit(Character.getNumericValue(str.charAt(5)));
    secondsOnesDigit.setDigit(Character.getNumericValue(str.charAt(6)));
  }

  public void tick(float delta) {
    // stops at 9:59:59
    if (seconds < 35999 && !paused) {
      accumulator += delta;
      // The accumulator is reset to zero, so each call counts one second at most and any time over
      // one second is dropped.
      if (accumulator >= 1) {
        // The pre-increment shows the new count; 35998 becomes 35999, after which the guard stops
        // all counting.
        showTime(formatTime(++seconds));
        accumulator = 0;
      }
    }
  }
}
