package com.obvanix.sdk.channel.platform.core.result;

/**
 * Outcome of a platform call, as handed to the game.
 */
public enum Result {
    SUCCESS, FAILED, CANCEL
}
