package htg.beme.tienlen.util;

/**
 * Holds a product's id and price, both as strings.
 */
public class ProductInfo {
	public String id;
	public String price;

	public ProductInfo(String id, String description, String price) {
		this.id = id;
		this.price = price;
	}
}
