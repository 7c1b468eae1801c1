// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the interstitial the output screen may hold.
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
}
