package app.dao.api;

import java.util.List;

public interface EmbeddedMediaDao extends Dao {
    /** All version-to-media links, as EmbeddedMediaToVersion. */
    List findAllMappings();
}
