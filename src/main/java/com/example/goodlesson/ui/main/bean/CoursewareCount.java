package com.example.goodlesson.ui.main.bean;

/**
 * The teacher's courseware count and how many of them are still being generated.
 */
public class CoursewareCount {

    private int total;
    private int creatingTotal;

    public CoursewareCount() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCreatingTotal() {
        return creatingTotal;
    }

    public void setCreatingTotal(int creatingTotal) {
        this.creatingTotal = creatingTotal;
    }
}
