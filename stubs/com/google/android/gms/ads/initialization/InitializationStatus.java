package com.google.android.gms.ads.initialization;

/** Plain stand-in for the Mobile Ads SDK's initialization status. */
public class InitializationStatus {
}
