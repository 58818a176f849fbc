// A stand-in for the ad service's settings: the ad sizes that the screens ask for.
package com.mivorio.dev623845.app703658;

public final class AdConfig {
    public enum AdSize {
        CONTENT
    }
}
