/*
 * Plain data holder for a game role: ids and names for the role and its server, a numeric type and
 * level, and creation time, money and experience held as strings. It only stores and returns what
 * it is given.
 */
package com.garvefen.sdk.bean;

/**
 * 游戏角色信息
 */
public class SDKGameAccountParam {

    private String role_id;
    private String role_name;
    /**
     * Role type and level are boxed Integer, so they stay null until set, and unboxing a null into
     * an int throws NullPointerException.
     */
    private Integer role_type;
    private Integer role_level;
    private String server_id;
    private String server_name;
    /**
     * Creation time, money and experience are strings, so no number or date format is enforced
     * here.
     */
    private String create_role_time;
    private String money;
    private String experience;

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

    public Integer getRole_type() {
        return role_type;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public Integer getRole_level() {
        return role_level;
    }

    public void setRole_level(Integer role_level) {
        this.role_level = role_level;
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

    public String getCreate_role_time() {
        return create_role_time;
    }

    public void setCreate_role_time(String create_role_time) {
        this.create_role_time = create_role_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }
}
