/*
 * Shows a fixed disclaimer screen: a title bar plus one text view holding seven string resources
 * joined in order, with each paragraph after the first indented by four spaces.
 */
package com.miridor.laohuangli.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

public class DisclaimerActivity extends BaseActivity{

    private TitleView disclaimertitle;
    private TextView disclaimerContent;

    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever BaseActivity does in onCreate
        // already sees this content view.
        setContentView(R.layout.disclaimer);
        super.onCreate(savedInstanceState);
        SliderUtils.attachActivity(this, null);
        disclaimertitle = (TitleView)findViewById(com.miridor.laohuangli.R.id.titleview);
        disclaimertitle.setTitle("免责声明");
        disclaimerContent = (TextView)findViewById(R.id.disclaimercontent);
        // The text starts with a newline, then disclaimer_content, a single newline, and the six
        // indented parts separated by blank lines, ending with one newline.
        disclaimerContent.setText("\n" + getResources().getString(R.string.disclaimer_content) + "\n" + 
        		"    "+getResources().getString(R.string.disclaimer_content1) + "\n\n" + 
        		"    "+getResources().getString(R.string.disclaimer_content2) + "\n\n" +
        		"    "+getResources().getString(R.string.disclaimer_content3) + "\n\n" +
        		"    "+getResources().getString(R.string.disclaimer_content4) + "\n\n" +
        		"    "+getResources().getString(R.string.disclaimer_content5) + "\n\n" +
        		"    "+getResources().getString(R.string.disclaimer_content6) + "\n"
        		);
        

    }
}
