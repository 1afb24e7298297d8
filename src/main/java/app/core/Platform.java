package app.core;

/** Platform the old engine runs on. */
public enum Platform {
    ANDROID
}
