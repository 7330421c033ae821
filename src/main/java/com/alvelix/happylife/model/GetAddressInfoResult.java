/*
 * Adds to BaseBean one address entry, read from the JSON key info into the public field been.
 */
package com.alvelix.happylife.model;

import com.google.gson.annotations.SerializedName;

public class GetAddressInfoResult extends BaseBean{
    @SerializedName("info")
	public DeliveryAddressBeen been;

}
