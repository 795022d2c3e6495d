/*
 * Builds a SpannableString with two clickable regions near the end of a fixed-layout agreement
 * sentence. Both regions are drawn in the same fixed color without underline. Each region opens a
 * different HTML page through the navigator of the activity passed in. That activity must be a
 * BaseActivity, or the click fails with a ClassCastException.
 */
package com.ralvovio.hollow.utils;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralvovio.hollow.base.BaseActivity;

public class SpannableUtil {

    public static SpannableString userAgreementSpannable(String spannableStr, AppCompatActivity appCompatActivity) {
        //按距离字符串末尾的固定偏移确定两段可点击文字的位置
        SpannableString spannableString = new SpannableString(spannableStr);
        for (int i = 0; i < 2; i++) {
            int start;
            int end;
            if (i == 0) {
                // Each region is six characters wide. For a 50-character string the first covers
                // indexes 8 to 14 and the second covers 15 to 21. The input must be at least 42
                // characters long, or start is negative and setSpan throws.
                start = spannableStr.length() - 42;
                end = spannableStr.length() - 36;
            } else {
                start = spannableStr.length() - 35;
                end = spannableStr.length() - 29;
            }
            // The anonymous span needs a copy it can capture, because the loop variable keeps
            // changing.
            int finalI = i;
            spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (finalI == 0) {
                                ((BaseActivity) appCompatActivity).navigator.toHtml5Page(appCompatActivity, "load_url", "http://203.0.113.10/hollow/files/UserAgreement.html");
                            } else {
                                ((BaseActivity) appCompatActivity).navigator.toHtml5Page(appCompatActivity, "load_url", "http://203.0.113.10/hollow/files/privacy.html");
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#039be5"));
                            ds.setUnderlineText(false);
                        }
                    }
                    //第一个参数就是一个ClickableSpan，用来响应事件
                    //接下来是要设置样式的字符串的起止位置
                    , start
                    , end
                    //设置span的标志
                    , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }


}
