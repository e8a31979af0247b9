/*
 * Static helpers that gate and request ads. Every request path first checks network availability
 * through ColorUtil, and the banner and interstitial paths also check canShowAds, which is false
 * once AdStateStore reports the app as ad-free. When ConsentManager reports that consent is
 * required, each AdMob request carries the "npa" extra set to "1". A fallback Button stands in for
 * the banner: it is hidden while a banner is requested, and shown at the banner height when there
 * is no network. applyConsentSettings passes one shared consent decision on to each mediation
 * network, and initMobileAds rebuilds the global request configuration.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.pririlia.connect.monster.casual.release.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.vungle.warren.Vungle;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsHelper {

    public static void hideButton(Button b) {
        // Only disables and hides the button. Unlike hideBannerAndButton it keeps the button's
        // height, so the button still takes up its space in the layout.
        b.setEnabled(false);
        b.setVisibility(View.INVISIBLE);
    }

    public static void loadBannerAd(AdView av, Button bAd) {
        // Ad-free users lose both the banner and the fallback button, with both heights set to
        // zero.
        if (!canShowAds(av.getContext())) {
            hideBannerAndButton(av, bAd);
            return;
        }

        boolean isConnectionOK = ColorUtil.isNetworkAvailable(bAd.getContext());

        if (isConnectionOK) {
            // The fallback button is hidden before the banner is requested, whether or not the
            // load later succeeds.
            hideButton(bAd);

            Bundle extras = new Bundle();
            if (ConsentManager.isConsentRequired(bAd.getContext())) {
                Log.v("ASG.Log", "GDPR: Set the NPA extra");
                extras.putString("npa", "1");
            }

            // MobileAds is initialized with the app id from resources on every banner load, before
            // the request is built.
            MobileAds.initialize(av.getContext(), av.getContext().getString(R.string.admob_app_id));
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
            av.loadAd(adRequest);

            Log.v("ASG.Log", "!!! RELEASE (=PRODUCTION) !!!  Ad banner requested");

        } else {
            // no network connection
            showButton(bAd);
            Log.v("ASG.Log", "Network connection KO in initAdsBanners. Thus showMyAdBanner().");
        }
    }

    public static void applyAppLovinConsent(Context context) {
        // Update AppLovin's privacy settings
        AppLovinPrivacySettings.b(true, context);
    }

    public static void applyConsentSettings(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // No network settings are changed at all unless consentInformation.d() returns true.
        if (consentInformation.d()) {

            // GDPR
            boolean userHasProvidedConsentForDataCollection;
            int consentStatus;
            // One decision drives every network. If consent is required, the result is false and
            // status 0; otherwise it is true and status 1. For example, when consent is required,
            // Vungle gets OPTED_OUT and AdColony gets "0".
            if (ConsentManager.isConsentRequired(context)) {
                Log.v("ASG.Log", "Mediation: userHasProvidedConsentForDataCollection = false");
                consentStatus = 0;
                userHasProvidedConsentForDataCollection = false;
            } else {
                Log.v("ASG.Log", "Mediation: userHasProvidedConsentForDataCollection = true");
                consentStatus = 1;
                userHasProvidedConsentForDataCollection = true;
            }

            // APPLOVIN
            AppLovinPrivacySettings.a(userHasProvidedConsentForDataCollection, context);

            // INMOBI
            JSONObject consentObject = new JSONObject();
            // A JSONException is only printed. The object is still passed on with whatever keys
            // were put before the failure.
            try {
                consentObject.put("gdpr_consent_available", userHasProvidedConsentForDataCollection);
                consentObject.put("gdpr", "1");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.google.ads.mediation.inmobi.l.a(consentObject);

            // VUNGLE
            Vungle.Consent vungleConsent = consentStatus == 1 ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT;

            com.vungle.mediation.f_2.a(vungleConsent, "1.0.0");

            Log.v("ASG.Log", "Mediation: getCurrentVungleConsentMessageVersion() = " + com.vungle.mediation.f_2.b());

            // ADCOLONY
            AdColonyAppOptions adColonyAppOptions = AdColonyMediationAdapter.getAppOptions();
            adColonyAppOptions.a(true);
            // AdColony gets the same status as the string "1" or "0".
            adColonyAppOptions.b(consentStatus == 1 ? "1" : "0");

        }
    }

    public static void hideBannerAndButton(AdView av, Button bAd) {

        // Both views are disabled, hidden and given zero height so they take no room in the
        // layout. Each view must already have layout params, since they are read and changed in
        // place.
        av.setEnabled(false);
        av.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = av.getLayoutParams();
        params.height = 0;
        av.setLayoutParams(params);

        bAd.setEnabled(false);
        bAd.setVisibility(View.INVISIBLE);
        params = bAd.getLayoutParams();
        params.height = 0;
        bAd.setLayoutParams(params);
    }

    public static void setInterstitialAdUnit(InterstitialAd interstitialAd, Context context) {
        // The ad unit id is set only when ads are allowed and the network is up; otherwise the
        // InterstitialAd is left untouched.
        if (canShowAds(context)) {
            if (ColorUtil.isNetworkAvailable(context)) {
                //noinspection ResourceType
                interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
            }
        }
    }

    public static boolean canShowAds(Context context) {
        // The single ad-free gate shared by the banner, interstitial and fallback-button paths.
        return !AdStateStore.isAdFree(context);
    }

    /**
     * Unlike the banner and interstitial paths, this does not check canShowAds. Only network
     * availability gates the rewarded request.
     */
    public static void requestRewardedVideo(RewardedVideoManager rewardedVideoManager, Context context) {
        boolean isConnectionOK = ColorUtil.isNetworkAvailable(context);
        if (isConnectionOK) {
            Bundle extras = new Bundle();
            if (ConsentManager.isConsentRequired(context)) {
                Log.v("ASG.Log", "GDPR: Set the NPA extra");
                extras.putString("npa", "1");
            }

            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
            rewardedVideoManager.loadAd(context.getString(R.string.rewarded_video_ad_unit_id), adRequest);
            Log.v("ASG.Log", "!!! RELEASE (=PRODUCTION) !!!  Rewarded video Ad requested");
        }
    }

    public static void showButton(Button b) {
        // Ad-free users never see the button. Otherwise it is enabled, shown and given the banner
        // height dimension, so it fills the slot the banner would take.
        if (canShowAds(b.getContext())) {
            b.setEnabled(true);
            b.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = b.getLayoutParams();
            params.height = (int) b.getContext().getResources().getDimension(R.dimen.ads_smart_banner_height_based_on_screen_height);
            b.setLayoutParams(params);
        }
    }

    public static void requestInterstitial(InterstitialAd interstitialAd, Context context) {
        if (canShowAds(context)) {
            boolean isConnectionOK = ColorUtil.isNetworkAvailable(context);

            if (isConnectionOK) {
                Bundle extras = new Bundle();
                if (ConsentManager.isConsentRequired(context)) {
                    Log.v("ASG.Log", "GDPR: Set the NPA extra");
                    extras.putString("npa", "1");
                }
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                interstitialAd.loadAd(adRequest);

                Log.v("ASG.Log", "!!! RELEASE (=PRODUCTION) !!!  Interstitial Ad requested");
            }
        }
    }

    public static void initMobileAds(Context context) {
        // Extend the current request configuration: tag value 1 and max ad content rating "G"
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .a(1)
                .setMaxAdContentRating("G")
                .build();
        // The rebuilt configuration is set globally, so it applies to the ad requests made after
        // this call.
        MobileAds.setRequestConfiguration(requestConfiguration);
    }
}
