/*
 * Draws a five-axis radar chart: concentric pentagon grid rings, a label beside each vertex, and a
 * gradient-filled polygon for the data values. onSizeChanged sets the center and outer radius from
 * the view size, and onDraw then paints grid, labels and data region in that order. drawPolygon
 * recomputes the shared angle field on every draw, and drawText and drawRegion read it, so the
 * grid must be drawn first. Labels and sample data are loaded in init, and public setters replace
 * the data contents, the paints and the scale maximum.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixneza.app.R;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {

    private Context mContext;

    //文字的颜色
    private int mTextColor;
    //文字的大小
    private float mTextSize;
    //区域面的颜色 雷达图外面的线条颜色
    private int mAreaLineColor;
    private int mRadarLineColor;

    /**
     * 雷达图的边数
     */
    private int count = 5;

    public RadarView(Context context) {
        this(context,null);
        mContext = context;
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        mContext = context;
    }

    /**
     * Both shorter constructors chain here, so init runs once per instance whichever constructor
     * is used; mContext must be set before init because init reads resources through it.
     */
    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private Paint mainPaint;//雷达图比例线 和 雷达图的几条轴的画笔
    private Paint valuePaint;//区域数据的画笔
    private Paint textPaint;//文字画笔

    private float radius;//网格最大半径
    private float centerX;
    private float centerY;
    private List<Double> data;
    private List<String> titles;
    private float   angle;//相邻顶点间的角度 = 2PI/边数
    private int valueRadius = 8;
    /**
     * Resolves colors and text size from app resources and builds the three paints: 4 px stroked
     * grid lines, centered labels, and a value paint that starts as a solid fill.
     */
    private void init() {


        mTextColor = mContext.getResources().getColor(R.color.color_666666);
        mTextSize = mContext.getResources().getDimension(R.dimen.font_size_12);
        mAreaLineColor = mContext.getResources().getColor(R.color.color_c73634);
        mRadarLineColor = mContext.getResources().getColor(R.color.color_e5e5e5);

        mainPaint = new Paint();
        mainPaint.setColor(mRadarLineColor);
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(4);
        mainPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(mTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(mTextSize);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(mAreaLineColor);
        valuePaint.setAntiAlias(true);
        valuePaint.setStrokeWidth(3);
        valuePaint.setStyle(Paint.Style.FILL);

        titles = new ArrayList<>();
        titles.add("表达沟通");
        titles.add("逻辑思维");
        titles.add("工作经验");
        titles.add("专业技能");
        titles.add("组织协调");
        // count follows the label list, so it sets the angle and ring spacing, while drawPolygon
        // and drawRegion plot five fixed vertex directions.
        count = titles.size();

        //设置数据
        data = new ArrayList<>(count);
        // Sample values on the 0 to maxValue scale, one per title in the same order; drawRegion
        // reads exactly the first five.
        data.add(20.0);
        data.add(0.0);
        data.add(15.0);
        data.add(0.0);
        data.add(10.0);
    }


    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        // Math.min(w,h)/2 is integer division before scaling: w=1080, h=901 gives 450*0.8 = 360
        // px; centerX and centerY are also truncated halves.
        radius = Math.min(w,h)/2*0.8f;
        centerX = w/2;
        centerY = h/2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grid first, because drawPolygon sets the angle the other two methods use; the region is
        // painted last, over the grid.
        drawPolygon(canvas);
        drawText(canvas);
        drawRegion(canvas);
    }

    //绘制正五边形
    private void drawPolygon(Canvas canvas){
        Path path = new Path();
        // With five sides this is 2π/5, about 1.2566 rad or 72°.
        angle = (float)(Math.PI*2/count);

        //半径间距
        float r = radius/(count-1);

        // Ring i has radius r*i, so ring 0 collapses to the center and the last ring reaches the
        // full radius; radius 360 with five sides gives rings of 0, 90, 180, 270 and 360 px.
        for(int i=0;i<count;i++){
            //当前级别的正五边形半径
            float curR = r*i;
            // Each ring's path holds only its own outline; without the reset every earlier ring
            // would be stroked again.
            path.reset();
            // Vertices go clockwise from the 72° vertex; angle/2 (36°) yields the lower vertices
            // at 144° and 216°. Each pass with j ≥ 1 retraces the same outline.
            for(int j=0;j<count;j++){
                if(j == 0){
                    path.moveTo((float)(centerX+curR*Math.sin(angle)),
                            (float)(centerY-curR*Math.cos(angle)));
                }else{
                    //右下
                    path.lineTo((float)(centerX+curR*Math.sin(angle/2)),
                            (float)(centerY+curR*Math.cos(angle/2)));
                    //左下
                    path.lineTo((float)(centerX-curR*Math.sin(angle/2)),
                            (float)(centerY+curR*Math.cos(angle/2)));
                    //左
                    path.lineTo((float)(centerX-curR*Math.sin(angle)),
                            (float)(centerY-curR*Math.cos(angle)));
                    //上
                    path.lineTo(centerX,centerY-curR);
                    //右
                    path.lineTo((float)(centerX+curR*Math.sin(angle)),
                            (float)(centerY-curR*Math.cos(angle)));

                }
            }
            path.close();
            canvas.drawPath(path,mainPaint);
        }
    }

    //绘制中心点到顶点的线
    private void drawLines(Canvas canvas){
        Path path = new Path();
        path.reset();

        path.moveTo(centerX,centerY);
        path.lineTo((float)(centerX+radius*Math.sin(angle)),
                (float)(centerY-radius*Math.cos(angle)));
        path.moveTo(centerX,centerY);
        path.lineTo((float)(centerX+radius*Math.sin(angle/2)),
                (float)(centerY+radius*Math.cos(angle/2)));
        path.moveTo(centerX,centerY);
        path.lineTo((float)(centerX-radius*Math.sin(angle/2)),
                (float)(centerY+radius*Math.cos(angle/2)));

        path.moveTo(centerX,centerY);
        path.lineTo((float)(centerX-radius*Math.sin(angle)),
                (float)(centerY-radius*Math.cos(angle)));

        path.moveTo(centerX,centerY);
        path.lineTo(centerX,centerY-(radius));

        path.close();
        canvas.drawPath(path,mainPaint);
    }

    //绘制文字
    private void drawText(Canvas canvas){
        // Skips all labels when count and the label list differ in size, so titles.get(i) never
        // runs past the list.
        if(count != titles.size()){
            return;
        }
        for (int i = 0; i < count; i++) {
            // Anchors lie 12 px outside the outer ring at angle*i clockwise from straight up: x
            // adds sin, y subtracts cos.
            float x = (float) (centerX + Math.sin(angle * i) * (radius + 12));
            float y = (float) (centerY - Math.cos(angle * i) * (radius + 12));
            // Branches pick offsets by quadrant so text sits outside the chart; with five sides i
            // = 0..4 give 0°, 72°, 144°, 216° and 288°, one label per branch.
            if(angle*i == 0){
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(titles.get(i), x, y - 18, textPaint);
                // Left alignment stays set for the remaining labels, whose offsets assume it; the
                // next draw sets center again for the top label.
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if(angle*i > 0 && angle*i < Math.PI/2){
                // Right label starts 18 px right of its anchor and 10 px lower.
                canvas.drawText(titles.get(i), x + 18, y + 10, textPaint);
            } else if(angle*i >= Math.PI/2 && angle*i < Math.PI){
                String txt = titles.get(i);

                Rect bounds = new Rect();
                textPaint.getTextBounds(txt, 0, txt.length(), bounds);
                float height = bounds.bottom - bounds.top;
                float width = textPaint.measureText(txt);
                // Lower-right label moves left by 40% of its width and down by its text height
                // plus 18 px to clear the vertex.
                canvas.drawText(titles.get(i), x - width * 0.4F, y + height + 18, textPaint);
            } else if(angle*i >= Math.PI && angle*i < Math.PI * 3/2){
                String txt = titles.get(i);
                Rect bounds = new Rect();
                textPaint.getTextBounds(txt, 0, txt.length(), bounds);
                float width = textPaint.measureText(txt);
                float height = bounds.bottom - bounds.top;
                // Lower-left label uses the same drop but shifts left by 60% of its width.
                canvas.drawText(txt, x - width * 0.6F, y + height + 18, textPaint);
            }else if(angle*i >= Math.PI * 3/2 && angle*i < Math.PI * 2){
                String txt = titles.get(i);
                float width = textPaint.measureText(txt);
                // Subtracting the full width with left alignment makes the label end 18 px left of
                // the anchor.
                canvas.drawText(titles.get(i), x - width - 18, y + 10, textPaint);
            }
        }
    }

    /**
     * The value that maps to the outer ring; each data value is divided by it, so larger values
     * are plotted outside the grid.
     */
    private double maxValue = 20.0;
    //绘制数据表面
    private void drawRegion(Canvas canvas){
        // Beyond this check the list needs at least five entries, since data.get(4) throws on a
        // shorter one.
        if(null == data || data.isEmpty()){
            return;
        }
        valuePaint.setAlpha(255);

        Path path = new Path();

        float x1 = centerX;
        double v1 = data.get(0);
        // 15 with maxValue 20 gives 0.75, a point three quarters of the way out; 0 puts the point
        // at the center.
        if(v1 != maxValue){
            v1 = v1/maxValue;
        }else{
            v1 = 1;
        }
        // The first value is plotted straight up, matching the top label.
        float y1 = (float) (centerY - radius*v1);
        path.moveTo(x1,y1);
        double v2 = data.get(1);
        if(v2 != maxValue){
            v2 = v2/maxValue;
        }else{
            v2 = 1;
        }
        // Values two to five follow the same clockwise order as the grid and labels: 72°, 144°,
        // 216°, 288°.
        path.lineTo(
                (float)(centerX + radius*v2*Math.sin(angle)),
                (float)(centerY - radius*v2*Math.cos(angle))
        );
        double v3 = data.get(2);
        if(v3 != maxValue){
            v3 = v3/maxValue;
        }else{
            v3 = 1;
        }
        path.lineTo(
                (float)(centerX + radius*v3*Math.sin(angle/2)),
                (float)(centerY + radius*v3*Math.cos(angle/2))
        );
        double v4 = data.get(3);
        if(v4 != maxValue){
            v4 = v4/maxValue;
        }else{
            v4 = 1;
        }
        path.lineTo(
                (float)(centerX - radius*v4*Math.sin(angle/2)),
                (float)(centerY + radius*v4*Math.cos(angle/2))
        );
        double v5 = data.get(4);
        if(v5 != maxValue){
            v5 = v5/maxValue;
        }else{
            v5 = 1;
        }

        float x5 = (float) (centerX - radius*v5*Math.sin(angle));
        float y5 = (float) (centerY - radius*v5*Math.cos(angle));
        path.lineTo(
                x5,
                y5
        );
        path.close();

        // The gradient runs from the top data point to the last one; CLAMP extends the end colors
        // past that segment.
        Shader shader = new LinearGradient(x1, y1, x5, y5, Color.parseColor("#FFBF1C"),
                Color.parseColor("#FF601C"), Shader.TileMode.CLAMP);
        valuePaint.setShader(shader);
        // The outline is stroked first and then filled with the same gradient shader.
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, valuePaint);

        valuePaint.setAlpha(255);
        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path,valuePaint);
    }



    /**
     * postInvalidate schedules a redraw and may be called from any thread.
     */
    public void setMainPaint(Paint mainPaint){
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    /**
     * No redraw is requested, so the new paint shows on the next draw; drawText changes its
     * alignment while drawing.
     */
    public void setTextPaint(Paint textPaint){
        this.textPaint = textPaint;
    }

    public void setValuePaint(Paint valuePaint){
        this.valuePaint = valuePaint;
        postInvalidate();
    }

    /**
     * Copies the items into the view's own list, so later changes to the caller's list do not
     * affect the chart.
     */
    public void setData(List<Double> data){
        this.data.clear();
        for (Double item : data) {
            this.data.add(item);
        }
        postInvalidate();
    }

    /**
     * Takes effect on the next draw, as no redraw is requested here.
     */
    public void setMaxValue(float maxValue){
        this.maxValue = maxValue;
    }

}
