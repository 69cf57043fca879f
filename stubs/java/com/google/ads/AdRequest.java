// Stand-in for the ad service's AdRequest (not rebuilt): an empty request for an ad.
package com.google.ads;

public class AdRequest {
}
