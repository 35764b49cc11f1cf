/*
 * Shows a bitmap scaled to fit the view and centred, with a white square outline over it.
 * setBitmap and onSizeChanged both call fitImage, which needs a bitmap and a nonzero size, so
 * whichever comes last lays out imageRect and frame. Touch moves drag the frame while keeping it
 * inside imageRect, and getCroppedImage maps the frame back to the bitmap's own pixels.
 */
package com.dravinex.hithithead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A fitted bitmap under a square frame that is dragged within it. */
public class CropImageView extends View {

	private Bitmap bitmap;
	private final RectF imageRect = new RectF();
	private final RectF frame = new RectF();
	private final Paint framePaint = new Paint();
	/**
	 * The finger's last position, set on DOWN and after each MOVE, so every move's delta is
	 * measured from the previous event.
	 */
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4);
		framePaint.setColor(Color.WHITE);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fitImage();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private void fitImage() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Example: a 400 × 300 bitmap in a 320 × 480 view gives scale min(0.8, 1.6) = 0.8,
		// imageRect (0, 120, 320, 360) and a 240 px frame at (40, 120, 280, 360).
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		float side = Math.min(w, h);
		frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2, imageRect.centerX() + side / 2,
				imageRect.centerY() + side / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, null);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The delta is clamped between imageRect.left − frame.left (≤ 0) and imageRect.right −
			// frame.right (≥ 0), so the frame never leaves the image; with the frame at 40, a −160
			// move gives −40.
			float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, event.getX() - lastX));
			float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, event.getY() - lastY));
			frame.offset(dx, dy);
			invalidate();
			// fall through to remember where the finger is
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		// Returning true for every event keeps the gesture's later moves coming to this view after
		// DOWN.
		return true;
	}

	/** The original's pixels under the frame. */
	public Bitmap getCroppedImage() {
		// Converts view pixels to bitmap pixels, for example 400 / 320 = 1.25. Side, left and top
		// are clamped so rounding never reaches past the bitmap's edges. This needs a bitmap
		// already laid out by fitImage.
		float scale = bitmap.getWidth() / imageRect.width();
		int side = Math.min(Math.round(frame.width() * scale), Math.min(bitmap.getWidth(), bitmap.getHeight()));
		int left = Math.min(Math.round((frame.left - imageRect.left) * scale), bitmap.getWidth() - side);
		int top = Math.min(Math.round((frame.top - imageRect.top) * scale), bitmap.getHeight() - side);
		return Bitmap.createBitmap(bitmap, Math.max(0, left), Math.max(0, top), side, side);
	}
}
