package app.upgrade;

import java.sql.SQLException;

/**
 * Sets the cover update flag on versions
 */
public class VersionsCoverFlagPatch extends FormattedSqlPatch {

    public VersionsCoverFlagPatch() {
        super("UPDATE %s SET %s=true", "versions", "need_update_cover");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isApplied() throws SQLException {
        // Never applied while versions exists, so every run flags all rows again.
        return !tableExists("versions");
    }
}
