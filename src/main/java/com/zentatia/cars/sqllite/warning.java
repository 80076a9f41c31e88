/*
 * Holds one row of the warning table: an integer key and the show_warning flag, built by
 * warningDbHandler.getAll and written by addAll.
 */
package com.zentatia.cars.sqllite;

public class warning {
	int _id, show_warning;

	public warning(int opt) {
		this.show_warning = opt;
	}

	public warning(int id, int opt) {
		this._id = id;
		this.show_warning = opt;
	}


	public warning() {
	}

	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public void setShowWarning(int id) {
		this.show_warning = id;
	}

	public int getShowWarning() {
		return this.show_warning;
	}
}
