/*
 * Holds a shop product as exposed to Gson: id, title, description, an integer type code, an
 * optional duration and an Apple product id. The type code is compared against the TYPE_PRODUCT_
 * constants, and isConsumable groups three of them. equals and hashCode both use all six fields,
 * so two products with the same values act as the same set or map key.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.util.Objects;

@SuppressWarnings("ALL")
public class ShopProduct
{
  @Expose private long productId;
  @Expose private String title;
  @Expose private String description;
  @Expose private int type;
  /**
   * Boxed so a product can have no duration at all; equals and hashCode go through Objects
   * methods, which accept null.
   */
  @Expose private Integer duration;
  @Expose private String appleProductId;

  public String getAppleProductId()
  {
    return appleProductId;
  }

  public String getDescription()
  {
    return description;
  }

  public Integer getDuration()
  {
    return duration;
  }

  public long getProductId()
  {
    return productId;
  }

  public String getTitle()
  {
    return title;
  }

  public int getType()
  {
    return type;
  }

  /**
   * True for type codes 1, 2 and 5 (TYPE_PRODUCT_NRSUBSCRIPTION, TYPE_PRODUCT_VERSIONRENTPRODUCT,
   * TYPE_PRODUCT_DOCUMENTRENTPRODUCT); every other code, including unknown ones, gives false.
   */
  public boolean isConsumable()
  {
    return type == TYPE_PRODUCT_VERSIONRENTPRODUCT || type == TYPE_PRODUCT_NRSUBSCRIPTION || type == TYPE_PRODUCT_DOCUMENTRENTPRODUCT;
  }

  public void setAppleProductId(String appleProductId)
  {
    this.appleProductId = appleProductId;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setDuration(Integer duration)
  {
    this.duration = duration;
  }

  public void setProductId(long productId)
  {
    this.productId = productId;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Type codes are short constants, widened to int when compared with the type field.
   */
  public static final short TYPE_PRODUCT_ARSUBSCRIPTION = 0;
  public static final short TYPE_PRODUCT_NRSUBSCRIPTION = 1;
  public static final short TYPE_PRODUCT_VERSIONRENTPRODUCT = 2;
  public static final short TYPE_PRODUCT_SELLINGPRODUCT = 3;
  public static final short TYPE_PRODUCT_SELLINGPACKET = 4;
  public static final short TYPE_PRODUCT_DOCUMENTRENTPRODUCT = 5;
  public static final short TYPE_PRODUCT_ALLVERSIONSPRODUCT = 6;

  @Override public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ShopProduct product = (ShopProduct) o;
    return productId == product.productId && type == product.type && Objects.equals(
        title, product.title) && Objects.equals(description,
        product.description) && Objects.equals(duration, product.duration)
        && Objects.equals(appleProductId, product.appleProductId);
  }

  @Override public int hashCode()
  {
    return Objects.hash(productId, title, description, type, duration,
        appleProductId);
  }
}
