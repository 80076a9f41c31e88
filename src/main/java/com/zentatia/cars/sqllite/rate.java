/*
 * Holds one row of the rate table: an integer key and the id_pic value it records.
 */
package com.zentatia.cars.sqllite;

public class rate {
	int _id, id_pic;
	
	public rate(int opt) {
		this.id_pic = opt;
	}
	
	public rate(int id, int opt) {
		this._id = id;
		this.id_pic = opt;
	}

	public rate() {}

	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public int getID_PIC() {
		return this.id_pic;
	}

	public void setID_PIC(int id) {
		this.id_pic = id;
	}
}
