package com.bririzo.core.page;

import android.text.TextUtils;

/**
 * Owns a native searcher created by the constructor. Handle 0 means released, and every call then
 * returns false or null. findClose also releases it, so an instance cannot start another search
 * afterwards.
 */
public class CPDFTextSearcher {

  //long 指针
  public long textSearcherPtr;

  public CPDFTextSearcher() {
    this.textSearcherPtr = this.nativeInit();
  }

  public native long nativeInit();

  private native boolean nativeRelease(long textSearcherPtr);

  /**
   * 在当前链接到实例的页面中搜索字符串, pdf必须从某页面开始搜索
   * @param textSearcherPtr 字符ptr
   * @param textPagePtr 页面ptr
   * @param pOpenUrl 搜索的内容
   * @param pdfSearchOptions 选项，两个选项字节：0x0当字符：不区分大小写，0x1:区分大小写。0x2：单词全匹配，0x4：在范围内搜索：必须连续的，不连续的则不能搜索到结果
   * @param searchStartTextIndex 从页面的一点开始搜索
   * @return 布尔值，好了是true ,否则false
   */
  private native boolean nativeFindStart(long textSearcherPtr, long textPagePtr, String pOpenUrl, int pdfSearchOptions, int searchStartTextIndex);

  /**
   * 查找下个pdf文本区域，开始偏移量和范围
   * @param textSearcherPtr 字符ptr
   * @return 返回一个文本区域
   */
  private native CPDFTextRange nativeFindNext(long textSearcherPtr);

  /**
   * 关闭文本搜索，当前在页面中查找某字符串，它将确保当前的搜索条目有效，直到findclose调用
   * @param textSearcherPtr 字符ptr
   * @return 布尔值，好了是true ,否则false
   */
  private native boolean nativeFindClose(long textSearcherPtr);

  /**
   * 释放资源
   */
  public boolean close() {
    if (this.textSearcherPtr != 0) {
      // On a failed release the handle is kept so close can be retried. An already released
      // searcher returns true.
      if (!this.nativeRelease(this.textSearcherPtr)) return false;
      this.textSearcherPtr = 0;
    }
    return true;
  }

  /**
   * 关闭文本搜索
   * @return 布尔值，好了是true ,否则false
   */
  public boolean findClose() {
    if (!isValid()) return false;
    boolean ret = this.nativeFindClose(this.textSearcherPtr);
    if (ret) this.close();
    return ret;
  }

  /**
   * 查找下个pdf文本区域，开始偏移量和范围
   * @return 返回一个CPDFTextRange文本区域
   */
  public CPDFTextRange findNext() {
    if (!isValid()) return null;
    return this.nativeFindNext(this.textSearcherPtr);
  }

  /**
   * 在当前链接到实例的页面中搜索字符串, pdf必须从某页面开始搜索
   * @param textPage 页面
   * @param pOpenUrl 搜索的内容
   * @param searchStartTextIndex 从TextPage的某个位置开始搜索
   * @param pdfSearchOptions 两个选项字节：0x0当字符：不区分大小写，0x1:区分大小写。0x2：单词全匹配，0x4：在范围内搜索：必须连续的，不连续的则不能搜索到结果
   * @return 布尔值，好了是true ,否则false
   */
  public boolean findStart(CPDFTextPage textPage, String pOpenUrl, int searchStartTextIndex, int pdfSearchOptions) {
    // An empty query, a negative start index or a closed page returns false without calling
    // native.
    if (!isValid() || null == textPage || !textPage.isValid() || TextUtils.isEmpty(pOpenUrl) || searchStartTextIndex < 0) return false;
    return this.nativeFindStart(this.textSearcherPtr, textPage.textPagePtr, pOpenUrl, pdfSearchOptions, searchStartTextIndex);
  }

  /**
   * Bit flags combined with OR, e.g. case sensitive plus whole word is 0x3. Case-insensitive is
   * simply the case bit left clear.
   */
  public interface PDFSearchOptions {
    /// Match case
    int PDFSearchCaseSensitive = 0x00000001;
    /// Match whole word
    int PDFSearchMatchWholeWord = 0x00000002;
    /// Consecutively search
    int PDFSearchConsecutive = 0x00000004;
    /// case not sensitive
    int PDFSearchCaseInsensitive = 0x00000000;
  }

  public boolean isValid() {
    return this.textSearcherPtr != 0;
  }
}
