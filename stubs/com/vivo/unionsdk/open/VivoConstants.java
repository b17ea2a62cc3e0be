/*
 * Stand-in for the vivo union SDK's constants (com.vivo.unionsdk.open.VivoConstants), which can't
 * be had here: the page that jumpTo opens.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        FORUM
    }
}
