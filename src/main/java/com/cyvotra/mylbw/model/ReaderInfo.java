/*
 * Holds a reader's contact details as eight public strings: city, email, telephone, forname, name,
 * zip, street and home. equals compares all eight with a null-safe helper, while hashCode uses
 * email alone; equal objects have equal emails, so they still hash alike. copy duplicates the
 * object through a private copy constructor. toString renders the object as JSON.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

public class ReaderInfo {
    /**
     * The fields are public and also have getters and setters, so other code can change them
     * directly without going through a setter.
     */
    @Expose
    public String city;
    @Expose
    public String email;
    @Expose
    public String telephone;
    @Expose
    public String forname;
    @Expose
    public String name;
    @Expose
    public String zip;
    @Expose
    public String street;
    @Expose
    public String home;

    public ReaderInfo() {

    }

    /**
     * Two nulls are equal, and null against a non-null string is not; otherwise String.equals
     * decides.
     */
    private static boolean equal(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        } else {
            if (s2 != null) {
                return s1.equals(s2);
            } else {
                return false;
            }
        }
    }

    /**
     * Copies the eight string references into a new object. Strings are immutable, so later setter
     * calls on one copy do not affect the other.
     */
    public ReaderInfo copy() {
        return new ReaderInfo(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result  = o instanceof ReaderInfo;
        if (result) {
            ReaderInfo ri = (ReaderInfo) o;
            result &= equal(email, ri.email);
            result &= equal(city, ri.city);
            result &= equal(home, ri.home);
            result &= equal(street, ri.street);
            result &= equal(zip, ri.zip);
            result &= equal(telephone, ri.telephone);
            result &= equal(name, ri.name);
            result &= equal(forname, ri.forname);
        }
        return result;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getForname() {
        return forname;
    }

    public String getHome() {
        return home;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getZip() {
        return zip;
    }

    @Override
    public int hashCode() {
        // With a null email the result is 11 * 5 = 55; otherwise it is 55 plus email.hashCode(),
        // and the sum may overflow and wrap.
        int hash = 5;
        hash = 11 * hash + (email != null ? email.hashCode() : 0);
        return hash;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setForname(String forname) {
        this.forname = forname;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }

    private ReaderInfo(ReaderInfo source) {
        this.email = source.email;
        this.city = source.city;
        this.home = source.home;
        this.street = source.street;
        this.zip = source.zip;
        this.telephone = source.telephone;
        this.name = source.name;
        this.forname = source.forname;
    }
}
