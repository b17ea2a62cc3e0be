/*
 * Gives the verified player's reminder pop-up, kept once per activity under its class-name tag.
 */
package com.obvanix.plugin.Ass.home;

import androidx.fragment.app.FragmentActivity;

/** The reminder for a verified player. */
public class CertifitcationRemindFragment extends AASFragment {

    public static CertifitcationRemindFragment getInstance(FragmentActivity activity, String msg) {
        // A repeat call only changes the message.
        return instance(activity, CertifitcationRemindFragment.class, msg);
    }
}
