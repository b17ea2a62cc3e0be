package com.obvanix.plugin.Ass.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;

/**
 * What the six age-verification pop-ups share: a view that shows the message they were given,
 * with a button that closes the reminders. Each is kept in the activity under its class name as
 * tag.
 */
public class AASFragment extends Fragment {

    /** The activity's fragment of this type, or a new one, set to show msg. */
    static <T extends AASFragment> T instance(FragmentActivity activity, Class<T> type, String msg) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(type.getSimpleName());
        T fragment = type.cast(found != null ? found
                : manager.getFragmentFactory().instantiate(activity.getClassLoader(), type.getName()));
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
        fragment.getArguments().putString("msg", msg);
        if (fragment.getView() != null) {
            fragment.show(fragment.getView());
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourcesUtil.getLayout("pd_sdk_aas_fragment"), container, false);
        View ok = view.findViewById(ResourcesUtil.getId("pd_aas_ok"));
        // The end-of-play pop-ups keep play stopped, so only the reminders can be closed.
        if (this instanceof CertificationEndFragment || this instanceof NocertificationEndFragment) {
            ok.setVisibility(View.GONE);
        } else {
            ok.setOnClickListener(v -> close());
        }
        return show(view);
    }

    /** Removes this pop-up, and finishes the activity when no pop-up is left in its container. */
    private void close() {
        FragmentManager manager = getParentFragmentManager();
        manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
        if (manager.findFragmentById(AASMainactivity.AASFragmentid) == null) {
            AASMainactivity.mAssMainActivity.finish();
        }
    }

    View show(View view) {
        TextView text = view.findViewById(ResourcesUtil.getId("pd_aas_msg"));
        text.setText(requireArguments().getString("msg"));
        return view;
    }
}
