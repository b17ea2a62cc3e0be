/*
 * Stand-in for the vivo union SDK's parsed server answer (com.vivo.unionsdk.net.ParsedEntity), which
 * can't be had here: the answer's result code.
 */
package com.vivo.unionsdk.net;

public class ParsedEntity {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
