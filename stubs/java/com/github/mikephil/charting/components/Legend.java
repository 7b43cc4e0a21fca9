// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting): holds its switch.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
