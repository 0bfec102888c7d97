/*
 * TextView for page titles with no behaviour of its own; it has only the XML-inflation
 * constructor, so it is built from layouts.
 */
package com.autonavi.xmgd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 页面标题栏
 * 
 */
public class GDTitle extends TextView {

	public GDTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
