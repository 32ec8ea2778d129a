/*
 * Stand-in for the PDF viewer fork the classroom's PDF documents use (com.eeoa.eopdf, not served;
 * it renders through native pdfium). Only the members the app calls; see PDFView.
 */
package com.eeoa.eopdf.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
