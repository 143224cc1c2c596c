/*
 * Draws a light grey two-pixel underline along the bottom edge of an EditText. It is meant to be
 * inflated from XML, which is why only the attribute-set constructor is provided.
 */
package com.ixneza.widget.EditView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixneza.app.R;

public class LineEditText extends EditText {

	private Paint mPaint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		mPaint.setColor(context.getResources().getColor(R.color.color_e5e5e5));
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The text is drawn first, so the underline is painted over it. The line sits at height -
		// 1 to stay inside the view's bounds; for example, a 48-pixel-tall view gets its line at y
		// = 47.
		super.onDraw(canvas); 
		
		/**
		 * @function 绘制下划线  
		 * @param  float startX：直线的起始位置X坐标
		 * @param  float startY：直线的起始位置Y坐标
		 * @param  float stopX：直线的结束位置X坐标
		 * @param  float stopY：直线的结束位置Y坐标
		 * **/		
		
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, mPaint);
	}

}
