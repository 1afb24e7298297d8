/*
 * Holds a reader's login, password and social network name as a final Gson-exposed bean with value
 * equality over all three fields. The network name falls back to SocialNet.NONE.name() whenever
 * null is passed to the setter or the constructor. Objects built that way therefore give equals
 * and hashCode a non-null name.
 */
package com.cyvotra.mylbw.api.impl.dto;

import app.core.StringUtils2;

import com.google.gson.annotations.Expose;

public final class ReaderLoginDTO {
    @Expose
    private String login;
    @Expose
    private String password;
    @Expose
    private String socnet = SocialNet.NONE.name();

    public ReaderLoginDTO() {
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReaderLoginDTO)) {
            return false;
        }
        boolean result = false;
        ReaderLoginDTO obj = (ReaderLoginDTO) other;
        // All three strings must match through StringUtils2.areEqual, so the same login with a
        // different password or network is a different value.
        result = StringUtils2.areEqual(this.login, obj.login)
                && StringUtils2.areEqual(this.password, obj.password)
                && StringUtils2.areEqual(this.socnet, obj.socnet);
        return result;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getSocnet() {
        return socnet;
    }

    @Override
    public int hashCode() {
        // Only login is hashed, which stays consistent with equals because equal objects share a
        // login. Example: a null login gives 23 * 7 + 0 = 161.
        int result = 7;
        result = 23 * result + (this.login != null ? this.login.hashCode() : 0);
        return result;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSocnet(String socialNet) {
        // Replaces null with the NONE name, so the field keeps the same default as its
        // initializer.
        this.socnet = socialNet != null ? socialNet : SocialNet.NONE.name();
    }

    @Override
    public String toString() {
        return StringUtils2.describe(this);
    }

    public ReaderLoginDTO(String login, String password, String socnet) {
        // The constructor goes through the setters, so the null-to-NONE rule for socnet applies
        // here too.
        this.setLogin(login);
        this.setPassword(password);
        this.setSocnet(socnet);
    }
}
