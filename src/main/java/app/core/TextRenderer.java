package app.core;

import com.cyvotra.mylbw.model.PageData;

/**
 * Source of the stored data of document pages.
 */
public interface TextRenderer {
    PageData getPageData(long versionId, int pageNumber);
}
