package com.bririzo.core.page;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Wraps a native text page handle, where 0 means closed. Every public method checks for 0 first
 * and then returns 0, -1 or null instead of calling native.
 */
public class CPDFTextPage {

  /**
   * Read directly by CPDFTextSearcher.findStart.
   */
  public long textPagePtr;

  public CPDFTextPage(long ptr) {
    this.textPagePtr = ptr;
  }

  //文本选区相关
  /**
   * 获取当前文本页文字总数量
   * @return 参见 int
   */
  private native int nativeGetCountChars(long textPagePtr);

  /**
   * 获取特定位置上的字符的描述框
   * @param charIndex charIndex 字符索引
   * @return 参见 RectF
   */
  private native RectF nativeGetCharBox(long textPagePtr, int charIndex);

  /**
   * 获得所给定文本范围内的文本
   * @param startCharIndex 开始字符索引
   * @param count 字符数量
   * @return 参见 String
   */
  private native String nativeGetText(long textPagePtr, int startCharIndex, int count);

  /**
   * 在某一位置获取单个字符的索引
   * @param x 页面X点
   * @param y 页面Y点
   * @param xTolerance X点容差
   * @param yTolerance Y点容差
   * @return 参见 int
   */
  private native int nativeGetCharIndexAtPos(long textPagePtr, float x, float y, float xTolerance, float yTolerance);

  /**
   * 获取给定绑定框中的文本
   * @param left 页面边框的左边框
   * @param top 页面边框的顶部
   * @param right 页面边框的右边框
   * @param bottom 页面边框的底部
   * @return 参见 String
   */
  private native String nativeGetBoundedText(long textPagePtr, float left, float top, float right, float bottom);

  /**
   * 在特定边界范围内获取字符信息
   * @param left1 文档左点1
   * @param top 文档上点.
   * @param left2 文档左点2
   * @param bottom 文档下点
   * @param xTolerance X点容差
   * @param yTolerance Y点容差
   * @return 参见 CPDFTextRange
   */
  private native CPDFTextRange nativeGetCharsRangeAtPos(long textPagePtr, float left1, float top, float left2, float bottom, float xTolerance, float yTolerance);

  /**
   * 在给定文本范围内获取多个文本选择列表
   * @param textRangeLocation textRangeLocation
   * @param textRangeCount textRangeCount
   * @return 参见 CPDFTextSelection []
   */
  private native CPDFTextSelection[] nativeGetSelectionsByTextForRange(long textPagePtr, int textRangeLocation, int textRangeCount);

  /**
   * 在给定文本范围内按行获取多个文本选择列表
   * @param textRangeLocation 文本范围位置
   * @param textRangeCount 文本范围数
   * @return 参见 CPDFTextSelection []
   */
  private native CPDFTextSelection[] nativeGetSelectionsByLineForRange(long textPagePtr, int textRangeLocation, int textRangeCount);

  /**
   * 在给定文本范围内通过单词获取选择
   * @param pointX 页面X点
   * @param pointY 页面Y点
   * @return 参见 CPDFTextSelection
   */
  private native CPDFTextSelection nativeGetSelectionForWordPos(long textPagePtr, float pointX, float pointY);

  /**
   * 在给定的页面点上获取行的选择
   * @param pointX 页面X点
   * @param pointY 页面Y点
   * @return 参见 CPDFTextSelection
   */
  private native CPDFTextSelection nativeGetSelectionForLineAtPos(long textPagePtr, float pointX, float pointY);

  /**
   * 获取分为行的指定边距内的文本信息
   * @param left 文档左点
   * @param top 文档上点
   * @param right 文档右点
   * @param bottom 文档下点
   * @return 参见 CPDFTextSelection []
   */
  private native CPDFTextSelection[] nativeGetSelectionsByLineForRect(long textPagePtr, float left, float top, float right, float bottom);

  /**
   * 释放文本页
   * @return 参见 boolean
   */
  private native boolean nativeClose(long textPagePtr);

  /**
   * 释放文本页
   */
  public void close() {
    // The native result is ignored and the handle is zeroed regardless. After close every method
    // returns its empty value.
    this.nativeClose(this.textPagePtr);
    this.textPagePtr = 0;
  }

  /**
   * 获取当前文本页面的文字总数量
   * @return 返回值int类型
   */
  public int getCountChars() {
    // A closed page reports 0, the same as a page with no text.
    if (this.textPagePtr == 0) return 0;
    
    return this.nativeGetCountChars(this.textPagePtr);
  }
  
  /**
   * 获取某个字符所在的区域
   * @param charIndex 指定text
   * @return 返回RectF
   */
  public RectF getCharBox(int charIndex) {
    if (this.textPagePtr == 0) return null;
    
    return this.nativeGetCharBox(this.textPagePtr, charIndex);
  }
  
  /**
   * 获取某个区域的text文本
   * @param bound 指定区域
   * @return 返回String类型
   */
  public String getBoundedText(RectF bound) {
    if (null == bound) return null;
    
    // Rectangles under 0.1 point wide or high, e.g. 0.05 by 20, return null. Absolute values are
    // used, so a rectangle with right below left or bottom below top still reaches native.
    if (Math.abs(bound.width()) < 0.1 || Math.abs(bound.height()) < 0.1) {
      return null;
    }

    if (this.textPagePtr == 0) return null;

    return this.nativeGetBoundedText(this.textPagePtr, bound.left, bound.top, bound.right, bound.bottom);
  }

  /**
   * 在某一位置获取单个字符的索引
   * @param pagePoint 页面位置，坐标系为点，非设备坐标系
   * @param xTolerance 语义单位为点坐标系
   * @param yTolerance 语义单位为点坐标系
   * @return 返回值int
   */
  public int getCharIndexAtPos(PointF pagePoint, float xTolerance, float yTolerance) {
    // Returns -1 for a null point or a closed page.
    if (null == pagePoint) return -1;

    if (this.textPagePtr == 0) return -1;

    return this.nativeGetCharIndexAtPos(this.textPagePtr, pagePoint.x, pagePoint.y, xTolerance, yTolerance);
  }

  /**
   * 获取两个位置之间的字符范围
   * @param pagePoint1 页面左上角位置，坐标系为点，非设备坐标系
   * @param pagePoint2 页面右下角位置，坐标系为点，非设备坐标系
   * @param xTolerance 语义单位为点坐标系
   * @param yTolerance 语义单位为点坐标系
   * @return CPDFTextRange，可能为null
   */
  public CPDFTextRange getCharsRangeAtPos(PointF pagePoint1, PointF pagePoint2, float xTolerance, float yTolerance) {
    if (null == pagePoint1 || null == pagePoint2) return null;

    if (this.textPagePtr == 0) return null;

    // Point 1 supplies left and top, point 2 supplies left2 and bottom. Nothing reorders them.
    return this.nativeGetCharsRangeAtPos(this.textPagePtr, pagePoint1.x, pagePoint1.y, pagePoint2.x, pagePoint2.y, xTolerance, yTolerance);
  }

  /**
   * 根据文字范围获取text文本和text文本对应的区域
   * @param textRange 指定文本范围
   * @return 返回CPDFTextSelection数组
   */
  public CPDFTextSelection[] getSelectionsByTextForRange(CPDFTextRange textRange) {
    if (null == textRange) return null;
    
    if (this.textPagePtr == 0) return null;

    // Location and length pass straight through, with no range check here.
    return this.nativeGetSelectionsByTextForRange(this.textPagePtr, textRange.location, textRange.length);
  }

  /**
   * 根据文字范围获取text文本对应的区域
   * @param textRange 指定文本范围
   * @return 返回CPDFTextSelection数组，多行区域
   */
  public CPDFTextSelection[] getSelectionsByLineForRange(CPDFTextRange textRange) {
    if (null == textRange) return null;

    if (this.textPagePtr == 0) return null;

    // Drops null entries while keeping order, e.g. [a, null, b] becomes [a, b]. Counts first, then
    // copies into an array of exactly that size.
    CPDFTextSelection[] selections = this.nativeGetSelectionsByLineForRange(this.textPagePtr, textRange.location, textRange.length);
    if (null == selections) return null;
    //去掉为null的元素
    int arrimitCount = 0;
    for (CPDFTextSelection val_selection : selections) {
      if (null != val_selection) {
        ++arrimitCount;
      }
    }
    // An empty or all-null result gives null, never an empty array.
    if (arrimitCount == 0) return null;
    CPDFTextSelection[] arrlimit = new CPDFTextSelection[arrimitCount];
    arrimitCount = 0;
    for (CPDFTextSelection val_selection : selections) {
      if (null != val_selection) {
        arrlimit[arrimitCount] = val_selection;
        ++arrimitCount;
      }
    }

    return arrlimit;
  }

  /**
   * 获取指定区域内的文本区域
   * @param bound 指定区域
   * @return 返回CPDFTextSelection数组，多行区域
   */
  public CPDFTextSelection[] getSelectionsByLineForRect(RectF bound) {
    if (null == bound) return null;

    // Same 0.1-point minimum as getBoundedText.
    if (Math.abs(bound.width()) < 0.1 || Math.abs(bound.height()) < 0.1) {
      return null;
    }

    if (this.textPagePtr == 0) return null;

    return this.nativeGetSelectionsByLineForRect(this.textPagePtr, bound.left, bound.top, bound.right, bound.bottom);
  }

  /**
   * 通过单词范围获取指定位置文本
   * @param pagePoint pagePoint
   * @return 返回CPDFTextSelection
   */
  public CPDFTextSelection getSelectionForWordPos(PointF pagePoint) {
    if (null == pagePoint) return null;

    if (this.textPagePtr == 0) return null;

    return this.nativeGetSelectionForWordPos(this.textPagePtr, pagePoint.x, pagePoint.y);
  }

  /**
   * 获取指定位置文本对应的区域
   * @param pagePoint 指定区域
   * @return 返回CPDFTextSelection
   */
  public CPDFTextSelection getSelectionForLineAtPos(PointF pagePoint) {
    if (null == pagePoint) return null;
    
    if (this.textPagePtr == 0) return null;

    return this.nativeGetSelectionForLineAtPos(this.textPagePtr, pagePoint.x, pagePoint.y);
  }

  /**
   * 获取某个范围的文本
   * @param textRange 指定文本范围
   * @return 返回String类型
   */
  public String getText(CPDFTextRange textRange) {
    if (null == textRange) return null;

    if (this.textPagePtr == 0) return null;

    return this.nativeGetText(this.textPagePtr, textRange.location, textRange.length);
  }

  /**
   * 判断文本页是否有效
   * @return 参见 boolean
   */
  public boolean isValid() {
    if (this.textPagePtr == 0) return false;
    return true;
  }
}
