package com.telvidor.aqu.framents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.telvidor.aqu.R;
import com.telvidor.aqu.constants.Constants;

/**
 * Shows the privacy policy page (Constants.privacyPolicyUrl) in a WebView. MainActivity opens it
 * only with a network connection.
 */
public class PrivacyPolicy extends Fragment {
    WebView privacy_policy_web_view;

    public PrivacyPolicy() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        privacy_policy_web_view = view.findViewById(R.id.privacy_policy_web_view);
        // Links open inside the WebView rather than in a browser.
        privacy_policy_web_view.setWebViewClient(new WebViewClient());
        privacy_policy_web_view.loadUrl(Constants.privacyPolicyUrl);
        return view;
    }
}
