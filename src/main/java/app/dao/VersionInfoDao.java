/*
 * DAO for VersionInfo rows that only fixes the entity type for the base class.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.model.VersionInfo;

public class VersionInfoDao extends AbstractDao implements VersionInfoRepository {
    public VersionInfoDao(ServiceLocator serviceLocator) {
        super(serviceLocator, VersionInfo.class);
    }
}
