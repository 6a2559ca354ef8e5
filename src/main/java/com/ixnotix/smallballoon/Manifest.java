package com.ixnotix.smallballoon;

public final class Manifest {
  /**
   * Holds permission names; each value is the full, package-prefixed permission string.
   */
  public static final class permission {
    /**
     * Allows an application the ability to receive push notifications
     */
    public static final String JPUSH_MESSAGE="com.ixnotix.smallballoon.permission.JPUSH_MESSAGE";
  }
}
