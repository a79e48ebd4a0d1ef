// Stand-in for the ironSource SDK's report events: handled as EventManager handles its events.
package com.ironsource.mediationsdk.events;

public class ReportManager extends EventManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }
}
