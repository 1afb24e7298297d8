/*
 * DAO for ReadRightNotification rows that adds nothing to the base class beyond fixing the entity
 * type.
 */
package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.model.ReadRightNotification;

public class ReadRightNotificationDao extends AbstractDao implements ReadRightNotificationRepository {
    public ReadRightNotificationDao(ServiceLocator serviceContainer) {
        super(serviceContainer, ReadRightNotification.class);
    }
}
