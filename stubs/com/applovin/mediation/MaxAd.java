// Stand-in for the AppLovin MAX SDK (an ad service that is not served here): a bare marker type.
package com.applovin.mediation;

public interface MaxAd {
}
