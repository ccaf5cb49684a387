// Stand-in for Huawei AppGallery Connect's AGCRoutePolicy: the data-center region (China, Germany,
// Russia, Singapore) that AppGallery Connect requests are routed to, or UNKNOWN.
package com.huawei.agconnect;

public final class AGCRoutePolicy {
    public static final AGCRoutePolicy UNKNOWN = new AGCRoutePolicy("UNKNOWN");
    public static final AGCRoutePolicy CHINA = new AGCRoutePolicy("CHINA");
    public static final AGCRoutePolicy GERMANY = new AGCRoutePolicy("GERMANY");
    public static final AGCRoutePolicy RUSSIA = new AGCRoutePolicy("RUSSIA");
    public static final AGCRoutePolicy SINGAPORE = new AGCRoutePolicy("SINGAPORE");

    private final String routeName;

    private AGCRoutePolicy(String routeName) {
        this.routeName = routeName;
    }

    @Override
    public String toString() {
        return routeName;
    }
}
