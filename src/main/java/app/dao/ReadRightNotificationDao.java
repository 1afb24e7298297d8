package app.dao;

import app.core.ServiceContainer;
import com.cyvotra.mylbw.model.ReadRightNotification;

public class ReadRightNotificationDao extends AbstractDao implements ReadRightNotificationRepository {
    public ReadRightNotificationDao(ServiceContainer serviceContainer) {
        super(serviceContainer, ReadRightNotification.class);
    }
}
