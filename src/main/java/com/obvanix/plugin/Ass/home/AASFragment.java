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
 * What the six age-verification pop-ups share: a view that shows the message they were given.
 * Each is kept in the activity under its class name as tag.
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
        return show(inflater.inflate(ResourcesUtil.getLayout("pd_sdk_aas_fragment"), container, false));
    }

    View show(View view) {
        TextView text = view.findViewById(ResourcesUtil.getId("pd_aas_msg"));
        text.setText(requireArguments().getString("msg"));
        return view;
    }
}
