/*
 * Builds colored and clickable spans over text for display. processContent first colors the tail
 * of text longer than 70 characters. It then decodes two JSON arrays of SpannableEntity index
 * ranges with a shared, lazily created Gson. Each range that starts before index 70 becomes a
 * clickable, colored span with no underline. secretContent colors one range chosen by the caller.
 */
package com.ralvovio.hollow.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvovio.hollow.entity.SpannableEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 用于设置TextView文字样式
 */
public class TextStyleUtil {

    /**
     * Created on the first getGson call and reused after that.
     */
    public static Gson sGson;

    public static Gson getGson() {
        if (null == sGson) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * 设置隐藏内容的style
     *
     * @param content
     */
    public static SpannableString secretContent(String content, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        // start and end must satisfy 0 <= start <= end <= content length, or setSpan throws.
        // INCLUSIVE_EXCLUSIVE means text inserted at the start also takes the color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#039be5")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString processContent(String content, String atJson, String urlJson) {

        SpannableString spannableString = new SpannableString(content);

        // 超过70个字符时将末尾7个字符以蓝色显示
        if (content.length() > 70) {
            // For a 100-character string this colors indexes 93 to 99.
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#039be5")),
                    content.length() - 7,//开始
                    content.length(),//结束
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The anonymous TypeToken subclass keeps the generic List<SpannableEntity> type, so Gson
        // builds entities instead of raw maps. The same type is used for both JSON arguments.
        Type spannableEntityType = new TypeToken<List<SpannableEntity>>() {
        }.getType();

        if (!StringUtils.isEmpty(atJson)) {
            // Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it.
            List<SpannableEntity> spannableEntities = getGson().fromJson(atJson, spannableEntityType);
            if (null != spannableEntities && spannableEntities.size() > 0) {
                for (SpannableEntity spannableModel : spannableEntities) {
                    // Only the first 70 characters carry links. Ranges starting at 70 or later are
                    // skipped and ends are clamped, so an entity 65..80 becomes 65..70. start is
                    // not checked against the content length, so the indexes must still fit the
                    // content.
                    if (spannableModel.getStartIndex() < 70) {
                        int end = spannableModel.getEndIndex();
                        if (end >= 70) {
                            end = 70;
                        }
                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void onClick(View widget) {
                                                        // The click only writes a log line; it does not
                                                        // navigate anywhere.
                                                        Log.i("spannableString","-------------");
                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        // super applies the default link color and underline
                                                        // first, and the two calls after it override both.
                                                        super.updateDrawState(ds);
                                                        ds.setColor(Color.parseColor("#039be5"));
                                                        ds.setUnderlineText(false);
                                                    }
                                                }
                                //第一个参数就是一个ClickableSpan，用来响应事件
                                //接下来是要设置样式的字符串的起止位置
                                , spannableModel.getStartIndex()
                                , end
                                //设置span的标志
                                , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(urlJson)) {
            // Handled the same way as atJson. Both sets of spans stay attached where their ranges
            // overlap.
            List<SpannableEntity> spannableEntities = getGson().fromJson(urlJson, spannableEntityType);
            if (null != spannableEntities && spannableEntities.size() > 0) {
                for (SpannableEntity spannableModel : spannableEntities) {
                    if (spannableModel.getStartIndex() < 70) {
                        int end = spannableModel.getEndIndex();
                        if (end >= 70) {
                            end = 70;
                        }
                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void onClick(View widget) {
                                                        Log.i("spannableString","-------------");
                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        ds.setColor(Color.parseColor("#039be5"));
                                                        ds.setUnderlineText(false);
                                                    }
                                                }
                                //第一个参数就是一个ClickableSpan，用来响应事件
                                //接下来是要设置样式的字符串的起止位置
                                , spannableModel.getStartIndex()
                                , end
                                //设置span的标志
                                , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }

        return spannableString;
    }
}
