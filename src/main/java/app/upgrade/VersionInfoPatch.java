/*
 * Moves version info from the JSON in versions.info into records saved through VersionInfoDao,
 * then drops that column. Each row with non-null info is parsed and tied to its version id. Its
 * link list and TOC elements are serialized into their own JSON fields before it is saved. The
 * patch is applied once versions.info is gone.
 */
package app.upgrade;

import com.cyvotra.mylbw.model.VersionInfo;

import app.core.JsonHelper;
import app.dao.VersionInfoDao;
import app.dao.api.Dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Move version info to table
 */
public class VersionInfoPatch extends UpgradePatch {

    /**
     * {@inheritDoc}
     */
    @Override
    protected int migrate() throws  SQLException {
        Dao dao = new VersionInfoDao(getContext());

        // Rows with null info are skipped, so no VersionInfo is saved for them.
        ResultSet versions = executeSelect2("SELECT %s,%s FROM %s WHERE %s is not null",
                "id",
                "info",
                "versions",
                "info");
        while (versions.next()) {
            long versionId = versions.getLong(1);
            VersionInfo versionInfo = JsonHelper.parseObject(versions.getString(2), VersionInfo.class);
            // The version id is taken from the row's id column, whatever the JSON held.
            versionInfo.setVersionId(versionId);
            versionInfo.setLinkInfoListJson(JsonHelper.toJson(versionInfo.getLinkInfoList()));
            versionInfo.setTocElementsJson(JsonHelper.toJson(versionInfo.getTocElements()));
            dao.save(versionInfo);
        }
        // Only the ALTER result is returned; saved records are not counted.
        return executeUpdate2("ALTER TABLE `%s` DROP COLUMN `%s`",
                "versions",
                "info");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isApplied() throws SQLException {
        return
                !columnExists("versions", "info");
    }


}
