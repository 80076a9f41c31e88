/*
 * Holds one row of the options table as four ints: the key, the rating kept in option, and the
 * optimize and show-dialog values.
 */
package com.zentatia.cars.sqllite;

public class options {
	int _id, option, econom_opt, show_dialog;

	/**
	 * Fields not passed in stay 0.
	 */
	public options(int opt) {
		this.option = opt;
	}

	public options(int id, int opt) {
		this._id = id;
		this.option = opt;
	}

	public options(int id, int opt, int opt2, int opt3) {
		this._id = id;
		this.option = opt;
		this.econom_opt = opt2;
		this.show_dialog = opt3;
	}

	public options() {
	}

	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public int getOption() {
		return this.option;
	}

	/**
	 * Sets the option field, which is the value every optionsDbHandler update method writes.
	 */
	public void setRating(int id) {
		this.option = id;
	}

	public int getOptimize() {
		return this.econom_opt;
	}

	public void setOptimize(int id) {
		this.econom_opt = id;
	}

	public void setShowDialog(int id) {
		this.show_dialog = id;
	}

	public int getShowDialog() {
		return this.show_dialog;
	}
}
