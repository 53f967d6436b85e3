/*
 * Holds one snapshot of a vehicle's state: running totals, live readings, and one field for each
 * door, window, tyre, light and control. CarStatusVo fills it by passing its raw JSON string to
 * Gson, which matches each JSON key to the field with the same name, so these field names also fix
 * the wire format. Every field is a String, and no member converts or checks values. Each call to
 * CarStatusVo.getData parses a new instance, so changes made to a returned snapshot are not kept.
 */
package com.zenrilin.etrips.model.tk.status;

public class CarStatusItemVo {

    /**
     * Gson leaves the field null when a key is missing or its value is null, so any getter here
     * may return null and callers should check before parsing.
     */
    private String parkingCondition;
    /**
     * The mileage, time and total amounts, totalSeconds and currMileage are separate strings; none
     * is derived from another here, so a caller that needs them to agree must check that itself.
     */
    private String mileageAmount;
    private String chip2TerminalStatus;
    private String timeAmount;
    private String totalAmount;
    private String totalSeconds;
    /**
     * Voltage and speed arrive as text with no unit attached, so any unit or scale has to be
     * applied by the code that parses them.
     */
    private String voltage;
    private String speed;
    private String currMileage;
    private String onlineState;
    /**
     * vehicleId is compared as a string, so two ids written with different padding or leading
     * zeros do not match.
     */
    private String vehicleId;
    /**
     * The door, window, tyre, brake, light and switch fields each hold one part's state as the raw
     * value received; their codes are not listed here, so compare them as the exact strings the
     * sender used.
     */
    private String leftFrontDoor;
    private String rightFrontDoor;
    private String leftBackDoor;
    private String rightBackDoor;
    private String footBrake;
    private String engine;
    private String leftLight;
    private String rightLight;
    private String smallLight;
    private String lock;
    private String trunk;
    private String hood;
    private String handBrake;
    /**
     * Because the field name itself starts with "is", the getter is getIsInDefend and Gson reads
     * the JSON key isInDefend; renaming the field changes both.
     */
    private String isInDefend;
    private String ignitionSwitch;
    private String wiper;
    private String driverSeatBelt;
    private String leftFrontWin;
    private String rightFrontWin;
    private String leftBackWin;
    private String rightBackWin;
    private String leftFrontTyre;
    private String rightFrontTyre;
    private String leftBackTyre;
    private String rightBackTyre;
    private String fireWithoutOrder;
    /**
     * reportTime is kept as received and never parsed into a date type, so sorting snapshots by it
     * as text gives time order only if the sender's format sorts that way.
     */
    private String reportTime;

    /**
     * Each setter replaces its field outright with no synchronization, so an instance shared
     * across threads needs outside locking.
     */
    public String getParkingCondition() {
        return parkingCondition;
    }

    public void setParkingCondition(String parkingCondition) {
        this.parkingCondition = parkingCondition;
    }

    public String getMileageAmount() {
        return mileageAmount;
    }

    public void setMileageAmount(String mileageAmount) {
        this.mileageAmount = mileageAmount;
    }

    public String getChip2TerminalStatus() {
        return chip2TerminalStatus;
    }

    public void setChip2TerminalStatus(String chip2TerminalStatus) {
        this.chip2TerminalStatus = chip2TerminalStatus;
    }

    public String getTimeAmount() {
        return timeAmount;
    }

    public void setTimeAmount(String timeAmount) {
        this.timeAmount = timeAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(String totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCurrMileage() {
        return currMileage;
    }

    public void setCurrMileage(String currMileage) {
        this.currMileage = currMileage;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLeftFrontDoor() {
        return leftFrontDoor;
    }

    public void setLeftFrontDoor(String leftFrontDoor) {
        this.leftFrontDoor = leftFrontDoor;
    }

    public String getRightFrontDoor() {
        return rightFrontDoor;
    }

    public void setRightFrontDoor(String rightFrontDoor) {
        this.rightFrontDoor = rightFrontDoor;
    }

    public String getLeftBackDoor() {
        return leftBackDoor;
    }

    public void setLeftBackDoor(String leftBackDoor) {
        this.leftBackDoor = leftBackDoor;
    }

    public String getRightBackDoor() {
        return rightBackDoor;
    }

    public void setRightBackDoor(String rightBackDoor) {
        this.rightBackDoor = rightBackDoor;
    }

    public String getFootBrake() {
        return footBrake;
    }

    public void setFootBrake(String footBrake) {
        this.footBrake = footBrake;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getLeftLight() {
        return leftLight;
    }

    public void setLeftLight(String leftLight) {
        this.leftLight = leftLight;
    }

    public String getRightLight() {
        return rightLight;
    }

    public void setRightLight(String rightLight) {
        this.rightLight = rightLight;
    }

    public String getSmallLight() {
        return smallLight;
    }

    public void setSmallLight(String smallLight) {
        this.smallLight = smallLight;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public String getHood() {
        return hood;
    }

    public void setHood(String hood) {
        this.hood = hood;
    }

    public String getHandBrake() {
        return handBrake;
    }

    public void setHandBrake(String handBrake) {
        this.handBrake = handBrake;
    }

    public String getIsInDefend() {
        return isInDefend;
    }

    public void setIsInDefend(String isInDefend) {
        this.isInDefend = isInDefend;
    }

    public String getIgnitionSwitch() {
        return ignitionSwitch;
    }

    public void setIgnitionSwitch(String ignitionSwitch) {
        this.ignitionSwitch = ignitionSwitch;
    }

    public String getWiper() {
        return wiper;
    }

    public void setWiper(String wiper) {
        this.wiper = wiper;
    }

    public String getDriverSeatBelt() {
        return driverSeatBelt;
    }

    public void setDriverSeatBelt(String driverSeatBelt) {
        this.driverSeatBelt = driverSeatBelt;
    }

    public String getLeftFrontWin() {
        return leftFrontWin;
    }

    public void setLeftFrontWin(String leftFrontWin) {
        this.leftFrontWin = leftFrontWin;
    }

    public String getRightFrontWin() {
        return rightFrontWin;
    }

    public void setRightFrontWin(String rightFrontWin) {
        this.rightFrontWin = rightFrontWin;
    }

    public String getLeftBackWin() {
        return leftBackWin;
    }

    public void setLeftBackWin(String leftBackWin) {
        this.leftBackWin = leftBackWin;
    }

    public String getRightBackWin() {
        return rightBackWin;
    }

    public void setRightBackWin(String rightBackWin) {
        this.rightBackWin = rightBackWin;
    }

    public String getLeftFrontTyre() {
        return leftFrontTyre;
    }

    public void setLeftFrontTyre(String leftFrontTyre) {
        this.leftFrontTyre = leftFrontTyre;
    }

    public String getRightFrontTyre() {
        return rightFrontTyre;
    }

    public void setRightFrontTyre(String rightFrontTyre) {
        this.rightFrontTyre = rightFrontTyre;
    }

    public String getLeftBackTyre() {
        return leftBackTyre;
    }

    public void setLeftBackTyre(String leftBackTyre) {
        this.leftBackTyre = leftBackTyre;
    }

    public String getRightBackTyre() {
        return rightBackTyre;
    }

    public void setRightBackTyre(String rightBackTyre) {
        this.rightBackTyre = rightBackTyre;
    }

    public String getFireWithoutOrder() {
        return fireWithoutOrder;
    }

    public void setFireWithoutOrder(String fireWithoutOrder) {
        this.fireWithoutOrder = fireWithoutOrder;
    }

    public String getReportTime() {
        return reportTime;
    }

    /**
     * No format check is made here, so a malformed time is stored and later returned unchanged.
     */
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }
}
