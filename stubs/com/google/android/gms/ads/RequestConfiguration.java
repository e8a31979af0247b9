package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: the settings applied to every ad request.
 */
public class RequestConfiguration {

    /** The value given to Builder.a(int); -1 while unset. */
    private final int tag;
    private final String maxAdContentRating;

    private RequestConfiguration(int tag, String maxAdContentRating) {
        this.tag = tag;
        this.maxAdContentRating = maxAdContentRating;
    }

    /** A builder starting from these settings. */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.tag = tag;
        builder.maxAdContentRating = maxAdContentRating;
        return builder;
    }

    public static class Builder {

        private int tag = -1;
        private String maxAdContentRating;

        /**
         * Package-private here, unlike the SDK's public constructor; start from toBuilder()
         * instead.
         */
        Builder() {
        }

        public Builder a(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tag, maxAdContentRating);
        }
    }
}
