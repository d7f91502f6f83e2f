/*
 * Callback that receives a long clock value on each tick.
 */
package app.callback;

public interface TickListener {
  void onTick(long lastClock);
}
