/*
 * Stores a receipt check result in the receipt_verified table, keyed by order_id as primary key
 * with a status string; both fields are public and also reachable through plain accessors.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

@Table(name = "receipt_verified")
public class ReceiptVerified
{

  public static final String ORDER_ID = "order_id";
  public static final String STATUS = "status";

  @Expose
  public String orderId;

  @Expose
  public String status;

  @Field(name = ORDER_ID, primary = true)
  public String getOrderId()
  {
    return orderId;
  }

  @Field(name = STATUS)
  public String getStatus()
  {
    return status;
  }

  public void setOrderId(String orderId)
  {
    this.orderId = orderId;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }
}
