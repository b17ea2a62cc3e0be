/*
 * Gives the unverified player's countdown pop-up, one per activity, found again by its class-name
 * tag.
 */
package com.obvanix.plugin.Ass.home;

import androidx.fragment.app.FragmentActivity;

/** The countdown reminder for an unverified player. */
public class NocertificationRemindFragment extends AASFragment {

    public static NocertificationRemindFragment getInstance(FragmentActivity activity, String msg) {
        // A repeat call updates the kept fragment's message and, once its view exists, its text.
        return instance(activity, NocertificationRemindFragment.class, msg);
    }
}
