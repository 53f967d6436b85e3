/*
 * Describes a rectangular area in two ways: as minimum and maximum latitude and longitude strings,
 * and as two LatLonVo corner points. The two forms are independent fields, and nothing here keeps
 * them in step.
 */
package com.zenrilin.etrips.model.tk.park;

public class CarParkBoundsVo {

    /**
     * The bounds are strings, so comparing them as text does not give numeric order; for example
     * "10" sorts before "9".
     */
    private String minLat;
    private String maxLat;
    private String minLon;
    private String maxLon;

    private LatLonVo lowerLeft;
    private LatLonVo upperLeft;

    public LatLonVo getUpperLeft() {
        return upperLeft;
    }

    public void setUpperLeft(LatLonVo upperLeft) {
        this.upperLeft = upperLeft;
    }

    public LatLonVo getLowerLeft() {
        return lowerLeft;
    }

    public void setLowerLeft(LatLonVo lowerLeft) {
        this.lowerLeft = lowerLeft;
    }

    public String getMinLon() {
        return minLon;
    }

    public void setMinLon(String minLon) {
        this.minLon = minLon;
    }

    public String getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(String maxLon) {
        this.maxLon = maxLon;
    }

    public String getMinLat() {
        return minLat;
    }

    public void setMinLat(String minLat) {
        this.minLat = minLat;
    }

    public String getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(String maxLat) {
        this.maxLat = maxLat;
    }
}
