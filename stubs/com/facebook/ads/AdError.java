// Stand-in for the Audience Network's ad error.
package com.facebook.ads;

public class AdError {
}
