/*
 * Describes a route as an ordered list of LatLonVo points with a CarParkBoundsVo and a pathType
 * string. The setter stores the list reference itself, so later changes to that list show through
 * getPath.
 */
package com.zenrilin.etrips.model.tk.park;

import java.util.List;

public class CarParkPathVo {

    private List<LatLonVo> path;
    private CarParkBoundsVo bounds;
    private String pathType;

    public List<LatLonVo> getPath() {
        return path;
    }

    public void setPath(List<LatLonVo> path) {
        this.path = path;
    }

    public CarParkBoundsVo getBounds() {
        return bounds;
    }

    public void setBounds(CarParkBoundsVo bounds) {
        this.bounds = bounds;
    }

    public String getPathType() {
        return pathType;
    }

    public void setPathType(String pathType) {
        this.pathType = pathType;
    }
}
