/*
 * Shows a set of legal documents one at a time in a focusable scroll area, with one tab per
 * document, and can ask the user to accept or decline them. onCreate builds the view tree in code,
 * adds a tab for each id in LegalDocuments.ids in list order, then calls showDocument(0).
 * showDocument loads a document by position, cleans its HTML, renders it and marks the matching
 * tab selected, which relies on tabViews and LegalDocuments.ids sharing one order. Three LazyValue
 * holders decide whether acceptance is required, whether the compact layout is used, and which
 * locale string documents load with.
 */
package com.pritatro.player.legal;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import unnamed.ActivityThemeHelper;
import unnamed.LocaleWrapper;
import unnamed.KeyListener;
import unnamed.LazyValue;
import unnamed.SignFormatKt;
import unnamed.IndexedClickListener;
import unnamed.LegalDocuments;
import unnamed.TermsClickListener;
import unnamed.HtmlSpans;
import unnamed.TermsSupplier;

public final class TermsActivity extends Activity {

    /**
     * Each holder gets the same supplier type with a different selector byte; acceptRequired and
     * compactLayout are cast to Boolean and localeProvider to String, so bytes 0, 1 and 2 must
     * yield those types.
     */
    public final LazyValue acceptRequired = new LazyValue(new TermsSupplier(this, (byte) 0));
    public final LazyValue compactLayout = new LazyValue(new TermsSupplier(this, (byte) 1));
    public final LazyValue localeProvider = new LazyValue(new TermsSupplier(this, (byte) 2));

    public final int backgroundColor = NONE;
    public final ArrayList tabViews = new ArrayList();
    public final int selectedColor = REF;
    public final int accentColor = REF2;
    public final int mutedColor = SUB;
    public TextView acceptButton;
    public TextView metaText;
    public ScrollView scrollView;
    /**
     * Starts at -1, so the repeat check never skips the first showDocument(0).
     */
    public int selectedIndex = -1;
    public TextView bodyText;

    /**
     * The selected argument only picks the idle colours: accent fill and stroke when true, as for
     * the accept button. It does not set the view's selected state; showDocument does that for
     * document tabs.
     */
    public final TextView createTab(String text, boolean selected) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setFocusable(true);
        tab.setClickable(true);
        // 17 is Gravity.CENTER, and text size unit 2 is COMPLEX_UNIT_SP.
        tab.setGravity(17);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setTextSize(2, isCompact() ? 14.0f : 16.0f);
        tab.setPadding(dpToPx(18), dpToPx(9), dpToPx(18), dpToPx(9));
        int normalColor = selected ? accentColor : selectedColor;
        int normalStroke = selected ? accentColor : selectedColor;
        StateListDrawable bg = new StateListDrawable();
        // The first matching entry wins, so a focused tab shows the NONE2 look even when it is
        // also selected, and a selected but unfocused tab gets the accent stroke.
        bg.addState(new int[]{android.R.attr.state_focused}, createStrokedBackground(NONE2, NONE2));
        bg.addState(new int[]{android.R.attr.state_selected}, createStrokedBackground(selectedColor, accentColor));
        bg.addState(new int[0], createStrokedBackground(normalColor, normalStroke));
        tab.setBackground(bg);
        // Focused tabs draw their text in the background colour over the NONE2 fill; all other
        // tabs draw NONE2 text.
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_focused}, new int[0]}, new int[]{backgroundColor, NONE2}));
        return tab;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    public final int dpToPx(int dp) {
        // Unit 1 is COMPLEX_UNIT_DIP, and the cast truncates, so 18dp at density 1.5 gives 27px
        // and 9dp gives 13px.
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    public final GradientDrawable createStrokedBackground(int fillColor, int strokeColor) {
        GradientDrawable drawable = SignFormatKt.solidDrawable(fillColor);
        drawable.setCornerRadius(dpToPx(10));
        drawable.setStroke(dpToPx(2), strokeColor);
        return drawable;
    }

    public final boolean isCompact() {
        return ((Boolean) compactLayout.getValue()).booleanValue();
    }

    public final void showDocument(int index) {
        // Choosing the document already shown does nothing, and the scroll position is kept.
        if (index == selectedIndex) return;
        selectedIndex = index;
        LegalDocuments doc = LegalDocuments.load(this, LegalDocuments.ids.get(index), (String) localeProvider.getValue());

        // Version and date are shown in metaText, and the document's own bx-legal-meta paragraph
        // is stripped from the body below.
        metaText.setText(getString(R.string.legal_version, doc.version, doc.date));
        String content = doc.html;
        // DOTALL lets each pattern span lines, and the reluctant .*? stops at the first closing
        // marker, so two comments are removed separately and the text between them is kept.
        String content2 = Pattern.compile("<!--.*?-->", Pattern.DOTALL).matcher(content).replaceAll("");
        String content3 = Pattern.compile("<p class=\"bx-legal-meta\">.*?</p>", Pattern.DOTALL).matcher(content2).replaceAll("");
        // In-page anchors are unwrapped to their text, so <a href="#s2">Section 2</a> becomes
        // Section 2; a link whose href does not start with # stays a link.
        String content4 = Pattern.compile("<a href=\"#[^\"]*\"[^>]*>(.*?)</a>", Pattern.DOTALL).matcher(content3).replaceAll("$1");
        Spanned html;
        if (Build.VERSION.SDK_INT >= 24) {
            html = HtmlSpans.fromHtml(content4);
        } else {
            // Older Html.fromHtml has no list support, so list items become bullet lines
            String content5 = Pattern.compile("<li[^>]*>").matcher(content4).replaceAll("<br>• ");
            // For example, <ul><li>One</li></ul> becomes <br><br>• One</li><br> before it is
            // parsed.
            html = Html.fromHtml(Pattern.compile("</?(ul|ol)[^>]*>").matcher(content5).replaceAll("<br>"));
        }
        bodyText.setText(html);
        scrollView.scrollTo(0, 0);

        // Marks as selected only the tab at index and clears all the others, which switches their
        // backgrounds to the state_selected entry from createTab.
        Iterator it = tabViews.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            ((TextView) next).setSelected(i == index);
            i = i2;
        }
    }

    @Override
    public final void onBackPressed() {
        // When acceptance is required, finishAffinity closes this activity together with the
        // activities below it in the task, rather than going back to them.
        if (((Boolean) acceptRequired.getValue()).booleanValue()) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        // Orientation 1 is vertical; the padding is 16/12/16/12dp in compact mode and
        // 48/24/48/20dp otherwise.
        root.setOrientation(1);
        root.setBackgroundColor(backgroundColor);
        root.setPadding(dpToPx(isCompact() ? 16 : 48), dpToPx(isCompact() ? 12 : 24), dpToPx(isCompact() ? 16 : 48), dpToPx(isCompact() ? 12 : 20));

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(0);
        header.setGravity(16);
        // The 36dp back button is added only in compact mode, and only when acceptance is not
        // required.
        if (isCompact() && !((Boolean) acceptRequired.getValue()).booleanValue()) {
            ImageView back = new ImageView(this);
            back.setImageResource(R.drawable.ic_back);
            back.setBackground(getDrawable(R.drawable.touch_button_bg));
            back.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
            back.setContentDescription(getString(R.string.cd_back));
            back.setOnClickListener(new TermsClickListener(this, (byte) 0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(36));
            lp.rightMargin = dpToPx(12);
            header.addView(back, lp);
        }
        TextView brand = new TextView(this);
        brand.setText(R.string.brand);
        brand.setTextColor(NONE2);
        brand.setTextSize(2, isCompact() ? 18.0f : 24.0f);
        brand.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 lets the brand take all spare width, which pushes the tabs to
        // the end of the header.
        header.addView(brand, new LinearLayout.LayoutParams(0, -2, 1.0f));

        int index = 0;
        for (Object doc : LegalDocuments.ids) {
            // Each document is loaded here only for its title and is loaded again when
            // showDocument opens it; the index given to the listener equals the tab's position in
            // tabViews.
            TextView tab = createTab(LegalDocuments.load(this, (String) doc, (String) localeProvider.getValue()).title, false);
            tab.setOnClickListener(new IndexedClickListener(this, index, (byte) 3));
            tabViews.add(tab);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.leftMargin = dpToPx(10);
            header.addView(tab, lp);
            index++;
        }
        root.addView(header);

        if (((Boolean) acceptRequired.getValue()).booleanValue()) {
            TextView intro = new TextView(this);
            intro.setText(R.string.legal_intro);
            intro.setTextColor(mutedColor);
            intro.setTextSize(2, isCompact() ? 14.0f : 16.0f);
            intro.setPadding(0, dpToPx(10), 0, 0);
            root.addView(intro);
        }
        if (!isCompact()) {
            TextView keys = new TextView(this);
            keys.setText(R.string.legal_keys);
            keys.setTextColor(NONE3);
            keys.setTextSize(2, 14.0f);
            keys.setPadding(0, dpToPx(6), 0, 0);
            root.addView(keys);
        }

        metaText = new TextView(this);
        metaText.setTextColor(accentColor);
        metaText.setTextSize(2, 13.0f);
        metaText.setPadding(0, dpToPx(8), 0, dpToPx(6));
        root.addView(metaText);

        bodyText = new TextView(this);
        bodyText.setTextColor(NONE2);
        bodyText.setTextSize(2, isCompact() ? 14.0f : 17.0f);
        bodyText.setLineSpacing(0.0f, 1.2f);
        bodyText.setLinkTextColor(accentColor);
        bodyText.setPadding(dpToPx(18), dpToPx(14), dpToPx(18), dpToPx(14));
        ScrollView scroll = new ScrollView(this);
        scroll.setFocusable(true);
        scroll.setVerticalScrollBarEnabled(true);
        scroll.addView(bodyText);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_focused}, createStrokedBackground(selectedColor, accentColor));
        bg.addState(new int[0], createStrokedBackground(selectedColor, selectedColor));
        scroll.setBackground(bg);
        scroll.setOnKeyListener(new KeyListener(scroll, this, (byte) 3));
        scrollView = scroll;
        // Width -1 is MATCH_PARENT; zero height with weight 1 makes the scroll area fill the
        // height left between the meta line and the action row.
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        scrollLp.topMargin = dpToPx(4);
        root.addView(scroll, scrollLp);

        if (((Boolean) acceptRequired.getValue()).booleanValue()) {
            LinearLayout actions = new LinearLayout(this);
            actions.setOrientation(0);
            // 8388629 is Gravity.END | Gravity.CENTER_VERTICAL, and decline is added before
            // accept, so accept sits at the far end.
            actions.setGravity(8388629);
            TextView accept = createTab(getString(R.string.legal_accept), true);
            acceptButton = accept;
            TextView decline = createTab(getString(R.string.legal_decline), false);
            accept.setOnClickListener(new TermsClickListener(this, (byte) 1));
            decline.setOnClickListener(new TermsClickListener(this, (byte) 2));
            actions.addView(decline);
            LinearLayout.LayoutParams acceptLp = new LinearLayout.LayoutParams(-2, -2);
            acceptLp.leftMargin = dpToPx(14);
            actions.addView(accept, acceptLp);
            LinearLayout.LayoutParams actionsLp = new LinearLayout.LayoutParams(-1, -2);
            actionsLp.topMargin = dpToPx(12);
            root.addView(actions, actionsLp);
            // In both branches showDocument runs after setContentView, and focus is requested
            // last, once the views are in the window; accept takes the first focus here, and the
            // scroll area does otherwise.
            setContentView(root);
            showDocument(0);
            accept.requestFocus();
        } else {
            setContentView(root);
            showDocument(0);
            scrollView.requestFocus();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) ActivityThemeHelper.applyWindowStyle(this);
    }

    /**
     * NONE is the page background through backgroundColor; the other values colour the tabs,
     * borders, body text and key hint.
     */
    public static final int NONE = 0xFF0E1A2E;
    private static final int REF = 0xFF1A2E4C;
    private static final int REF2 = 0xFF5AA0FF;
    private static final int SUB = 0xFFB9C7DA;
    private static final int NONE2 = 0xFFFFFFFF;
    private static final int NONE3 = 0xFF8EC2FF;
}
