/*
 * Like ReaderLoginDTO, but carries a display name in place of a password: a login, a social
 * network name and a display name. equals covers all three fields, and hashCode uses login alone.
 */
package com.cyvotra.mylbw.api.impl.dto;

import app.core.StringUtils2;

import com.google.gson.annotations.Expose;

public final class ReaderLoginDisplayNameDTO {
    @Expose
    private String login;
    @Expose
    private String socnet = SocialNet.NONE.name();
    @Expose
    private String displayName;

    public ReaderLoginDisplayNameDTO() {
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReaderLoginDisplayNameDTO)) {
            return false;
        }
        boolean result = false;
        ReaderLoginDisplayNameDTO obj = (ReaderLoginDisplayNameDTO) other;
        // A different displayName alone makes two objects unequal, even when login and network
        // match.
        result = StringUtils2.areEqual(this.login, obj.login)
                && StringUtils2.areEqual(this.socnet, obj.socnet)
                && StringUtils2.areEqual(this.displayName, obj.displayName);
        return result;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogin() {
        return login;
    }

    public String getSocnet() {
        return socnet;
    }

    @Override
    public int hashCode() {
        // Only login feeds the hash, so objects that differ just in display name or network land
        // in the same bucket. A login whose hash code is h gives 161 + h.
        int result = 7;
        result = 23 * result + (this.login != null ? this.login.hashCode() : 0);
        return result;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setSocnet(String socialNet) {
        // Null becomes SocialNet.NONE.name(), matching the field's initial value.
        this.socnet = socialNet != null ? socialNet : SocialNet.NONE.name();
    }

    @Override
    public String toString() {
        return StringUtils2.describe(this);
    }

    public ReaderLoginDisplayNameDTO(String login, String socialNet, String displayName) {
        // Calls the setters rather than assigning the fields, so a null socialNet is normalized.
        this.setLogin(login);
        this.setSocnet(socialNet);
        this.setDisplayName(displayName);
    }
}
