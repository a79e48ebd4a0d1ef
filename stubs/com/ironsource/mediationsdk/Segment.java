// Stand-in for the ironSource SDK's user segment.
package com.ironsource.mediationsdk;

public class Segment {
}
