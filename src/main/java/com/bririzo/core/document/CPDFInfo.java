/*
 * Immutable value holder: the constructor sets all eight fields once, and only getters are
 * exposed. Dates are kept as the strings given, with no parsing. Any argument may be null and is
 * returned as is.
 */
package com.bririzo.core.document;

/** The document information dictionary (title, author, dates ...). */
public class CPDFInfo {
    private String title;
    private String author;
    private String subject;
    private String creator;
    private String producer;
    private String creationDate;
    private String modificationDate;
    private String keywords;

    /**
     * All eight parameters are positional strings in the order title, author, subject, creator,
     * producer, creation date, modification date, keywords; swapping two still compiles.
     */
    public CPDFInfo(String title, String author, String subject, String creator, String producer,
            String creationDate, String modificationDate, String keywords) {
        this.title = title;
        this.author = author;
        this.subject = subject;
        this.creator = creator;
        this.producer = producer;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.keywords = keywords;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreator() {
        return creator;
    }

    public String getProducer() {
        return producer;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public String getKeywords() {
        return keywords;
    }
}
