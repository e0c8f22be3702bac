/*
 * Describes one library book with four string fields and a selected flag, all read and written
 * through getters and setters. The flag is the only mutable state that is not descriptive text.
 */
package com.telteza.commonActivities.pojo;

public class LibraryBooksPojo {

    private String mBookId;
    private String mBookName;
    private String mBookCategory;
    private String mBookAuther;
    /**
     * Starts false with the no-argument constructor; the five-argument constructor and setSelected
     * are the only ways to change it.
     */
    private boolean selected;


    public LibraryBooksPojo() {
        super();
    }

    /**
     * Stores every argument directly, and the book's selection state is taken from the last
     * parameter.
     */
    public LibraryBooksPojo(String bookId, String bookName, String bookCategory, String bookAuther, boolean selected) {
        this();
        this.mBookId = bookId;
        this.mBookName = bookName;
        this.mBookCategory = bookCategory;
        this.mBookAuther = bookAuther;
        this.selected = selected;
    }



    public String getmBookId() {
        return mBookId;
    }

    public void setmBookId(String mBookId) {
        this.mBookId = mBookId;
    }

    public String getmBookName() {
        return mBookName;
    }

    public void setmBookName(String mBookName) {
        this.mBookName = mBookName;
    }

    public String getmBookCategory() {
        return mBookCategory;
    }

    public void setmBookCategory(String mBookCategory) {
        this.mBookCategory = mBookCategory;
    }

    public String getmBookAuther() {
        return mBookAuther;
    }

    public void setmBookAuther(String mBookAuther) {
        this.mBookAuther = mBookAuther;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
