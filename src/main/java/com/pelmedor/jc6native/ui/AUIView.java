/*
 * Base for module tile views that holds a fill colour, an optional bitmap and a shared Paint and
 * Matrix. setBackGround either sets a colour plus an icon, or a picture-only image loaded from
 * ViewDataCache's image directory. isOnlyPic records which form was used. Subclasses use it in
 * onDraw to choose between drawImg, which draws the icon at half size centred over the fill, and
 * drawOnlyImg, which turns the bitmap into a shader that fills the shape.
 */
package com.pelmedor.jc6native.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelmedor.jc6native.model.ViewDataCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AUIView extends View {

	protected static final int TYPE_CIRCLE = 0;
	protected static final int TYPE_ROUND = 1;

	/**
	 * Kept as the fill colour when a given colour string fails to parse.
	 */
	protected int parseColor = Color.parseColor("#ffffff");// 默认色

	protected Bitmap bitmap = null;

	protected Paint mPaint = null;

	protected boolean isOnlyPic;

	private Matrix matrix;

	/**
	 * Static, so setting it through one view changes it for every instance.
	 */
	public static float size = 1.5625f;

	public AUIView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public AUIView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AUIView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		matrix = new Matrix();
	}

	/**
	 * 设置背景，格式为“图片名”或“颜色,图片名”
	 * 
	 * @param imgKey
	 */
	public void setBackGround(String imgKey) {
		// With "#336699,icon.png", the colour part is parsed and icon.png is loaded. With
		// "icon.png,", split drops the trailing empty field, so only the shader is cleared before
		// redrawing.
		if (imgKey.contains(",")) {
			isOnlyPic = false;
			// Clears any earlier picture-only shader, so the fill uses the plain colour.
			mPaint.setShader(null);
			String[] keys= imgKey.split(",");
			String colorKey = "";
			if (keys.length >= 2) {
				colorKey = keys[0];
				imgKey = keys[1];
			}else {
				invalidate();
				return;
			}
			try {
				if (!TextUtils.isEmpty(colorKey)) {
					parseColor = Color.parseColor(colorKey);
				}
			} catch (IllegalArgumentException e1) {
			}
			mPaint.setColor(parseColor);
			if (!TextUtils.isEmpty(imgKey)) {
				InputStream in = null;
				try {
					in = new FileInputStream(new File(ViewDataCache.getInstance().getImagePath() + imgKey));
					bitmap = getBitMap(in);
				} catch (IOException e) {
					e.printStackTrace();
				}finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}else {
			// Without a comma, the whole key is a file name and the fill colour is unchanged.
			isOnlyPic = true;
			if (!TextUtils.isEmpty(imgKey)) {
				InputStream in = null;
				try {
					in = new FileInputStream(new File(ViewDataCache.getInstance().getImagePath() + imgKey));
					bitmap = getBitMap(in);
				} catch (IOException e) {
					e.printStackTrace();
				}finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}

		invalidate();
	}

	/**
	 * 设置模块的背景色和图标
	 * 
	 * @param parseColor
	 * @param drawableRid
	 * @param size
	 */
	public void setBackGround(int parseColor, int drawableRid, float size) {
		this.size = size;
		// 默认色
		this.parseColor = parseColor;
		mPaint.setColor(parseColor);
		mPaint.setShader(null);
		// 模块图标
		bitmap = BitmapFactory.decodeResource(getContext().getResources(),drawableRid);
	
		invalidate();
	}

	/**
	 * Makes up to three decode attempts. After an OutOfMemoryError it switches to RGB_565 and a
	 * larger sample size. It returns null if the stream is not an image or every attempt fails.
	 */
	private static Bitmap getBitMap(InputStream in) {
		Bitmap  bitmap = null;
		int count = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 内存不足时降低图片质量后重试，最多3次
		while (count < 3) {
			try {
				count++;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				return bitmap;
			} catch (OutOfMemoryError error) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inSampleSize *= 2;
			}
		}
		return bitmap;
	}

	protected void drawImg(Canvas canvas) {
		if (bitmap != null) {
			int w = bitmap.getWidth(); // 获取资源图片的宽度
			int h = bitmap.getHeight(); // 获取资源图片的高度
			// 控件的宽高
			int ww = getWidth();
			int hh = getHeight();
			// The icon is scaled to half the view: a 200x200 view with a 50x50 bitmap gives a
			// scale of 2, a 100x100 icon, and 50px of padding on each side.
			float sw = ww * 1.0f / (w* 2); // 计算缩放比例
			float sh = hh * 1.0f / (h* 2); // 计算缩放比例
			// 控制图片居中
			int pading_w = (int) (ww - w * sw) / 2;
			int pading_h = (int) (hh - h * sh) / 2;// 根据上下两边的边界控制图片居中
			matrix.reset();
			matrix.postScale(sw, sh);
			matrix.postTranslate(pading_w, pading_h); // 将图片画到画布中间
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * 类型为纯图片
	 * 
	 * @param canvas
	 */
	protected void drawOnlyImg(Canvas canvas, int type) {
		if (bitmap != null) {
			setUpShader(type);
		}
	}

	private BitmapShader mBitmapShader;

	/**
	 * For a circle, the shorter bitmap side is scaled to the view width; a 100px width with a
	 * 200x400 bitmap gives 0.5. For a rounded rectangle, the larger ratio is used so the bitmap
	 * covers both sides; a 100x50 view with a 200x200 bitmap gives 0.5. Any other type keeps a
	 * scale of 1.
	 */
	private void setUpShader(int type) {
		mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// 根据图片原宽高计算缩放比例
		float scale = 1;
		if (type == TYPE_CIRCLE) {
			scale = getWidth() * 1.0f / (Math.min(bitmap.getWidth(), bitmap.getHeight()));
		}
		if (type == TYPE_ROUND) {
			float sw = getWidth() * 1.0f / bitmap.getWidth();
			float sh = getHeight() * 1.0f / bitmap.getHeight();
			scale = Math.max(sw, sh);
		}
		matrix.setScale(scale, scale);
		mBitmapShader.setLocalMatrix(matrix);
		// 设置shader
		mPaint.setShader(mBitmapShader);
	}
}
