/*
 * Draws an AUIView as a rounded rectangle with a 10px-dimension corner radius. In picture-only
 * mode the bitmap shader fills it; otherwise it is filled with colour and the icon is drawn over
 * it.
 */
package com.pelmedor.jc6native.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pelmedor.commonlib.jc6nativecomponent.R;

public class RectangleView extends AUIView {
	private RectF rect;

	public RectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RectangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RectangleView(Context context) {
		super(context);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);
		// Rebuilt on every layout to match the new size; onDraw reads it, so it must run before
		// the first draw.
		rect = new RectF(0, 0, getWidth(), getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isOnlyPic) {
			// The shader is set on the paint first, so the rounded rectangle is filled with the
			// scaled bitmap.
			drawOnlyImg(canvas,TYPE_ROUND);
			canvas.drawRoundRect(rect, getContext().getResources().getDimension(R.dimen.dimen_10px),
					getContext().getResources().getDimension(R.dimen.dimen_10px), mPaint);
		}else {
			canvas.drawRoundRect(rect, getContext().getResources().getDimension(R.dimen.dimen_10px),
					getContext().getResources().getDimension(R.dimen.dimen_10px), mPaint);
			// Drawn after the fill so the icon appears above the background colour.
			drawImg(canvas);
		}
	}

}
