/*
 * Mutable holder for a label, a count and a Random, with no behaviour.
 */
package app.util;

import java.util.Random;

public final class RandomState {
  public String label;
  public int count;
  public Random random;
}
