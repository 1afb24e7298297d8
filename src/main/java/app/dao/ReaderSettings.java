/*
 * Exposes whether the reader login is validated, its error text, the login and a replaceable login
 * provider.
 */
package app.dao;

import com.cyvotra.mylbw.api.impl.dto.ReaderLoginProvider;

/**
 * Reader login of the old installation.
 */
public interface ReaderSettings {
    boolean isValidated();

    String getError();

    String getLogin();

    ReaderLoginProvider getLoginProvider();

    void setLoginProvider(ReaderLoginProvider provider);
}
