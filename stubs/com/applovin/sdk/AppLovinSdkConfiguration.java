// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): the configuration handed to listeners.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
