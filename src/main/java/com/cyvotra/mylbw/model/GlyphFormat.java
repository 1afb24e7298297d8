/*
 * Describes how one version is laid out for glyph-based display, keyed by version id. It records
 * which of the headers, index and glyph archives are downloaded, the original, view and thumb
 * sizes, the glyph-map count, DPI and padding, the bottom image DPI, the page count and whether
 * the first page is on the left. Each field pairs with a column constant through @Field on its
 * getter, and fields are marked @Expose for Gson. equals compares field by field, hashCode uses
 * only versionId, and toString hands the object to JsonHelper.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

@Table(name = "glyph_format")
public class GlyphFormat {

    /**
     * Primary key column, carried by getVersionId, so each version id maps to at most one record.
     */
    public static final String VERSION_ID = "version_id";

    /**
     * Three download flags, one for each archive kind, each in its own column.
     */
    public static final String HEADERS_DOWNLOADED = "headers_downloaded";

    public static final String INDEX_DOWNLOADED = "index_downloaded";

    public static final String GLYPHS_DOWNLOADED = "glyphs_downloaded";

    /**
     * Size columns come in three pairs: original, view and thumb.
     */
    public static final String ORIG_WIDTH = "orig_width";

    public static final String ORIG_HEIGHT = "orig_height";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static final String THUMB_WIDTH = "thumb_width";

    public static final String THUMB_HEIGHT = "thumb_height";

    /**
     * Glyph map settings: total count, DPI and padding, each in its own int column.
     */
    public static final String GLYPH_MAPS_TOTAL = "glyph_maps_total";

    public static final String GLYPH_MAPS_DPI = "glyph_maps_dpi";

    public static final String GLYPH_MAPS_PADDING = "glyph_Maps_Padding";

    /**
     * bottom_images_dpi is kept apart from the glyph-map DPI.
     */
    public static final String BOTTOM_IMAGES_DPI = "bottom_images_dpi";

    /**
     * Column for the isFirstPageLeft flag.
     */
    public static final String IS_FIRST_PAGE_LEFT = "is_first_page_left";

    public static final String PAGE_COUNT = "page_count";

    @Expose
    private long versionId;

    /**
     * Is headers archive downloaded flag
     */
    @Expose
    private boolean headersDownloaded;

    /**
     * Is index archive downloaded flag
     */
    @Expose
    private boolean indexDownloaded;

    /**
     * Is glyphs archives downloaded flag
     */
    @Expose
    private boolean glyphsDownloaded;

    /**
     * LBW format document original width
     */
    @Expose
    private int origWidth;

    /**
     * LBW format document original height
     */
    @Expose
    private int origHeight;

    /**
     * Width of image view
     */
    @Expose
    private int width;

    /**
     * Height of image view
     */
    @Expose
    private int height;

    /**
     * LBW format document thumb image width
     */
    @Expose
    private int thumbWidth;

    /**
     * LBW format document thumb image height
     */
    @Expose
    private int thumbHeight;

    /**
     * Total number of glyph maps
     */
    @Expose
    private int glyphMapsTotal;

    /**
     * DPI of the glyph maps; it is 0 until set, like every int here.
     */
    @Expose
    private int glyphMapsDPI;

    /**
     * Glyph map padding as an int; no unit is given here.
     */
    @Expose
    private int glyphMapsPadding;

    /**
     * A separate DPI value that equals compares on its own, so two formats with the same glyph DPI
     * but a different bottom DPI are not equal.
     */
    @Expose
    private int bottomImagesDPI;

    /**
     * Number of pages; nothing ties it to glyphMapsTotal.
     */
    @Expose
    private int pageCount;

    /**
     * Field named isFirstPageLeft; its accessors are isFirstPageLeft and setFirstPageLeft.
     */
    @Expose
    private boolean isFirstPageLeft;

    /**
     * Empty constructor; every flag starts false and every number 0.
     */
    public GlyphFormat() {
    }

    /**
     * Primary key with no autoIncrement flag, so the version id comes from the caller.
     */
    @Field(name = VERSION_ID, primary = true)
    public long getVersionId() {
        return versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    @Field(name = HEADERS_DOWNLOADED)
    public boolean isHeadersDownloaded() {
        return headersDownloaded;
    }

    public void setHeadersDownloaded(boolean headersDownloaded) {
        this.headersDownloaded = headersDownloaded;
    }

    @Field(name = INDEX_DOWNLOADED)
    public boolean isIndexDownloaded() {
        return indexDownloaded;
    }

    public void setIndexDownloaded(boolean indexDownloaded) {
        this.indexDownloaded = indexDownloaded;
    }

    @Field(name = GLYPHS_DOWNLOADED)
    public boolean isGlyphsDownloaded() {
        return glyphsDownloaded;
    }

    public void setGlyphsDownloaded(boolean glyphsDownloaded) {
        this.glyphsDownloaded = glyphsDownloaded;
    }

    @Field(name = ORIG_WIDTH)
    public int getOrigWidth() {
        return origWidth;
    }

    public void setOrigWidth(int origWidth) {
        this.origWidth = origWidth;
    }

    @Field(name = ORIG_HEIGHT)
    public int getOrigHeight() {
        return origHeight;
    }

    public void setOrigHeight(int origHeight) {
        this.origHeight = origHeight;
    }

    @Field(name = WIDTH)
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Field(name = HEIGHT)
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Field(name = THUMB_WIDTH)
    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    @Field(name = THUMB_HEIGHT)
    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    @Field(name = GLYPH_MAPS_TOTAL)
    public int getGlyphMapsTotal() {
        return glyphMapsTotal;
    }

    public void setGlyphMapsTotal(int glyphMapsTotal) {
        this.glyphMapsTotal = glyphMapsTotal;
    }

    @Field(name = GLYPH_MAPS_DPI)
    public int getGlyphMapsDPI() {
        return glyphMapsDPI;
    }

    public void setGlyphMapsDPI(int glyphMapsDPI) {
        this.glyphMapsDPI = glyphMapsDPI;
    }

    @Field(name = GLYPH_MAPS_PADDING)
    public int getGlyphMapsPadding() {
        return glyphMapsPadding;
    }

    public void setGlyphMapsPadding(int glyphMapsPadding) {
        this.glyphMapsPadding = glyphMapsPadding;
    }

    @Field(name = BOTTOM_IMAGES_DPI)
    public int getBottomImagesDPI() {
        return bottomImagesDPI;
    }

    public void setBottomImagesDPI(int bottomImagesDPI) {
        this.bottomImagesDPI = bottomImagesDPI;
    }

    /**
     * The getter keeps the field's is-prefixed name, and the setter drops it.
     */
    @Field(name = IS_FIRST_PAGE_LEFT)
    public boolean isFirstPageLeft() {
        return isFirstPageLeft;
    }

    public void setFirstPageLeft(boolean firstPageLeft) {
        isFirstPageLeft = firstPageLeft;
    }

    @Field(name = PAGE_COUNT)
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Builds the result with &=, so each comparison folds into b. If o is null or another type,
     * instanceof gives false and the field checks are skipped. Fifteen fields take part, from
     * versionId through pageCount.
     */
    @Override
    public boolean equals(Object o) {
        boolean b = o instanceof GlyphFormat;
        if (b) {
            GlyphFormat other = (GlyphFormat) o;
            b &= (this.versionId == other.versionId);
            b &= (this.headersDownloaded == other.headersDownloaded);
            b &= (this.indexDownloaded == other.indexDownloaded);
            b &= (this.glyphsDownloaded == other.glyphsDownloaded);
            b &= (this.origWidth == other.origWidth);
            b &= (this.origHeight == other.origHeight);
            b &= (this.width == other.width);
            b &= (this.height == other.height);
            b &= (this.thumbWidth == other.thumbWidth);
            b &= (this.thumbHeight == other.thumbHeight);
            b &= (this.glyphMapsTotal == other.glyphMapsTotal);
            b &= (this.glyphMapsDPI == other.glyphMapsDPI);
            b &= (this.glyphMapsPadding == other.glyphMapsPadding);
            b &= (this.bottomImagesDPI == other.bottomImagesDPI);
            b &= (this.pageCount == other.pageCount);
        }
        return b;
    }

    /**
     * Uses only versionId, cut to its low 32 bits: version 7 hashes to 7, and 2^32 + 7 also hashes
     * to 7. Objects equal under equals share versionId, so they share this hash.
     */
    @Override
    public int hashCode() {
        return (int)this.versionId;
    }

    /**
     * Delegates the text form to JsonHelper.toJson on the whole object.
     */
    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }
}
