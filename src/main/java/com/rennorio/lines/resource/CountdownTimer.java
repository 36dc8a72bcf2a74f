/*
 * Accumulates update deltas toward the duration set by start, and stops running once elapsed
 * reaches it.
 */
package com.rennorio.lines.resource;

public class CountdownTimer {

   private float duration;
   private float elapsed;
   private boolean running;

   public CountdownTimer() {
       reset();
   }

   public void start(float duration) {
      running = true;
      elapsed = 0;
      this.duration = duration;
   }

   public boolean isFinished() {
      // After reset, elapsed 0 against duration 1 reads false; start(0) reads true at once.
      return elapsed >= duration;
   }

   public void reset() {
      running = false;
      elapsed = 0;
      duration = 1;
   }

   public void update(float delta) {
      if (running) {
         elapsed += delta;
         if (elapsed >= duration) {
            running = false;
         }
      }
   }
}
