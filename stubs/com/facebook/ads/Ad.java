// Stand-in for the Facebook Audience Network SDK's Ad (an ad service, not rebuilt here).
package com.facebook.ads;

/**
 * An ad, as the listener callbacks name it.
 */
public interface Ad {
}
