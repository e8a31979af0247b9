package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for the Google consent SDK: the consent form, a plain dialog offering personalized or
 * non-personalized ads. The choice is stored and reported to the listener.
 */
public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Loads the form: reports the listener's a() (loaded) on the main looper. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    /** Shows the form and reports the listener's b() (opened). */
    public void b() {
        new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("Show personalized or non-personalized ads?")
                .setCancelable(false)
                .setPositiveButton("Personalized", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choose(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton("Non-personalized", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choose(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .show();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b();
            }
        });
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        // Reports false for userPrefersAdFree every time, since this dialog has no ad-free choice;
        // the real form can offer one.
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {

        private final Context context;
        private ConsentFormListener listener;

        /** The privacy policy URL is taken as called; the dialog does not show it. */
        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Kept as called; the form always offers both choices. */
        public Builder c() {
            return this;
        }

        /** Kept as called; the form always offers both choices. */
        public Builder b() {
            return this;
        }

        /** Builds the form. */
        public ConsentForm a() {
            return new ConsentForm(context, listener);
        }
    }
}
