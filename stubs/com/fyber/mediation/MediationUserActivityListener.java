// Stand-in for the Fyber SDK's mediated ad view type, which the tracking connector looks for in an ad activity.
package com.fyber.mediation;

public interface MediationUserActivityListener {
}
