/*
 * Sets up every screen on a shared container layout: onCreate hides the title bar unless
 * hasTitleBar returns true, inflates the layout id from onCreateView into the content container at
 * full size, then runs onContentAdded and onPostCreate in that order. onPreCreate runs before
 * setContentView, so no views can be looked up there.
 */
package com.zalnemex.lordeto.base.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnemex.lordeto.R;

public class BasicActivity extends AppCompatActivity {

    //通用上下文
    private Context context;
    protected LayoutInflater layoutInflater;
    protected String tag = "";

    private RelativeLayout titleBarLayout;//titleBar布局

    /**
     * Returns null until onCreate has assigned the activity itself.
     */
    public Context getAppContext() {
        return context;
    }

    /**
     * Subclasses return a layout resource id; zero or less adds no content.
     */
    protected int onCreateView() {
        return 0;
    }

    public void onPostCreate(){}

    protected void onPreCreate(){}

    public void onContentAdded() {

    }

    public boolean hasTitleBar() {
        return false;//默认无title bar
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tag = this.getClass().getSimpleName();
        onPreCreate();
        layoutInflater = getLayoutInflater();
        setContentView(R.layout.base_content_container);
        context = this;
        LinearLayout linearLayoutMain = findViewById(R.id.ll_content_container);
        titleBarLayout = findViewById(R.id.rl_title_bar);
        if (!hasTitleBar()) {
            titleBarLayout.setVisibility(View.GONE);
        }

        //添加内容布局
        if(onCreateView() > 0){
            // onCreateView is called twice, so it must return the same id each time.
            linearLayoutMain.addView(layoutInflater.inflate(this.onCreateView(),null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Runs after the content layout is attached, so subclasses can find its views here.
        onContentAdded();
        onPostCreate();
    }

}
