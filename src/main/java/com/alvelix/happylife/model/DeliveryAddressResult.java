/*
 * Adds to BaseBean a public lists field of address entries, read and written directly with no
 * accessors.
 */
package com.alvelix.happylife.model;

import java.util.List;

public class DeliveryAddressResult extends BaseBean {
	public List<DeliveryAddressBeen> lists;

}
