/*
 * Carries a reply's status and its payload lists: a count, an error code and a result, all kept as
 * strings, plus five independent lists of beans. Each field has only a plain getter and setter
 * with no checks or defaults. None is initialised, so a getter returns null until its setter runs
 * or the field is filled from outside.
 */
package com.selvabex.app.car.bean;

import java.util.List;

public class CarRes {

    /**
     * Kept as a String, so a caller needing a number must parse it, and parsing fails on null or
     * non-digit text.
     */
    private String count;
    private String error_code;
    /**
     * A String flag, not a boolean; callers compare its text.
     */
    private String result;

    /**
     * Each list is stored by reference as passed in, and any of them may be null or empty
     * independently of the others.
     */
    private List<CarItem> carlist;

    private List<DepBean> department;

    private List<CarMainBean> caraskforlist;

    private List<CarDoType> cartypelist;

    private List<CarById> caraskfor;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<CarItem> getCarlist() {
        return carlist;
    }

    public void setCarlist(List<CarItem> carlist) {
        this.carlist = carlist;
    }

    public List<DepBean> getDepartment() {
        return department;
    }

    public void setDepartment(List<DepBean> department) {
        this.department = department;
    }

    public List<CarMainBean> getCaraskforlist() {
        return caraskforlist;
    }

    public void setCaraskforlist(List<CarMainBean> caraskforlist) {
        this.caraskforlist = caraskforlist;
    }

    public List<CarDoType> getCartypelist() {
        return cartypelist;
    }

    public void setCartypelist(List<CarDoType> cartypelist) {
        this.cartypelist = cartypelist;
    }

    public List<CarById> getCaraskfor() {
        return caraskfor;
    }

    public void setCaraskfor(List<CarById> caraskfor) {
        this.caraskfor = caraskfor;
    }
}
