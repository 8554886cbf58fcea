/*
 * Holds the settings for rendering one patch of a page and turns them into a cache key. The
 * constructor copies each setting, takes the rotation from a valid page and the string form of the
 * URI. getKeyString joins all of them into one string, so patches that differ in any setting get
 * different keys. PageBitmapFetcher reads the render settings through the getters and checks
 * isCancelled under its render lock.
 */
package unnamed;

import android.net.Uri;

import com.bririzo.core.page.CPDFPage;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染页面参数
 */
public class PageRenderParams extends CacheKey{

    public int pageIndex;
    public int pageWidth;
    public int offsetX;
    public int offsetY;
    public int pageHeight;
    public int patchWidth;
    public int patchHeight;
    public int flags;
    public boolean hasAnnotations;
    public boolean drawForms;
    public boolean grayscale;

    public String documentId = "";
    public String uriString = "";
    public String cacheTag = "";
    /**
     * Stays -1 when the page is null or invalid, and that -1 goes into the key.
     */
    public int rotation = -1;
    public CPDFPage page = null;

    /**
     * Nothing in this class sets the flag; isCancelled only reads it.
     */
    public volatile AtomicBoolean cancelled = new AtomicBoolean(false);


    public PageRenderParams(String documentId, Uri uri, String cacheTag, CPDFPage page,
                           int pageIndex, int pageWidth, int offsetX, int offsetY, int pageHeight,
                           int patchWidth, int patchHeight, int flags, boolean hasAnnotations,
                           boolean drawForms, boolean grayscale) {
        this.pageIndex = pageIndex;
        this.pageWidth = pageWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.pageHeight = pageHeight;
        this.patchWidth = patchWidth;
        this.patchHeight = patchHeight;
        this.flags = flags;
        this.hasAnnotations = hasAnnotations;
        this.drawForms = drawForms;
        this.grayscale = grayscale;
        this.documentId = documentId;
        this.page = page;

        if (page != null && page.isValid()) {
            this.rotation = page.getRotation();
        }

        // A null uri keeps the empty string, so the key then has two adjacent dashes.
        if (uri != null) {
            this.uriString = uri.toString();
        }

        this.cacheTag = cacheTag;
    }

    /**
     * Sixteen placeholders match sixteen arguments in order. A null page contributes 0 in place of
     * its hashCode; otherwise the page's hashCode ties the key to the page object as well as to
     * pageIndex.
     */
    @Override
    public String getKeyString() {
        // The key holds identity, rotation, flags, the three booleans, page dimensions, offsets
        // and patch size.
        return String.format("kmsdk-cache-%s-%s-%s-%d-%d-%d-%d-%d-%d-%d-%d-%d-%d-%d-%d-%d",
                documentId, uriString, cacheTag, pageIndex, rotation, flags,
                hasAnnotations ? 1 : 0, drawForms ? 1 : 0, grayscale ? 1 : 0, page != null ? page.hashCode() : 0,
                pageWidth, pageHeight, offsetX, offsetY, patchWidth, patchHeight);
    }

    public boolean isDrawForms() {
        return drawForms;
    }

    public boolean hasAnnotations() {
        return hasAnnotations;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getPatchWidth() {
        return patchWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public CPDFPage getPage() {
        return page;
    }

    public int getFlags() {
        return flags;
    }

    public int getPatchHeight() {
        return patchHeight;
    }

}
