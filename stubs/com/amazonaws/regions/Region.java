// Stand-in for the AWS SDK's region: the stand-in services run on this machine, whatever the region.
package com.amazonaws.regions;

public final class Region {

    private Region() {
    }

    public static Region getRegion(Regions name) {
        return new Region();
    }
}
