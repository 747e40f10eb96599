/*
 * Holds the records of one page together with the total item count, page size, current page number
 * and page count.
 */
package com.example.goodlesson.base;

import java.util.List;

/**
 * One page of a paged server reply.
 */
public class PageWrapper<T> {
    /**
     * Nothing here assigns the fields, so each stays null or 0 unless something fills it by
     * reflection.
     */
    private List<T> records;
    private int total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }
}
