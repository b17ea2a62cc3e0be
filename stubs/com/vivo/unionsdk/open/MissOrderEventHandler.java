/*
 * Stand-in for the vivo union SDK's missing-order handler
 * (com.vivo.unionsdk.open.MissOrderEventHandler), which can't be had here. The callers only hand
 * it on to the SDK stand-in, which has no missing orders to tell it of.
 */
package com.vivo.unionsdk.open;

public interface MissOrderEventHandler {
}
