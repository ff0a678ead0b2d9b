/*
 * Draws an AUIView as a circle, either filled with the bitmap shader or filled with colour and the
 * centred icon drawn on top.
 */
package com.pelmedor.jc6native.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleView extends AUIView {

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleView(Context context) {
		super(context);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isOnlyPic) {
			drawOnlyImg(canvas,TYPE_CIRCLE);
			// Centre and radius all use the width, so the picture-only circle fills a square view
			// from its top-left.
			canvas.drawCircle(getWidth()/2, getWidth()/2, getWidth()/2, mPaint);
		}else {
			// The colour circle is drawn first, so the icon in drawImg lands on top of it.
			canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, mPaint);
			drawImg(canvas);
		}
		
	
	}

	
}
