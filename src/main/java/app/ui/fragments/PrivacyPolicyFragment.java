/*
 * Shows the privacy policy string resource as plain text in a padded TextView.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldedex.learnspeakrussian.R;

public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        // setPadding takes pixels, not dp, so this margin looks smaller on denser screens.
        textView.setPadding(48, 48, 48, 48);
        textView.setText(R.string.privacy_policy_text);
        return textView;
    }
}
