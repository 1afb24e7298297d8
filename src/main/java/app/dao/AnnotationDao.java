package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.model.Annotation;

public class AnnotationDao extends AbstractDao implements AnnotationRepository {
    public AnnotationDao(ServiceLocator serviceLocator) {
        super(serviceLocator, Annotation.class);
    }
}
