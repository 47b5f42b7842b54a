/*
 * When a tip window closes, replaces its slot in PathGuide's parallel lists with a fresh
 * TipIconWindow using MyMain.logoWhiteIcon. It resets that slot's position and clicked flag. The
 * slot index sets the icon's place: for example, index 2 with windowX 1012 gives x = 1012 - 315 =
 * 697, and screenHeight 900 gives y = 786.
 */
package com.main;

import com.project.utils.frame.TipIconWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;

class ReopenFrameAdapter extends WindowAdapter {

    // Fields
    final int index;
    final FreeModeHookProc owner;

    // Constructor
    ReopenFrameAdapter(FreeModeHookProc wndOwner, int numWnd) {
        this.owner = wndOwner;
        this.index = numWnd;
    }

    // Methods
    @Override
    public void windowClosing(WindowEvent e) {
        // Compute window position
        final int x = MainFrame.windowX - 105 * (index + 1);
        // y comes from screenHeight rather than windowY, so icons stay 114 pixels above the bottom
        // edge whatever the main window's height.
        final int y = MainFrame.screenHeight - 114;

        PathGuide.xPositions.set(index, x);
        PathGuide.yPositions.set(index, y);
        PathGuide.clickedFlags.set(index, false);
        try {
            // The replacement window is stored before it is shown, so the list refers to the
            // visible window even if showAt fails.
            PathGuide.windowList.set(index, new TipIconWindow(MyMain.logoWhiteIcon, true));
            ((TipIconWindow) PathGuide.windowList.get(index)).showAt(x, y);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }
}
