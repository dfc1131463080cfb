/*
 * Mutable pair of a password string and a save flag, both set at construction and changeable
 * through setters.
 */
package com.brinotia.android.mts.utils;

public class PassInfo {

    private String pass;

    private boolean save;

    public PassInfo(String pass, boolean save) {
        this.pass = pass;
        this.save = save;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPass() {
        return this.pass;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isSave() {
        return this.save;
    }

}
