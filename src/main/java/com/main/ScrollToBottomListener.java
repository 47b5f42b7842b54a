/*
 * Keeps the console scrolled to its bottom, so new text stays in view.
 */
package com.main;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

// 控制台自动滚到底部
class ScrollToBottomListener implements AdjustmentListener {

    // Fields
    final MainFrame mainFrame;

    // Constructor
    ScrollToBottomListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    // Override
    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        // Runs on every adjustment, including user drags, and the model clamps the value to
        // maximum minus visible extent, the lowest scroll position.
        mainFrame.consolePanel.getVerticalScrollBar().setValue(mainFrame.consolePanel.getVerticalScrollBar().getMaximum());
    }
}
