/*
 * Collects the inputs of a read-rights request: the strings bid, format, ifv and mac, a reader's
 * login, login provider and password, a list of Pak entries and a useReaderPaks switch. It is a
 * Gson-exposed bean with plain accessors, and its only built-in behavior is its defaults.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import com.cyvotra.mylbw.model.Pak;

import java.util.ArrayList;
import java.util.List;

public class ParamForReadRights {
    @Expose
    private String bid;
    @Expose
    private String format;
    @Expose
    private String ifv;
    @Expose
    private String mac;
    @Expose
    private String readerLogin;
    /**
     * The provider is kept as a raw string. ReaderLoginProvider.createFromExternalValue can turn
     * such a string into a provider object.
     */
    @Expose
    private String readerLoginProvider;
    /**
     * The password is held as plain text and is Gson-exposed like every other field, so any
     * serialized form of this object contains it.
     */
    @Expose
    private String readerPassword;
    /**
     * Starts as an empty ArrayList, so getPaks on a fresh instance returns a usable list. setPaks
     * replaces the reference, and passing null makes getPaks return null.
     */
    @Expose
    private List<Pak> paks = new ArrayList<Pak>();
    /**
     * The explicit false matches Java's default value for a boolean field.
     */
    @Expose
    private boolean useReaderPaks = false;

    public String getBid() {
        return bid;
    }

    public String getFormat() {
        return format;
    }

    public String getIfv() {
        return ifv;
    }

    public String getMac() {
        return mac;
    }

    public List<Pak> getPaks() {
        return paks;
    }

    public String getReaderLogin() {
        return readerLogin;
    }

    public String getReaderLoginProvider() {
        return readerLoginProvider;
    }

    public String getReaderPassword() {
        return readerPassword;
    }

    public boolean isUseReaderPaks() {
        return useReaderPaks;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setIfv(String ifv) {
        this.ifv = ifv;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPaks(List<Pak> paks) {
        this.paks = paks;
    }

    public void setReaderLogin(String readerLogin) {
        this.readerLogin = readerLogin;
    }

    public void setReaderLoginProvider(String readerLoginProvider) {
        this.readerLoginProvider = readerLoginProvider;
    }

    public void setReaderPassword(String readerPassword) {
        this.readerPassword = readerPassword;
    }

    public void setUseReaderPaks(boolean useReaderPaks) {
        this.useReaderPaks = useReaderPaks;
    }
}
