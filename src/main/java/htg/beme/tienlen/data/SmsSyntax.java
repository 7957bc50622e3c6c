/*
 * Holds a service code and number with optional tag, money and flag fields, plus a helper that
 * maps a service number to a price label.
 */
package htg.beme.tienlen.data;

public class SmsSyntax {
	public String serviceNumber = "";
	public String serviceCode = "";
	public Object tag = null;
	public int isKm = 0;
	public String money = "";
	public SmsSyntax(String code, String number) {
		this.serviceCode = code;
		this.serviceNumber = number;
	}
	public SmsSyntax(String code, String number, Object tag) {
		this.serviceCode = code;
		this.serviceNumber = number;
		this.tag = tag;
	}
	/**
	 * Reads only the second character, so "8512" gives '5' and "5.000đ"; null, numbers under four
	 * characters, or a character outside '0' to '7' give "0đ".
	 */
	public static String getPriceFromServiceNumber(String serviceNumber) {
		String price = "0đ";
		if(serviceNumber != null && serviceNumber.length() >= 4) {

			char pr = serviceNumber.charAt(1);

			switch(pr) {
				case '0':
					price = "500đ";
					break;
				case '1':
					price = "1.000đ";
					break;
				case '2':
					price = "2.000đ";
					break;
				case '3':
					price = "3.000đ";
					break;
				case '4':
					price = "4.000đ";
					break;
				case '5':
					price = "5.000đ";
					break;
				case '6':
					price = "10.000đ";
					break;
				case '7':
					price = "15.000đ";
					break;
			}
		}
		return price;
	}
}
