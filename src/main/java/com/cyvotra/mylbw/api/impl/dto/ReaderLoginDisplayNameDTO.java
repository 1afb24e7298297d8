package com.cyvotra.mylbw.api.impl.dto;

import util.AnnotationPlace2;

import serialization.AnnotationUiState;

public final class ReaderLoginDisplayNameDTO {
    @AnnotationUiState
    private String login;
    @AnnotationUiState
    private String socnet = SocialNet.NONE.name();
    @AnnotationUiState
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
        result = AnnotationPlace2.areEqual(this.login, obj.login)
                && AnnotationPlace2.areEqual(this.socnet, obj.socnet)
                && AnnotationPlace2.areEqual(this.displayName, obj.displayName);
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
        this.socnet = socialNet != null ? socialNet : SocialNet.NONE.name();
    }

    @Override
    public String toString() {
        return AnnotationPlace2.describe(this);
    }

    public ReaderLoginDisplayNameDTO(String login, String socialNet, String displayName) {
        this.setLogin(login);
        this.setSocnet(socialNet);
        this.setDisplayName(displayName);
    }
}
