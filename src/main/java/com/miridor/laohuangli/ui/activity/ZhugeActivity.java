/*
 * Turns three Chinese characters typed by the user into a fortune entry. Pressing start_estimates
 * hides the keyboard, then computeIndex validates the input. It looks up each of the first three
 * characters' stroke counts in hl_bishu through strokeDigit and strokeCount, and folds the three
 * last digits into an index below 384. That index selects a row of hl_zhuge whose shiYue and
 * signSolution texts fill the result views. A touch outside a focused EditText also dismisses the
 * keyboard through dispatchTouchEvent.
 */
package com.miridor.laohuangli.ui.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.ScreenUtils;
import com.miridor.laohuangli.db.DatabaseHelper;

public class ZhugeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout topLayout;
    private RelativeLayout actionBar;
    private TextView leftButton;
    private TextView titleView;
    private TextView titleIcon;
    private TextView rightButton;
    private TextView rightButtonEdge;

    private LinearLayout editLayout;
    private EditText searchEdit;
    private TextView shiSaidText,shiSaidView,ceziText,ceziView;
    private String query;
    private DatabaseHelper dbHelper;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.zhuge);
        super.onCreate(savedInstanceState);
        // The shared DatabaseHelper is fetched before initViews, so onClick and strokeCount can
        // open readable databases from it.
        dbHelper = DatabaseHelper.getInstance(this);
        initViews();
    }

    @Override
    protected void initViews() {
        leftButton = (TextView) findViewById(R.id.actionbar_lbtn);
        actionBar = (RelativeLayout) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.left_page_title_bg));
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.zhu_cezi));
        titleIcon = (TextView) findViewById(R.id.actionbar_title_icon);
        titleIcon.setVisibility(View.INVISIBLE);
        rightButton = (TextView) findViewById(R.id.actionbar_rbtn);
        rightButtonEdge = (TextView) findViewById(R.id.actionbar_rbtn_edge);
        rightButton.setVisibility(View.INVISIBLE);
        rightButtonEdge.setVisibility(View.INVISIBLE);

        topLayout = (LinearLayout) findViewById(R.id.zhuge_toplayout);
        // The top block is sized from the screen at 80% of the width and 12% of the height. On a
        // 1080 by 1920 screen that is 864 by 230 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(this)* 0.8),(int) (ScreenUtils.getScreenHeight(this)*0.12));
        topLayout.setLayoutParams(params);

        searchEdit = (EditText) findViewById(R.id.zhuge_search_edit);

        shiSaidText = (TextView) findViewById(R.id.shi_said);

        shiSaidView = (TextView) findViewById(R.id.shi_saidview);

        ceziText = (TextView) findViewById(R.id.zhuge_cezi);

        ceziView = (TextView) findViewById(R.id.zhuge_ceziview);

        findViewById(R.id.start_estimates).setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        editLayout = (LinearLayout) findViewById(R.id.zhuge_editlayout);
        // The edit row uses the same 80% width but only 7.5% of the height, which is 144 pixels on
        // a 1920-pixel-tall screen.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(this)* 0.8),(int) (ScreenUtils.getScreenHeight(this)*0.075));
        editLayout.setLayoutParams(params2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.start_estimates:
                // Surrounding whitespace is trimmed, so leading spaces don't count toward the
                // three required characters.
                query = searchEdit.getText().toString().trim();
                View view = getCurrentFocus();
                // The keyboard is hidden from whichever view holds focus before the lookup runs.
                if (view != null && view.getWindowToken() != null)
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // computeIndex shows its own toast and returns -1 for unusable input. It is
                // evaluated again when the query is built, which repeats the three stroke lookups.
                if (computeIndex(query) != -1){
                    // 生成查询条件
                    String sql = "select shiYue,signSolution from hl_zhuge where id=" + "'" + computeIndex(query) + "'";
                    SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
                    Cursor cursor = dbReader.rawQuery(sql, null);
                    // Only the first matching row is read. With no row, the previous result texts
                    // and the visibility of the headings stay as they were.
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        String shiSaid = cursor.getString(cursor.getColumnIndex("shiYue"));
                        String cezi = cursor.getString(cursor.getColumnIndex("signSolution"));
                        shiSaidView.setVisibility(View.VISIBLE);
                        shiSaidText.setText(shiSaid);
                        ceziText.setText(cezi);
                        ceziView.setVisibility(View.VISIBLE);
                    }
                    // The cursor is closed whether or not a row was found.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void exitPage(){
        super.exitPage();
        finish();
    }

    /**
     * 返回解签的id编号（0-383），输入无效时返回-1
     * @param query 用户输入的参数，至少3个字
     * @return 解签的id
     */
    private int computeIndex(String query){
        int index;
        // 判断输入的前3个字是不是汉字
        if (query != null && query.length() >= 3){
            // Only the first three characters are examined and anything after them is ignored. If
            // any one fails isChinese, the not-Chinese toast is shown and -1 is returned.
            String a,b,c;
            a = query.substring(0,1);
            b = query.substring(1,2);
            c = query.substring(2,3);
            if (isChinese(a.toCharArray()[0]) && isChinese(b.toCharArray()[0]) && isChinese(c.toCharArray()[0])){
                // 获取查询参数
                int aInt = strokeDigit(a);
                int bInt = strokeDigit(b);
                int cInt = strokeDigit(c);
                if(aInt != -1 && bInt != -1 && cInt != -1){
                    // The three digits are joined as text, read as a three-digit number and
                    // reduced modulo 384. Strokes 12, 7 and 20 give digits 2, 7 and 1, the number
                    // 271 and index 271. Digits 9, 9 and 9 give 999 % 384 = 231.
                    index = Integer.parseInt("" + aInt + bInt + cInt) % 384;
                    return index;
                }
            } else{
                Toast.makeText(this,getString(R.string.zhu_zishu_ischinese_hint),Toast.LENGTH_SHORT).show();
            }
        } else {
            // Input shorter than three characters after trimming gets the length toast instead.
            Toast.makeText(this,getString(R.string.zhu_zishu_limit_hint),Toast.LENGTH_SHORT).show();
        }
        return -1;
    }

    /**
     * 判断是否汉字
     */
    public boolean isChinese(char c) {
        // Accepts only chars from 0x4e00 to 0x9fbb inclusive, so digits, letters and punctuation
        // fail.
        if ((c >= 0x4e00) && (c <= 0x9fbb)) {
            return true;
        }
        return false;
    }

    /**
     * 从数据库中获取汉字的笔画数，查不到时返回1
     */
    private int strokeCount(String s){
        // The character is bound as a query parameter, and only the first bihuashu value found is
        // used.
        String sql = "select bihuashu from hl_bishu where zi=?";
        SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
        Cursor cursor = dbReader.rawQuery(sql, new String[]{s});
        int stroke = 1;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            stroke = cursor.getInt(cursor.getColumnIndex("bihuashu"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return stroke;
    }

    /**
     * 获取数字笔画数的尾数，尾数为0时返回1
     */
    private int strokeDigit(String query){
        int num = strokeCount(query);
        // Keeps the last digit of the stroke count and turns a zero digit into 1. So 13 strokes
        // give 3, while 10 or 20 strokes give 1.
        return num % 10 != 0 ? num % 10 : 1;
    }

    /**
     * 监听EditText输入框外面点击事件，在外面点击时收回输入法键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected, and the event is always passed on to the base dispatch
        // afterwards, so the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(event);
    }

    private boolean isOutsideEditText(View v, MotionEvent event) {
        boolean ret = false;
        // The result is true only when the focused view is an EditText and the touch lies outside
        // its rectangle from getLocationInWindow. Because the bounds are strict, a touch exactly
        // on an edge counts as outside. Any other focused view, or no focus at all, gives false.
        if (v != null && (v instanceof EditText)) {
            int[] t = {0 ,0};
            v.getLocationInWindow(t);
            int left = t[0], top = t[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            ret = !((event.getX() > left && event.getX() < right)
                    && (event.getY() > top && event.getY() < bottom));
        }
        return ret;
    }

    private void hideKeyboard(IBinder token) {
        // A null token leaves nothing to hide the keyboard against, so the call is skipped.
        if (token != null) {
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
