/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.listener.OnErrorListener), which no
 * registry serves: told when a document can't be opened or drawn.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
