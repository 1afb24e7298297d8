package app.dao;

import app.core.ServiceLocator;
import com.cyvotra.mylbw.model.AnnotationPlace;

/**
 * The annotation places of the old database (table {@code place}), read without the page text source that
 * {@link AnnotationPlaceDao} needs.
 */
public class AnnotationPlaceTable extends AbstractDao implements AnnotationPlaceRepository {
    public AnnotationPlaceTable(ServiceLocator serviceLocator) {
        super(serviceLocator, AnnotationPlace.class);
    }
}
