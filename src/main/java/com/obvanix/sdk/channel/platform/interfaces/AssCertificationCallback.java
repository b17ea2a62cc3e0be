package com.obvanix.sdk.channel.platform.interfaces;

/**
 * What a channel calls back when its real-name certification ends. The vivo channel only points
 * the player to vivo's user center and calls nothing on it.
 */
public interface AssCertificationCallback {
}
