package com.obvanix.plugin.Ass.home;

import androidx.fragment.app.FragmentActivity;

/** The pop-up that stops a verified player's payment. */
public class CertificationPayRemindFragment extends AASFragment {

    public static CertificationPayRemindFragment getInstance(FragmentActivity activity, String msg) {
        return instance(activity, CertificationPayRemindFragment.class, msg);
    }
}
