/*
 * Stand-in for the vivo union SDK's server addresses (com.vivo.unionsdk.RequestUrls), which can't be
 * had here: the account-state query goes to this machine (loopback), where the example and tests
 * answer.
 */
package com.vivo.unionsdk;

public class RequestUrls {
    public static final String QUERY_ACCOUNT_STATE = "http://127.0.0.1:18081/account/state";
}
