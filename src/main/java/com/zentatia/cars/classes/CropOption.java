/*
 * Plain holder for one crop choice: its label, icon and launch intent.
 */
package com.zentatia.cars.classes;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
