package com.pririlia.connect.board;

/**
 * Display record; toString shows only label and detail.
 */
public class CellLabel {
    private int index;
    private String label;
    private String detail;
    private String extra;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return this.label + " : " + this.detail;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExtra() {
        return this.extra;
    }
}
