package app.core;

/**
 * Key-value settings of the old installation.
 */
public interface Settings2 {
    Boolean getBoolean(String key);

    String getString(String key);

    Object getValue(String key, Class type);

    void setValue(String key, Object value);
}
