package com.obvanix.sdk.channel.platform.network;

/**
 * What a platform request is for.
 */
public enum NetworkAction {
    /** A query to the anti-addiction system (AAS) service. */
    AAS_FROM_SERVER
}
