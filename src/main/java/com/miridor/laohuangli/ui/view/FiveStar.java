/*
 * Renders a row of five star images as a rating scale: construction adds five empty stars that
 * share one layout-params object with a 3-pixel top margin, and setStar repaints them from a score
 * of 1 to 10 in which each point is half a star.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miridor.laohuangli.R;

public class FiveStar extends LinearLayout{
	private Context context=null;
	private LayoutParams layoutParams=null;
	
	public FiveStar(Context context){
		this(context,null);
	}
	
	public FiveStar(Context context, AttributeSet attrs){
		this(context,attrs,0);
	}
	
	public FiveStar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}
	
	private void init(){
		layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 3, 0, 0);
		for(int i=0;i<5;i++){
			ImageView star=new ImageView(context);
			star.setImageResource(R.mipmap.calendar_star_null);
			star.setLayoutParams(layoutParams);
			addView(star);
		}
	}
	
	/**
	 * The score is clamped to 1..10 first, so zero or negative shows half a star. For example, 7
	 * gives num 3 and remainder 1, so stars 0–2 are full, star 3 is half and star 4 is empty.
	 */
	public void setStar(int star){
		if(star<=0){
			star=1;
		}
		
		if(star>10){
			star=10;
		}
		
		int num_yu=(int)star%2;
		int num=(int)star/2;
		
		for(int position=0;position<5;position++){
			ImageView view=(ImageView) getChildAt(position);
			if(position<num){
				view.setImageResource(R.mipmap.calendar_star_full);
			}
			
			if(position==num){
				if(num_yu==1){
					view.setImageResource(R.mipmap.calendar_star_half);
				}else{
					view.setImageResource(R.mipmap.calendar_star_null);
				}
			}
			
			if(position>num){
				view.setImageResource(R.mipmap.calendar_star_null);
			}
		}

	}
}
