// Stand-in for com.mux.stats.sdk.core.model.CustomerViewData of the Mux Data SDK (not served): one viewing session.
package com.mux.stats.sdk.core.model;

public class CustomerViewData {
    private String viewSessionId;

    public String getViewSessionId() {
        return viewSessionId;
    }

    public void setViewSessionId(String viewSessionId) {
        this.viewSessionId = viewSessionId;
    }
}
