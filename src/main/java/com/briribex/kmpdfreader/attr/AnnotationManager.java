/*
 * Owns one attribute object per annotation tool, nearly all built with the same preferences name,
 * and passes load, save and store setup on to them in a fixed order. setAttributeFetcher must run
 * before loadAll or saveAll. The attribute classes shown read and write only through their
 * fetcher, which stays null until it is set.
 */
package com.briribex.kmpdfreader.attr;

import android.content.Context;

import com.briribex.kmpdfreader.attr.widget.CheckboxStyle;
import com.briribex.kmpdfreader.attr.widget.RadioButtonAttr;
import com.briribex.kmpdfreader.attr.widget.SignatureWidgetAttr;
import com.briribex.kmpdfreader.attr.widget.StampAttribute;

/**
 * 管理批注属性
 *
 */
public class AnnotationManager
{
    private Context context;

    /**
     * Shared by the attributes built here, so they store into one preferences file; the classes
     * shown keep their keys apart with prefixes such as circle_ and ink_.
     */
    private String prefsName = "KMAnnnotation";

    private HighlightAttribute highlightAttr;
    private StrikeoutAttr squareAttr;
    private UnderlineAttr lineAttr;
    private SquigglyAttr underlineAttr;
    private InkAttribute inkAttr;
    private SquareAttr polygonAttr;
    private CircleAttribute circleAttr;
    private LineAttr strikeoutAttr;
    private FreeTextAttribute freeTextAttr;
    private StampAttr eraseAttr;
    private CheckboxStyle polyLineAttr;
    private RadioButtonAttr lineArrowAttr;
    private StampAttribute stampAttr;
    private SignatureWidgetAttr noteAttr;

    private AttributeDataFetcher fetcher;

    public AnnotationManager(Context context)
    {
        this.context = context;
        highlightAttr = new HighlightAttribute(prefsName);
        squareAttr = new StrikeoutAttr(prefsName);
        lineAttr = new UnderlineAttr(prefsName);
        underlineAttr = new SquigglyAttr(prefsName);
        inkAttr = new InkAttribute(prefsName);
        polygonAttr = new SquareAttr(prefsName);
        circleAttr = new CircleAttribute(prefsName);
        strikeoutAttr = new LineAttr(prefsName);
        freeTextAttr = new FreeTextAttribute(prefsName);
        // StampAttr is the only attribute built without the preferences name, and it is also left
        // out of loadAll, saveAll and setAttributeFetcher.
        eraseAttr = new StampAttr();
        polyLineAttr = new CheckboxStyle(prefsName);
        lineArrowAttr = new RadioButtonAttr(prefsName);
        stampAttr = new StampAttribute(prefsName);
        noteAttr = new SignatureWidgetAttr(prefsName);
    }

    public CheckboxStyle getPolyLineAttr()
    {
        return polyLineAttr;
    }

    public CircleAttribute getCircleAttr()
    {
        return circleAttr;
    }

    public FreeTextAttribute getFreeTextAttr()
    {
        return freeTextAttr;
    }

    public HighlightAttribute getHighlightAttr()
    {
        return highlightAttr;
    }

    public InkAttribute getInkAttr()
    {
        return inkAttr;
    }

    public LineAttr getStrikeoutAttr()
    {
        return strikeoutAttr;
    }

    public RadioButtonAttr getLineArrowAttr()
    {
        return lineArrowAttr;
    }

    public SignatureWidgetAttr getNoteAttr()
    {
        return noteAttr;
    }

    public SquareAttr getPolygonAttr()
    {
        return polygonAttr;
    }

    public SquigglyAttr getUnderlineAttr()
    {
        return underlineAttr;
    }

    public StampAttr getEraseAttr()
    {
        return eraseAttr;
    }

    public StrikeoutAttr getSquareAttr()
    {
        return squareAttr;
    }

    public StampAttribute getStampAttr()
    {
        return stampAttr;
    }

    public UnderlineAttr getLineAttr()
    {
        return lineAttr;
    }

    /**
     * 从存储器中读取批注属性，装载到各个批注类中去
     */
    public void loadAll()
    {
        // For the classes shown, each load replaces the in-memory values with stored ones or their
        // defaults, so unsaved changes are lost.
        highlightAttr.load();
        squareAttr.load();
        lineAttr.load();
        underlineAttr.load();
        inkAttr.load();
        polygonAttr.load();
        circleAttr.load();
        strikeoutAttr.load();
        freeTextAttr.load();
        polyLineAttr.load();
        lineArrowAttr.load();
        stampAttr.load();
        noteAttr.load();
    }

    /**
     * 将各个批注属性保存到存储器中去
     */
    public void saveAll()
    {
        // Each save writes key by key through the store; with the SharedPreferences store, every
        // key is a separate commit.
        highlightAttr.save();
        squareAttr.save();
        lineAttr.save();
        underlineAttr.save();
        inkAttr.save();
        polygonAttr.save();
        circleAttr.save();
        strikeoutAttr.save();
        freeTextAttr.save();
        polyLineAttr.save();
        lineArrowAttr.save();
        stampAttr.save();
        noteAttr.save();
    }

    /**
     * 设置属性的存储器
     *
     * @param fetcher
     */
    public void setAttributeFetcher(AttributeDataFetcher fetcher)
    {
        // A null store is rejected before any attribute is touched, so every attribute keeps its
        // previous store.
        if (fetcher == null)
        {
            throw new IllegalArgumentException("attributeDataFether is null!");
        }
        this.fetcher = fetcher;
        // The setter is named setFetcher on some classes and setStore on others; all of them
        // receive the same object.
        highlightAttr.setFetcher(fetcher);
        squareAttr.setStore(fetcher);
        lineAttr.setStore(fetcher);
        underlineAttr.setStore(fetcher);
        inkAttr.setFetcher(fetcher);
        polygonAttr.setStore(fetcher);
        circleAttr.setFetcher(fetcher);
        strikeoutAttr.setStore(fetcher);
        freeTextAttr.setFetcher(fetcher);
        polyLineAttr.setStore(fetcher);
        lineArrowAttr.setStore(fetcher);
        stampAttr.setStore(fetcher);
        noteAttr.setStore(fetcher);
    }

}
