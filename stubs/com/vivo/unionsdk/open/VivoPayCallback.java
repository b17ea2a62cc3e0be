/*
 * Stand-in for the vivo union SDK's pay callback (com.vivo.unionsdk.open.VivoPayCallback), which
 * can't be had here: a pay's result code (0 paid) and its order.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
