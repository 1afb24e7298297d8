/*
 * Inherits the url field from ResultUrl unchanged, adding no fields.
 */
package com.cyvotra.mylbw.api.impl.dto;

public class ResultAccountPageUrl extends ResultUrl {


    public ResultAccountPageUrl() {
    }

}
