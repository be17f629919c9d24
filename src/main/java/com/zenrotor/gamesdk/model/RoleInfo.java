/*
 * Carries one role report for YLSDK.uploadRole and the role sent with an order. NetworkApi turns
 * it into JSON with Gson, so each field name is the key the server receives. It has plain get and
 * set pairs and no checks.
 */
package com.zenrotor.gamesdk.model;

/**
 * A role report. event: 1 enter game, 2 create role, 3 level up, 4 scene/operation (scene, axis, last_operation), 5 payment.
 */
@NotProguard
public class RoleInfo {

    /**
     * Gson leaves out null fields by default, so an unset String is missing from the body, while
     * an unset int or long is sent as 0.
     */
    private String role_id;
    private String role_name;
    private int role_level;
    private int role_vip;
    private String server_id;
    private String server_name;
    /**
     * 0 unless set, and 0 matches none of the events listed above.
     */
    private int event;
    /**
     * scene, axis and last_operation belong to event 4; for other events they can stay null and
     * are then left out of the body.
     */
    private String scene;
    private String axis;
    private String last_operation;
    private String ddm;
    /**
     * Sent under the key onlineTime, the one camelCase key among snake_case ones.
     */
    private long onlineTime;

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public int getRole_vip() {
        return role_vip;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getAxis() {
        return axis;
    }

    public void setAxis(String axis) {
        this.axis = axis;
    }

    public String getLast_operation() {
        return last_operation;
    }

    public void setLast_operation(String last_operation) {
        this.last_operation = last_operation;
    }

    public String getDdm() {
        return ddm;
    }

    public void setDdm(String ddm) {
        this.ddm = ddm;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }
}
