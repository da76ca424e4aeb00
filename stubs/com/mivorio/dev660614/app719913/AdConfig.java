// Stand-in for the ad service's settings, which is not rebuilt here: no ad is ever shown.
package com.mivorio.dev660614.app719913;

final class AdConfig {

    enum Placement {
        CONTENT
    }
}
