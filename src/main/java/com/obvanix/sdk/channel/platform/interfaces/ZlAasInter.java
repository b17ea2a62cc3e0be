package com.obvanix.sdk.channel.platform.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * A channel's part in the anti-addiction system (AAS): the player's real-name data and the
 * channel's certification pages.
 */
public interface ZlAasInter {
    Bundle getAASinfo();

    void opencertification(Activity activity, AssCertificationCallback callback);

    void openchangecertification(Activity activity, AssCertificationCallback callback);
}
