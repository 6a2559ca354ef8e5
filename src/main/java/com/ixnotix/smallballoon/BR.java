package com.ixnotix.smallballoon;

/**
 * A utility class that can be used in event handling to determine whether the event applies to all properties.
 * <p>
 * Properties are assigned integer identifiers that can be used in switch statements to determine
 * if the event applies to a particular property or to all of them. Constant {@link #_all} will apply
 * to all properties on the bean.
 */
public class BR {
  /**
   * The identifier that may apply to all properties.
   */
  public static final int _all = 0;
}
