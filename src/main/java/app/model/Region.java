/*
 * Holds a region id and name from the keys "id" and "region". The no-argument constructor lets
 * Gson create instances, and the two-argument constructor builds them in code.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Region {
    @SerializedName("id") private String regionId;
    @SerializedName("region") private String regionName;

    public Region() {

    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    /**
     * Returns only the name, so any display that prints a Region through toString shows just the
     * region name.
     */
    @Override
    public String toString() {
        return regionName;
    }

    public Region(String id, String name) {
        this.regionId = id;
        this.regionName = name;
    }
}
