package com.obvanix.plugin.Ass.home;

import androidx.fragment.app.FragmentActivity;

/** The pop-up that ends play for a verified adult. */
public class CertificationEndFragment extends AASFragment {

    public static CertificationEndFragment getInstance(FragmentActivity activity, String msg) {
        return instance(activity, CertificationEndFragment.class, msg);
    }
}
