package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.ixneza.util.L;

/**
 * Fades rows near the top of the visible window as the list scrolls.
 */
public class MyGradientListView extends ListView {
	//消息完全显示的最大限度
	private final int maxLine=8;
	//消息日渐消失的限度
	private final int disappearLine=3;
	public MyGradientListView(Context context) {
		super(context);
	}
	
	public MyGradientListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGradientListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		int first=this.getFirstVisiblePosition();
		int last=this.getLastVisiblePosition();
		int count=this.getChildCount();
		L.e("position+++"+last);
		int position=0;
		for(int i=first;i<=last;i++){
			position=i-first;
			View childView=this.getChildAt(position);
			// Only rows at least five positions above the last visible row fade; all other rows
			// are reset to fully opaque.
			if(last>=5 && last-i>=5){
				// Works out to (position+1)/3. Child 0 is at 0.33 and child 1 at 0.67, and from
				// child 2 on the value reaches 1.0 or more.
				float alpth=(float)((position+1)*10*0.1/disappearLine);
				childView.setAlpha(alpth);
			}else{
				childView.setAlpha(1.0f);
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	
	 /** 
     * Determines whether the ListView is scrolled to the top. 
     * @return true if the first item is visible and aligned with the top edge, false otherwise. 
     */  
    public boolean isReachTopEdge()  
    {  
    	boolean result=false;
    	if(this.getFirstVisiblePosition()==0){
    		final View topChildView=this.getChildAt(0);
    		if(topChildView!=null && topChildView.getTop()==0){
    			result=true;
    		}else{
    			result=false;
    		}
    	}
        return result;  
    }  
    
    /** 
     * Determines whether the ListView is scrolled to the bottom. 
     * @return true if the last item is visible and fits within the list height, false otherwise. 
     */  
    public boolean isReachBottomEdge()  
    {  
    	boolean result=false;
    	if(this.getLastVisiblePosition() == (this.getCount() - 1)){
    		// Adapter position minus first visible position gives the child index of the last row.
    		final View bottomChildView=this.getChildAt(this.getLastVisiblePosition()-this.getFirstVisiblePosition());
    		if(bottomChildView!=null)
    			if(this.getHeight()>=bottomChildView.getBottom()){
    				result = true;
    			}else{
    			result = false;
    			}
    	}
       return result;  
    }  
    
    public void scrollToLastPostion(){
  	   // Scrolls to the last item only when the bottom is not already fully shown.
  	   if (isReachBottomEdge() == false && this.getCount() >= 0) {
  		   this.smoothScrollToPosition(this.getCount()-1);
  	   }
     }

}
