/*
 * Stand-in for the vivo union SDK's exit callback (com.vivo.unionsdk.open.VivoExitCallback), which
 * can't be had here: the player's answer to the exit dialog.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
