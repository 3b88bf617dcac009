/*
 * Provides a LinearLayout that can serve as a checkable row, showing the checked state as a
 * background colour and going transparent when unchecked. The colour comes from the checkedColor
 * styled attribute or a fixed default. setChecked, toggle and setCheckedColor all go through
 * updateCheckedState, so the background follows the current state.
 */
package com.dorbetor.vehiclesgtav.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.dorbetor.vehiclesgtav.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private boolean isChecked;
	/**
	 * Set from the styled attribute in the constructor and replaceable later through
	 * setCheckedColor.
	 */
	private int mCheckedColor;
	
	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// obtain a typed array of attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CheckableLinearLayout, 0, 0);
        
        // Recycling in finally returns the typed array to its pool even if reading the attribute
        // throws.
        try {
        	int default_color = Color.parseColor("#558B2F");
        	// The default applies when the layout does not set checkedColor.
        	mCheckedColor = a.getInteger(R.styleable.CheckableLinearLayout_checkedColor, default_color);
        } finally {
            // release the typed array
            a.recycle();
        }
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		isChecked = checked;
		updateCheckedState(checked);
	}
	
	private void updateCheckedState(boolean checked){
		// Unchecking clears the colour, so only the checked row shows it.
		if(checked){
			setBackgroundColor(mCheckedColor);
		} else {
			setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void toggle() {
		// Goes through setChecked so the background is redrawn along with the flag.
		setChecked(!isChecked);
	}
	
	public void setCheckedColor(int checkedColor){
		mCheckedColor = checkedColor;
		updateCheckedState(isChecked); //reapply the color to the current state
	}
	
	public int getCheckedColor(){
		return mCheckedColor;
	}

}
