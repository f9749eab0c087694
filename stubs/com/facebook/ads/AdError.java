// Stand-in for the ad service's AdError (com.facebook.ads), which is not built here: only what
// the app calls.
package com.facebook.ads;

public class AdError {
}
