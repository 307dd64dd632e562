/*
 * Holds one flash-sale item: name, price and picture fill grid cells and pages, particulars is
 * opened as a web page, and start and end times are kept as strings.
 */
package com.qf365.JujinShip00111.bean;

/** 秒杀商品. */
public class Seckill {
	private String picurl;
	private String name;
	private String price;
	private String particulars;
	private String starttime;
	private String endtime;

	public String getPicurl() {
		return picurl;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getParticulars() {
		return particulars;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}
}
