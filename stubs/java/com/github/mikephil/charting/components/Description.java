// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting): the chart's caption.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
