/*
 * After the superclass stores a link action, this helper opens the create-link popup for a valid
 * annotation and waits for the user's choice. A website or email choice sets a URI action. A page
 * choice sets a go-to destination. Either way the annotation is added to the page view. Cancelling
 * deletes the annotation from the page and redraws the view. The static accessors let the
 * anonymous listener reach the helper's inherited pageView, readerView and tpdfPage fields.
 */
package unnamed;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.document.CPDFDestination;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.document.action.CPDFGoToAction;
import com.bririzo.core.document.action.CPDFUriAction;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.proxy.attach.CPDFLinkAnnotAttachHelper;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.ReaderView;
import com.veldarel.pdfreaderpro.screenui.reader.popu.PopuLinkAnnot;
import com.veldarel.pdfreaderpro.screenui.reader.utils.ReaderAnnotAttrsPopuManager;

public final class LinkAnnotHelper extends CPDFLinkAnnotAttachHelper {
   public static final CPDFPageView getPageView(LinkAnnotHelper helper) {
      return helper.pageView;
   }

   public static final CPDFReaderView getReaderView(LinkAnnotHelper helper) {
      return helper.readerView;
   }

   public static final CPDFPage getTpdfPage(LinkAnnotHelper helper) {
      return helper.tpdfPage;
   }

   @Override
   public void setLinkAction(CPDFLinkAnnotation link) {
      // The superclass call runs first, so its handling of the link happens even when no popup
      // follows for a null or invalid link.
      super.setLinkAction(link);
      if (link != null && link.isValid()) {
         ReaderAnnotAttrsPopuManager manager = new ReaderAnnotAttrsPopuManager(this.readerView);

         // The third popup argument (the dismiss listener) is left at its default
         manager.showPopup(this.readerView.getContext(),
                 ReaderAnnotAttrsPopuManager.PopupWindowType.CREATE_LINK_ANNOT, null);
         // The popup can be absent after showPopup, in which case no listener is attached and the
         // link is left as the superclass set it.
         PopuLinkAnnot popup = manager.getLinkAnnotPopup();
         if (popup != null) {
            popup.setPageCount(this.readerView.getPageCount());
            popup.setOnLinkTargetListener(new LinkTargetListener() {
               @Override
               public void onCancel() {
                  // Cancelling undoes the pending link by removing it from the page, and
                  // invalidate forces the view to redraw without it.
                  LinkAnnotHelper.getTpdfPage(LinkAnnotHelper.this).deleteAnnotation(link);
                  LinkAnnotHelper.getPageView(LinkAnnotHelper.this).invalidate();
               }

               @Override
               public void createEmailLink(String uri) {
                  // Email links are handled exactly like website links, so the given string is
                  // stored unchanged as the URI.
                  CPDFLinkAnnotation annotation = link;
                  CPDFUriAction action = new CPDFUriAction();
                  action.setUri(uri);
                  annotation.setLinkAction(action);
                  CPDFPageView pageView = LinkAnnotHelper.getPageView(LinkAnnotHelper.this);
                  if (pageView != null) {
                     pageView.addAnnotation(link, false);
                  }

               }

               @Override
               public void createPageLink(int pageNumber) {
                  ReaderView readerView = LinkAnnotHelper.getReaderView(LinkAnnotHelper.this);
                  if (readerView != null) {
                     CPDFDocument document = readerView.getPDFDocument();
                     if (document != null) {
                        CPDFLinkAnnotation annotation = link;
                        LinkAnnotHelper helper = LinkAnnotHelper.this;
                        CPDFGoToAction action = new CPDFGoToAction();
                        // The popup's page number is 1-based and pageAtIndex expects a 0-based
                        // index; choosing page 3 targets index 2.
                        pageNumber += -1;
                        RectF size = document.pageAtIndex(pageNumber).getSize();
                        // A null size leaves height at 0, so the destination still gets built with
                        // 0 as its second coordinate.
                        float height = 0.0F;
                        if (size != null) {
                           height = size.height();
                        }

                        action.setDestination(document, new CPDFDestination(pageNumber, 0.0F, height, 1.0F));
                        annotation.setLinkAction(action);
                        LinkAnnotHelper.getPageView(helper).addAnnotation(annotation, false);
                     }
                  }

               }

               @Override
               public void createWebsiteLink(String uri) {
                  CPDFLinkAnnotation annotation = link;
                  CPDFUriAction action = new CPDFUriAction();
                  action.setUri(uri);
                  annotation.setLinkAction(action);
                  CPDFPageView pageView = LinkAnnotHelper.getPageView(LinkAnnotHelper.this);
                  if (pageView != null) {
                     pageView.addAnnotation(link, false);
                  }

               }
            });
            // Website is selected as the initial link type shown in the popup.
            popup.selectLinkType(PopuLinkAnnot.LinkType.WEBSITE);
         }
      }

   }
}
