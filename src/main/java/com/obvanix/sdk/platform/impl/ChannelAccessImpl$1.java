package com.obvanix.sdk.platform.impl;

/**
 * The outer instance that the share-result runnables ChannelAccessImpl$1$2 and $1$3 take and do not
 * keep. javac numbers ChannelAccessImpl's own anonymous classes past this name.
 */
class ChannelAccessImpl$1 {
}
