/*
 * Stand-in for the vivo union SDK's pay result order (com.vivo.unionsdk.open.OrderResultInfo),
 * which can't be had here: the order that a pay result is about.
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNumber;

    public OrderResultInfo(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber='" + cpOrderNumber + "'}";
    }
}
