/*
 * Fills TextViews from strings, treating null, empty and the literal "null" as missing, and shows
 * or hides a label view by a type code.
 */
package com.android.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class SetTextUtil {
	/**
	 * Missing text clears the view and returns false, so callers can tell whether anything was
	 * shown.
	 */
	public static Boolean setText(TextView textView,String text){
		Boolean issetText=true;
		if(!TextUtils.isEmpty(text)&&!text.equals("null")){
				textView.setText(text);
		}else{
			textView.setText("");
			issetText=false;
		}
		return issetText;
	}
	/**
	 * Unlike the two-argument form, missing text leaves the view's current text untouched;
	 * otherwise startText "Price: " with text "12" shows "Price: 12".
	 */
	public static Boolean setText(TextView textView,String text,String startText){
		Boolean issetText=true;
		if(!TextUtils.isEmpty(text)&&!text.equals("null")){
				textView.setText(startText+text);
		}else{
			issetText=false;
		}
		return issetText;
	}
	/**
	 * A null or unrecognised type hides the view, because the equals calls are made on the
	 * literals.
	 */
	public static void setImageLable(String type,TextView textView){
		/**0一般（不显示）1推广（显示）2最新（显示）3抢购（显示）4升级（显示）*/
		if("0".equals(type))
			textView.setVisibility(View.GONE);
		else if("1".equals(type)||"2".equals(type)||"3".equals(type)||"4".equals(type)){
			textView.setVisibility(View.VISIBLE);
		}else    textView.setVisibility(View.GONE);
	}
	
}
