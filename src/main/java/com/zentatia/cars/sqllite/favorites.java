/*
 * Holds one row of the favorites table: an integer key plus the id_f, path and path_prew strings,
 * which favoritesDbHandler reads and writes through these getters and setters.
 */
package com.zentatia.cars.sqllite;

public class favorites {
	int _id;
	String id_f, path ,path_prew;
	
	
	public favorites(int id, String id_fav, String data, String data2){  
		this._id = id;  
		this.id_f = id_fav;  
		this.path = data;  
		this.path_prew = data2;
	} 
	
	public favorites(String id_fav){  
		this.id_f = id_fav;
	} 
	
	/**
	 * Leaves _id at 0. addPic never reads the id, so objects built this way suit inserts, while
	 * updatePic needs the stored key set first.
	 */
	public favorites(String id_fav, String data, String data2){
		this.id_f = id_fav;  
		this.path = data;  
		this.path_prew = data2;
	}

	public favorites() {}

	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public String getPath() {
		return this.path;
	}
	
	public void setPath(String data) {
		this.path = data;
	}
	
	public String getPathPrew() {
		return this.path_prew;
	}
	
	public void setPathPrew(String data) {
		this.path_prew = data;
	}
	
	public String getID_F() {
		return this.id_f;
	}
	
	public void setID_F(String id_fav) {
		this.id_f = id_fav;
	}
}
