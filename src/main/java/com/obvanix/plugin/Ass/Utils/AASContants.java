package com.obvanix.plugin.Ass.Utils;

/**
 * Values the platform hands to the age-verification pop-ups.
 */
public class AASContants {
    /** The remaining play time in milliseconds, as text; set by the platform before a reminder. */
    public static String remainTime;
}
