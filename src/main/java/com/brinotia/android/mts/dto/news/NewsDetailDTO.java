/*
 * Common base for news items: subclasses supply id, title, content, date, introduction and quote
 * through abstract getters. The base class adds a case-insensitive keyword search over those
 * texts, using the default locale.
 */
package com.brinotia.android.mts.dto.news;

import android.text.TextUtils;

import java.util.Locale;

public abstract class NewsDetailDTO {

    public abstract int getId();

    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getPublishedDate();

    public abstract String getIntroduction();

    public abstract String getQuote();

    /**
     * key must not be null. Checks title, introduction, content, then quote, returning on the
     * first hit and skipping null or empty fields. Example: key Bank matches title Top banks,
     * since both lowercase to contain bank. An empty key returns true whenever any field is
     * non-empty.
     */
    public boolean contains(String key) {
        String search = key.toLowerCase(Locale.getDefault());
        String title = getTitle();
        if (!TextUtils.isEmpty(title) && title.toLowerCase(Locale.getDefault()).contains(search)) {
            return true;
        }
        String introduction = getIntroduction();
        if (!TextUtils.isEmpty(introduction) && introduction.toLowerCase(Locale.getDefault()).contains(search)) {
            return true;
        }
        String content = getContent();
        if (!TextUtils.isEmpty(content) && content.toLowerCase(Locale.getDefault()).contains(search)) {
            return true;
        }
        String quote = getQuote();
        if (!TextUtils.isEmpty(quote) && quote.toLowerCase(Locale.getDefault()).contains(search)) {
            return true;
        }
        return false;
    }

}
