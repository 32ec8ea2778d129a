/*
 * Holds the source path of an image together with the path of its edited copy, with setters that
 * return the same object so calls can be chained.
 */
package com.bilibili.boxing_impl.model;

public class ImageMediaEdit {
    public String originalSrc;
    /**
     * This starts as an empty string, unlike originalSrc, which starts as null.
     */
    public String editorSrc = "";


    public String getEditorSrc() {
        return editorSrc;
    }

    public String getOriginalSrc() {
        return originalSrc;
    }

    public ImageMediaEdit setEditorSrc(String editorSrc) {
        this.editorSrc = editorSrc;
        return this;
    }

    public ImageMediaEdit setOriginalSrc(String originalSrc) {
        this.originalSrc = originalSrc;
        return this;
    }

    @Override
    public String toString() {
        return "ImageMediaEdit{" +
                "originalSrc='" + originalSrc + '\'' +
                ", editorSrc='" + editorSrc + '\'' +
                '}';
    }
}
