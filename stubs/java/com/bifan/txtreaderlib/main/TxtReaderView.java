/*
 * Stand-in for TxtReaderLib's TxtReaderView (com.github.bifan-wei:TxtReaderLib is not served by the
 * registry). Own code written from the calls the reader screen makes: it loads a text file, lays its
 * paragraphs out in lines that fit the view (each chapter from a new page) and shows them a page at a time; a tap on the left or
 * right third turns the page, the middle reports a centre click; text size, bold, colours, chapters
 * (lines that look like chapter headings) and jumps by percent or chapter. The member names are the
 * ones the caller uses: F = load, s0 = colours, p0/r0/q0 = page-turn modes, k0 = go to percent,
 * h0 = chapter at percent, l0 = go to paragraph, i0/j0 = next/previous chapter, n0 = keep progress.
 */
package com.bifan.txtreaderlib.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bifan.txtreaderlib.bean.TxtMsg;
import com.bifan.txtreaderlib.interfaces.IChapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CenterAreaClickListener;
import unnamed.Payload;

public class TxtReaderView extends View {

    public interface PageChangeListener {
        void onCurrentPage(float progress);
    }

    /** What the reader's chapter list reads of the view's settings: l().a() = the text colour. */
    public class ReaderContext {
        public ReaderContext l() {
            return this;
        }

        public int a() {
            return paint.getColor();
        }
    }

    private static final Pattern CHAPTER = Pattern.compile("^\\s*(第.{1,9}[章节回卷]|chapter\\s+\\w+).*", Pattern.CASE_INSENSITIVE);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> paragraphs = new ArrayList<>();
    private final List<IChapter> chapters = new ArrayList<>();
    /** Each page: the lines it shows; lineStarts: the paragraph each page begins in. */
    private final List<List<String>> pages = new ArrayList<>();
    private final List<Integer> pageParagraphs = new ArrayList<>();
    private final ReaderContext readerContext = new ReaderContext();
    private int page = 0;
    private int backgroundColor = Color.WHITE;
    private String pageTurnMode = "Horizontal";
    private PageChangeListener pageChangeListener;
    private CenterAreaClickListener centerAreaClickListener;

    public TxtReaderView(Context context) {
        this(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40f);
    }

    /** Loads the file; the callback hears success or the error. */
    public void F(String path, Payload callback) {
        try {
            paragraphs.clear();
            chapters.clear();
            for (String line : new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).split("\r?\n")) {
                if (CHAPTER.matcher(line).matches()) {
                    final int index = chapters.size();
                    final int paragraph = paragraphs.size();
                    final String title = line.trim();
                    chapters.add(new IChapter() {
                        public String getTitle() { return title; }
                        public int getIndex() { return index; }
                        public float a() { return paragraphs.isEmpty() ? 0f : (float) paragraph / paragraphs.size(); }
                        public int c() { return paragraph; }
                    });
                }
                paragraphs.add(line);
            }
            layoutPages();
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(new TxtMsg(String.valueOf(e.getMessage())));
        }
    }

    private void layoutPages() {
        int paragraph = pages.isEmpty() ? 0 : pageParagraphs.get(Math.min(page, pageParagraphs.size() - 1));
        pages.clear();
        pageParagraphs.clear();
        int width = getWidth() > 0 ? getWidth() : 720;
        int height = getHeight() > 0 ? getHeight() : 1200;
        // A host without font metrics reports 0: the line height is then taken from the text size.
        float lineHeight = paint.getFontSpacing() > 0 ? paint.getFontSpacing() : paint.getTextSize() * 1.2f;
        int linesPerPage = Math.max(1, (int) (height / lineHeight));
        List<String> current = new ArrayList<>();
        java.util.Set<Integer> chapterStarts = new java.util.HashSet<>();
        for (IChapter c : chapters) chapterStarts.add(c.c());
        for (int p = 0; p < paragraphs.size(); p++) {
            String rest = paragraphs.get(p);
            // A chapter starts on a page of its own.
            if (chapterStarts.contains(p) && !current.isEmpty()) {
                pages.add(current);
                current = new ArrayList<>();
            }
            do {
                int count = rest.isEmpty() ? 0 : Math.max(1, paint.breakText(rest, true, width, null));
                if (current.isEmpty()) pageParagraphs.add(p);
                current.add(rest.substring(0, count));
                rest = rest.substring(count);
                if (current.size() == linesPerPage) {
                    pages.add(current);
                    current = new ArrayList<>();
                }
            } while (!rest.isEmpty());
        }
        if (!current.isEmpty() || pages.isEmpty()) {
            if (current.isEmpty()) pageParagraphs.add(0);
            pages.add(current);
        }
        goToParagraph(paragraph);
    }

    private void goToParagraph(int paragraph) {
        int target = 0;
        for (int i = 0; i < pageParagraphs.size(); i++) {
            if (pageParagraphs.get(i) <= paragraph) target = i;
        }
        showPage(target);
    }

    private void showPage(int index) {
        page = Math.max(0, Math.min(index, pages.size() - 1));
        invalidate();
        if (pageChangeListener != null) pageChangeListener.onCurrentPage(getProgress());
    }

    private float getProgress() {
        return pages.size() <= 1 ? 1f : (float) page / (pages.size() - 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!paragraphs.isEmpty()) layoutPages();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (pages.isEmpty()) return;
        float y = -paint.ascent();
        for (String line : pages.get(page)) {
            canvas.drawText(line, 0, y, paint);
            y += paint.getFontSpacing() > 0 ? paint.getFontSpacing() : paint.getTextSize() * 1.2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        float ratio = getWidth() > 0 ? event.getX() / getWidth() : 0.5f;
        if (ratio < 1f / 3) j();
        else if (ratio > 2f / 3) i();
        else if (centerAreaClickListener != null) centerAreaClickListener.onCenterAreaClick(ratio);
        return true;
    }

    /** Previous and next page. */
    private void j() { showPage(page - 1); }

    private void i() { showPage(page + 1); }

    /** The text shown on the current page (for the ones who read the screen). */
    public String getCurrentPageText() {
        return pages.isEmpty() ? "" : String.join("\n", pages.get(page));
    }

    public int getPageCount() {
        return pages.size();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnCenterAreaClickListener(CenterAreaClickListener listener) {
        centerAreaClickListener = listener;
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        if (!paragraphs.isEmpty()) layoutPages();
    }

    public void setTextBold(boolean bold) {
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (!paragraphs.isEmpty()) layoutPages();
    }

    /** Background and text colours. */
    public void s0(int bgColor, int textColor) {
        backgroundColor = bgColor;
        paint.setColor(textColor);
        invalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Page-turn modes: curl, horizontal, vertical (the pages are the same; the mode is kept). */
    public void p0() { pageTurnMode = "Curl"; }

    public void r0() { pageTurnMode = "Horizontal"; }

    public void q0() { pageTurnMode = "Vertical"; }

    public String getPageTurnMode() {
        return pageTurnMode;
    }

    /** Keeps the reading position (nothing outlives the view here). */
    public void n0() {
    }

    public List<IChapter> getChapters() {
        return chapters;
    }

    public IChapter getCurrentChapter() {
        if (pages.isEmpty()) return null;
        IChapter found = null;
        for (IChapter c : chapters) {
            if (c.c() <= pageParagraphs.get(page)) found = c;
        }
        return found;
    }

    /** The chapter at percent (0-100) of the text. */
    public IChapter h0(int percent) {
        IChapter found = null;
        for (IChapter c : chapters) {
            if (c.a() * 100 <= percent) found = c;
        }
        return found;
    }

    /** Goes to percent (0-100) of the pages. */
    public void k0(float percent) {
        showPage(Math.round(percent / 100f * (pages.size() - 1)));
    }

    /** Goes to a paragraph (and character, kept at the paragraph's start). */
    public void l0(int paragraph, int charIndex) {
        goToParagraph(paragraph);
    }

    /** Next and previous chapter. */
    public void i0() {
        IChapter c = getCurrentChapter();
        int next = c == null ? 0 : c.getIndex() + 1;
        if (next < chapters.size()) goToParagraph(chapters.get(next).c());
    }

    public void j0() {
        IChapter c = getCurrentChapter();
        if (c != null && c.getIndex() > 0) goToParagraph(chapters.get(c.getIndex() - 1).c());
    }

    public ReaderContext getTxtReaderContext() {
        return readerContext;
    }
}
