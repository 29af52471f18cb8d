package app.model;

/**
 * Every field is a String, including id and coordinates; unset ones read as null.
 */
public class BranchInfo {
    @L4.c_2("id")
    private String branchId;
    @L4.c_2("location") private String location;
    @L4.c_2("region") private String region;
    @L4.c_2("regionId") private String regionId;
    @L4.c_2("status") private String status;
    @L4.c_2("address") private String address;
    @L4.c_2("phone") private String phone;
    @L4.c_2("fax") private String fax;
    @L4.c_2("openingHours") private String openingHours;
    /**
     * Coordinates and zoom are Strings; callers must parse them, and malformed text fails at parse
     * time, not here.
     */
    @L4.c_2("mapLat") private String mapLatitude;
    @L4.c_2("mapLong") private String mapLongitude;
    @L4.c_2("mapZoom") private String mapZoom;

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
