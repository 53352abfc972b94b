/*
 * Shows the disclaimer: a coloured title bar and one text block assembled from seven string
 * resources. The action bar keeps only its title, and onBackClick closes the screen.
 */
package com.miridor.laohuangli.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.R;

/**
 * 免责声明
 */
public class DisclaimerActivity extends BaseActivity{

    private View titleView;
    private TextView contentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.disclaimer);
        super.onCreate(savedInstanceState);
        initActionBar();
        titleView = findViewById(R.id.disclaimertitle);
        titleView.setBackgroundColor(getResources().getColor(R.color.disclaimertitle));
        contentView = (TextView)findViewById(R.id.disclaimercontent);
        // The result begins with a newline and the heading line. Six paragraphs follow, each
        // indented four spaces, with a blank line between paragraphs.
        String innerContent = "\n"+getResources().getString(R.string.disclaimer_content)+"\n"
                + "    "+getResources().getString(R.string.disclaimer_content1)+"\n" + "\n"
                + "    "+getResources().getString(R.string.disclaimer_content2)+"\n" + "\n"
                + "    "+getResources().getString(R.string.disclaimer_content3)+"\n" + "\n"
                + "    "+getResources().getString(R.string.disclaimer_content4)+"\n" + "\n"
                + "    "+getResources().getString(R.string.disclaimer_content5)+"\n" + "\n"
                + "    "+getResources().getString(R.string.disclaimer_content6)+"\n";
        contentView.setText(innerContent);
    }

    @Override
    protected void initActionBar() {
        // Unlike the sibling screens, this runs the base action-bar setup first and then hides the
        // three buttons.
        super.initActionBar();
        backButton.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        moreButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.disclaimer);
    }

    @Override
    protected void onBackClick() {
        finish();
    }
}
