/*
 * Holds one glyph_image row: an int image id, a page number, six double values x, y, w, h, a and
 * b, two ints pw and ph, a version id and a downloaded flag. Gson sees only the @Expose fields.
 * The getters carry @Field annotations that pair each value with a column name, and the constants
 * at the bottom repeat those names for callers. The local row key id has no @Expose, so it is kept
 * apart from imageId and stays out of JSON.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "glyph_image")
public class GlyphImage {
    
    public final static String ID = "id";
    /**
     * The JSON key "id" fills imageId, which goes to the image_id column. It is not the row key,
     * which lives in the separate unexposed id field.
     */
    @Expose
    @SerializedName("id")
    private int imageId;
    @Expose
    private int page;
    @Expose
    private double x;
    @Expose
    private double y;
    @Expose
    private double w;
    @Expose
    private double h;
    @Expose
    private double a;
    @Expose
    private double b;
    @Expose
    private int pw;
    @Expose
    private int ph;
    @Expose
    private long versionId;
    @Expose
    private boolean downloaded;


    private long id;

    @Field(name = "a")
    public double getA() {
        return a;
    }

    @Field(name = "b")
    public double getB() {
        return b;
    }

    @Field(name = "downloaded")
    public boolean isDownloaded() {
        return downloaded;
    }

    @Field(name="h")
    public double getH() {
        return h;
    }

    @Field(primary=true, autoIncrement = true, name=ID)
    public long getId() {
        return id;
    }

    @Field(name = "image_id")
    public int getImageId() {
        return imageId;
    }

    @Field(name = "page")
    public int getPage() {
        return page;
    }

    @Field(name = "ph")
    public int getPh() {
        return ph;
    }

    @Field(name = "pw")
    public int getPw() {
        return pw;
    }

    @Field(name = "version_id")
    public long getVersionId() {
        return versionId;
    }

    @Field(name="w")
    public double getW() {
        return w;
    }

    @Field(name="x")
    public double getX() {
        return x;
    }

    @Field(name="y")
    public double getY() {
        return y;
    }


    public void setA(double a) {
        this.a = a;
    }

    public void setB(double b) {
        this.b = b;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setH(double h) {
        this.h = h;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPh(int ph) {
        this.ph = ph;
    }

    public void setPw(int pw) {
        this.pw = pw;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    public void setW(double w) {
        this.w = w;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }


    public final static String VERSION_ID = "version_id";

    public final static String PAGE = "page";
    public final static String X = "x";
    public final static String Y = "y";
    public final static String W = "w";
    public final static String H = "h";
    public final static String A = "a";
    public final static String B = "b";
    public final static String PW = "pw";
    public final static String PH = "ph";
    public final static String IMAGE_ID = "image_id";
    public final static String DOWNLOADED = "downloaded";
}
