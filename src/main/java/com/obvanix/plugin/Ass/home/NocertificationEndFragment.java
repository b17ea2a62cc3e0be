package com.obvanix.plugin.Ass.home;

import androidx.fragment.app.FragmentActivity;

/** The pop-up that ends play for an unverified player. */
public class NocertificationEndFragment extends AASFragment {

    public static NocertificationEndFragment getInstance(FragmentActivity activity, String msg) {
        return instance(activity, NocertificationEndFragment.class, msg);
    }
}
