/*
 * STAND-IN: a purchase as the billing stand-in IabHelper reports it.
 */
package util;

public class Purchase {
	private final String sku;

	/**
	 * Takes only a SKU, unlike the billing sample, which parses purchase JSON.
	 */
	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
