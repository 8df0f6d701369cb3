/*
 * A plain immutable pair, built by AppUtil.getListAction from the action table; only the
 * constructor sets its fields.
 */
package com.elvetor.fluidnavigation.data;

/**
 * A system action the edges can run: its name, and its icon's file name under assets/iconaction/.
 */
public class Action {
    private String name;
    private String icon;

    public Action(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
