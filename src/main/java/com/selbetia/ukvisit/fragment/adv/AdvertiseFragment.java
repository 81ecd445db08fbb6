/*
 * Shows a single banner ad. onCreateView inflates the layout only once, keeps that View in a field
 * and returns the same View on later calls. onActivityCreated, which runs after onCreateView,
 * builds an AdRequest, loads it into the AdView and attaches a listener. The listener hides the
 * banner when loading fails and shows it when an ad loads or opens.
 */
package com.selbetia.ukvisit.fragment.adv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;

public class AdvertiseFragment extends Fragment {

    /**
     * Cached root view; once set it is returned from every later onCreateView instead of inflating
     * again.
     */
    private View view;

    /**
     * Looked up once by intView from the cached view, and then used by setupData and the listener.
     */
    private AdView mAdView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Only the first call inflates and binds mAdView; later calls skip this so the same AdView
        // stays bound.
        if (view == null) {
            MyApplication.print("The view is null");
            view = inflater.inflate(R.layout.fragment_advertisement, container, false);
            intView(view);
        } else {
            MyApplication.print("The view is not null");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mAdView is already set here because onCreateView ran first; each call sends a new ad
        // request.
        setupData();
    }

    /**
     * Binds mAdView from the given view; called only from the first-inflate branch of
     * onCreateView.
     */
    private void intView(View view) {
        mAdView = view.findViewById(R.id.adView);
    }


    private void setupData() {
        //Create Ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // GONE removes the banner from the layout, so a failed load leaves no empty space.
        // onAdLoaded and onAdOpened make it visible again.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

}
