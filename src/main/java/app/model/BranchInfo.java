/*
 * Describes one branch as read from JSON: its place name, region name and region id, status,
 * address, phone and fax, opening hours and map position. Every value, coordinates included, is
 * held as a String exactly as the JSON supplies it, and each getter returns its field unchanged.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BranchInfo {
    @SerializedName("id")
    private String branchId;
    @SerializedName("location") private String location;
    @SerializedName("region") private String region;
    @SerializedName("regionId") private String regionId;
    @SerializedName("status") private String status;
    @SerializedName("address") private String address;
    @SerializedName("phone") private String phone;
    @SerializedName("fax") private String fax;
    @SerializedName("openingHours") private String openingHours;
    /**
     * Latitude and longitude arrive as strings, so a caller that needs numbers parses them itself,
     * e.g. "12.5" through Double.parseDouble; a missing key leaves the field null.
     */
    @SerializedName("mapLat") private String mapLatitude;
    @SerializedName("mapLong") private String mapLongitude;
    @SerializedName("mapZoom") private String mapZoom;

    public String getAddress() {
        return address;
    }

    public String getFax() {
        return fax;
    }

    public String getLocation() {
        return location;
    }

    public String getMapLatitude() {
        return mapLatitude;
    }

    public String getMapLongitude() {
        return mapLongitude;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getStatus() {
        return status;
    }
}
