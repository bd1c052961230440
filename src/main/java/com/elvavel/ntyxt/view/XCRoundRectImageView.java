/*
 * Square image view that draws its bitmap scaled to the view's width and clipped to a rectangle
 * with small rounded corners, using a BitmapShader on one reusable paint; without a drawable it
 * draws as a plain ImageView.
 */
package com.elvavel.ntyxt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class XCRoundRectImageView extends ImageView {
	
	private Paint paint = new Paint();
	private Bitmap bitmap;
	private RectF rect;
	
	private BitmapShader shader;
	
	public XCRoundRectImageView(Context context) {
		this(context, null);
	}
	
	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);
		rect = new RectF();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度与宽度一致
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		
		if(d != null) {
			// The drawable must be a BitmapDrawable, or this cast throws.
			if(bitmap != ((BitmapDrawable) d).getBitmap()) {
				bitmap = ((BitmapDrawable) d).getBitmap();
				// The bitmap is scaled to a square of the measured width, so the shader maps it
				// one-to-one onto the view.
				bitmap = Bitmap.createScaledBitmap(bitmap, getMeasuredWidth(), getMeasuredWidth(), true);
				shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			}
			
			paint.setShader(shader);
			
			// The corner radius is 2 dp and the inset is half of it: at density 3 that is 6 and 3
			// pixels, so a 100-pixel view draws from 3 to 97 with 6-pixel corners.
			int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
			int inset = radius / 2;
			
			// fillRect refills the same RectF, so onDraw allocates no rectangle per frame.
			rect = fillRect(inset, inset, getMeasuredWidth() - inset, getMeasuredWidth() - inset, rect);
			canvas.drawRoundRect(rect, radius, radius, paint);
			
		} else {
			super.onDraw(canvas);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(bitmap != null) {
			// At the measured size createScaledBitmap returns the drawable's own bitmap, which is
			// not this view's to recycle.
			if(!(getDrawable() instanceof BitmapDrawable) || bitmap != ((BitmapDrawable) getDrawable()).getBitmap()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
		
		// Clearing both makes the next draw after reattaching rescale the bitmap and rebuild the
		// shader.
		shader = null;
		
		super.onDetachedFromWindow();
	}
	
	public RectF fillRect(float left, float top, float right, float bottom, RectF r) {
		r.left = left;
		r.top = top;
		r.right = right;
		r.bottom = bottom;
		return r;
	}
}
