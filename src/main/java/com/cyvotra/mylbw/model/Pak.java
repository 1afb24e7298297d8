/*
 * Holds a login and a password together with account state: activated, valid, blocked, reader and
 * an error message. Only login and password are exposed to Gson. The state fields still carry
 * @Field columns, but their @Expose sets both serialize and deserialize to false. Identity rests
 * on login alone: equals and hashCode ignore every other field, so an object keeps its place in a
 * hash set while its state changes.
 */
package com.cyvotra.mylbw.model;

import app.core.StringUtils2;

import com.google.gson.annotations.Expose;

@Table(name = "paks")
public class Pak {
    
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String ERROR = "error";
    public static final String ACTIVATED = "activated";
    public static final String BLOCKED = "blocked";
    public static final String READER = "reader";
    public static final String IS_VALID = "is_valid";


    @Expose
    private String login;
    @Expose
    private String password;

    @Expose(serialize = false, deserialize = false)
    private boolean activated = false;
    @Expose(serialize = false, deserialize = false)
    private boolean valid = false;
    @Expose(serialize = false, deserialize = false)
    private boolean blocked = false;
    @Expose(serialize = false, deserialize = false)
    private boolean reader = false;
    @Expose(serialize = false, deserialize = false)
    private String error = null;

    @Field(name = ACTIVATED)
    public boolean isActivated() {
        return activated;
    }

    @Field(name = ERROR)
    public String getError() {
        return error;
    }

    /**
     * Login is the primary key, so a row is identified by its login.
     */
    @Field( name = LOGIN, primary = true)
    public String getLogin() {
        return login;
    }

    @Field(name = PASSWORD)
    public String getPassword() {
        return password;
    }

    @Field(name = BLOCKED)
    public boolean isBlocked() {
        return blocked;
    }
 
    @Field(name = READER)
    public boolean isReader() {
        return reader;
    }

    @Field(name = IS_VALID)
    public boolean isValid() {
        return valid;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReader(boolean reader) {
        this.reader = reader;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Pak() {}

    /**
     * Delegates with a null password.
     */
    public Pak(String login) {
        this(login, null);
    }

    public Pak(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public int hashCode() {
        // A null login hashes to 0. Equal logins give equal hashes, which matches equals.
        return login == null ? 0 : login.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils2.describe(this);
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a Pak, including null, gives false; otherwise only the logins are
        // compared.
        boolean result = o instanceof Pak;
        if (result) {
            Pak pak = (Pak) o;
            result &= StringUtils2.equal(login, pak.login);
        }
        return result;
    }
}
