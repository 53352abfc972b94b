/*
 * Takes the first three characters of the user's input and maps each to the last digit of its
 * stroke count from hl_bishu. It joins the digits into a three-digit number and reduces it modulo
 * 384. The result is used as the id to read a verse and its solution from hl_zhuge into two text
 * views, which are then made visible. Invalid input shows a toast and leaves the views as they
 * were. A tap outside the focused EditText hides the soft keyboard.
 */
package com.miridor.laohuangli.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zhuge)
public class ZhugeActivity extends BaseActivity implements View.OnClickListener {
    public static final String ZGTAG = "fy://1010";
    @ViewInject(R.id.titleview)
    private TitleView titleView;

    private LaoHuangLiDbHelper db;
    private EditText edit;
    private LinearLayout toplayout, editLayout;
    private TextView shisaid, shisaidview, zhuge_cezi, zhuge_cezi_view;
    private InputMethodManager im;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHintColor(getResources().getColor(R.color.color7));
        db = LaoHuangLiDbHelper.getDbHelper(this);
        initViews();
        SliderUtils.attachActivity(this, null);
    }

    protected void initViews(){
        titleView.setTitle(getString(R.string.zhuge_cezi));
        toplayout = findViewById(R.id.zhuge_toplayout);
        // New params replace those from the XML: 80% of screen width by 12% of height, e.g.
        // 1080x1920 gives 864x230 after the int casts.
        int width = (int) (ScreenWidthHeight.getScreenWidth(this) * 0.8);
        int height = (int) (ScreenWidthHeight.getScreenHeight(this) * 0.12);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        toplayout.setLayoutParams(linearParams);
        edit = findViewById(R.id.zhuge_search_edit);
        //判断设置页面的语言为繁体时输入框进行转繁体
        if (PreferenceUtil.getLanguage(ZhugeActivity.this)==1){
            edit.setHint(ChineseUtils.toTraditional(getResources().getString(R.string.divine_menu_zhuge_edit)));}
        shisaid = findViewById(R.id.shi_said);
        shisaidview = findViewById(R.id.shi_saidview);
        zhuge_cezi = findViewById(R.id.zhuge_cezi);
        zhuge_cezi_view = findViewById(R.id.zhuge_ceziview);
        TextView startEst = findViewById(R.id.start_estimates);
        startEst.setOnClickListener(this);
        im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        editLayout = findViewById(R.id.zhuge_editlayout);
        // The input row is 80% wide by 7.5% high, e.g. 1080x1920 gives 864x144.
        int editwidth = (int) (ScreenWidthHeight.getScreenWidth(this) * 0.8);
        int editheight = (int) (ScreenWidthHeight.getScreenHeight(this) * 0.075);
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(editwidth, editheight);
        editLayout.setLayoutParams(linearParams1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_estimates:
                //1.获取输入框中的数据
                text = edit.getText().toString().trim();
                //2.隐藏键盘
                View view = getCurrentFocus();
                // The keyboard is hidden only when some view has focus and is attached to a window
                // (token not null).
                if (view != null) {
                    IBinder ibinder = view.getWindowToken();
                    if (ibinder != null) {
                        im.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                //3.在数据库中查询到对应卦象的吉凶和解释
                //4.显示在对应的TextView中
                //判断输入框中输入字符的合法性
                if (estimates(text)!= -1) {
                    String sql = "select shiYue,signSolution from hl_zhuge where " +
                            "id='" + estimates(text) + "'";
                    Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
                    // When no row matches, the previously shown verse and solution stay on screen.
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            String shiyue = cursor.getString(cursor.getColumnIndex("shiYue"));
                            String cezi = cursor.getString(cursor.getColumnIndex("signSolution"));
                            // Closed here right after reading; the check below closes the cursor
                            // on the paths where no row was read.
                            cursor.close();
                            shisaidview.setVisibility(View.VISIBLE);
                            shisaid.setText(shiyue);
                            zhuge_cezi.setText(cezi);
                            zhuge_cezi_view.setVisibility(View.VISIBLE);
                        }
                    }
                    if (cursor != null && !cursor.isClosed()) {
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
    //判断输入字齐的字数和合法性
    //判断输入的字是否都为中文的方法
    private int estimates(String str){
        //取出输入的字符
        if (str !=null && str.length()>=3) {
            //取出字符
            String str1 = str.substring(0,1);
            // Only the first three characters count; anything after them is ignored. Each
            // substring is one UTF-16 unit, so a character outside that range fails checkChinese.
            String str2 = str.substring(1,2);
            String str3 = str.substring(2,3);
            //检测输入的字符是否都为汉字
            if (checkChinese(str1.toCharArray()[0]) && checkChinese(str2.toCharArray()[0]) && checkChinese(str3.toCharArray()[0])) {
                // Each value is a single digit from 1 to 9 when the stored stroke count is
                // non-negative.
                int col1 = estimatesStrokes(str1);
                int col2 = estimatesStrokes(str2);
                int col3 = estimatesStrokes(str3);
                if (col1!= -1 && col2!= -1 && col3!= -1){
                    // The leading empty string forces text joining instead of addition: strokes 7,
                    // 12 and 10 give digits 7, 2 and 1, which make "721" rather than 10.
                    String str_col = "" + col1 + col2 + col3;
                    int Num = Integer.parseInt(str_col);
                    // 721 % 384 = 337. Any three digits from 1 to 9 form 111..999, so the id falls
                    // in 0..383.
                    int row = Num % 384;
                    return row;
                }
            }else {
                // This toast is for non-Chinese input, while the one below is for input shorter
                // than three characters.
                Utils.Toast(ZhugeActivity.this, getString(R.string.zhu_zishu_ischinese_hint));
                return -1;
            }
        } else {
            Utils.Toast(ZhugeActivity.this, getString(R.string.zhu_zishu_limit_hint));
            return -1;
        }
        // Reached only if one of the digits came back as -1.
        return -1;
    }

    //根据输入的汉字在数据库中查询对应的笔画数
    private int searchStrokes(String str){
        int Strokes;
        // The character is placed directly into the SQL text and matched against the zi column.
        String sql = "select bihuashu from hl_bishu where zi='"+str+"'";
        Cursor cursor_Strokes = db.getReadableDatabase().rawQuery(sql, null);
        if(cursor_Strokes != null && cursor_Strokes.getCount()>0){
            if (cursor_Strokes.moveToFirst()){
                Strokes = cursor_Strokes.getInt(cursor_Strokes.getColumnIndex("bihuashu"));
                cursor_Strokes.close();
                return Strokes;
            }
        }
        if (cursor_Strokes != null && !cursor_Strokes.isClosed()) {
            cursor_Strokes.close();
        }
        // A character missing from the table is counted as one stroke, not rejected.
        return 1;
    }

    //将对应的汉字笔画数转化成对应的各位数
    private int estimatesStrokes(String str){
        //拿到输入汉字在数据库表中的笔画数
        int num = searchStrokes(str);
        //取笔画数的个位数字
        int Units=num % 10;
        //对于可以被整除的笔画数取各位的笔画数为1
        if (Units == 0){
            // A count ending in 0, e.g. 10 or 20, becomes 1, so a zero digit never enters the
            // joined number.
            Units = 1;
        }
        return Units;
    }
    //点击空白处EditText失去焦点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event is still passed on below, so the touched view
        // receives it normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // If the focused view is not an EditText, or nothing has focus, the keyboard is left
        // alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Uses strict comparisons, so a touch exactly on the field's edge counts as outside
            // and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public boolean checkChinese(char c_text){
        // Accepts only chars from 0x4e00 through 0x9fbb inclusive.
        return  (c_text >= 0x4e00 && c_text<=0x9fbb);
    }
}
