package com.obvanix.plugin.Ass.home;

import androidx.fragment.app.FragmentActivity;

/** The pop-up that stops an unverified player's payment. */
public class NoCertificationPayRemindFragment extends AASFragment {

    public static NoCertificationPayRemindFragment getInstance(FragmentActivity activity, String msg) {
        return instance(activity, NoCertificationPayRemindFragment.class, msg);
    }
}
