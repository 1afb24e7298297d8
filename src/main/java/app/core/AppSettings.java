/*
 * Mutable settings holder in which only the data directory file can be set; platform, page limit
 * and mode keep their defaults and name stays null.
 */
package app.core;


import java.io.File;

public class AppSettings {

    private String name;

    private Platform platform = Platform.ANDROID;
    /**
     * Root data directory: PathResolver appends every path to its path, so this must be set before
     * any path is resolved.
     */
    private File file;
    private int pageLimit = 10;
    private Mode mode = Mode.NONE;

    public String getName() {
        return name;
    }

    public Platform getPlatform() {
        return platform;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
