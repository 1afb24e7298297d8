package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.model.AnnotationContent;

/**
 * The annotation contents (notes, images, sounds, links) of the old database, table {@code content}.
 */
public class AnnotationContentDao extends AbstractDao {
    public AnnotationContentDao(ServiceLocator serviceLocator) {
        super(serviceLocator, AnnotationContent.class);
    }
}
