/*
 * Handles the calibrate button: it clears MyMain.conceptTree and focuses the target window, then
 * builds a new concept tree from an OCR screen capture. Finally it shows the verified label and
 * reloads resources through MyMain.
 */
package com.main;

import com.project.utils.ocr.ConceptTreeBuilder;
import com.project.utils.others.WindowFinder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 校验按钮的监听器
class CalibrateListener implements ActionListener {

    // Fields
    final MainFrame mainFrame;

    // Constructor
    CalibrateListener(MainFrame mainFrame) {

        this.mainFrame = mainFrame;
    }

    // Override
    @Override
    public void actionPerformed(ActionEvent e) {

        MyMain.conceptTree = null;

        // Focusing comes before the capture on the next line, so the OCR runs on the screen as it
        // looks after the window is brought forward.
        WindowFinder.focusWindow();

        ConceptTreeBuilder.generateConceptTree(ConceptTreeBuilder.captureScreenOcr());

        // Show feedback
        mainFrame.verifiedLabel.setVisible(true);

        // Load resources again
        MyMain.loadResources();
    }
}
