/*
 * Restores a tip icon slot when its enlarged window is closing: the slot's position and flag
 * return to their defaults, and a bordered window with the default logo is shown there again.
 */
package com.main;

import com.project.utils.frame.TipIconWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;

class WindowRestorer extends WindowAdapter {
	final int i;
	final MouseHookProc mouseHookProc;

	WindowRestorer(MouseHookProc mouseHookProc, int i) {

		this.mouseHookProc = mouseHookProc;
		this.i = i;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// 关闭图标窗口时恢复原状
		int x = (MainFrame.windowX - 105 * (i + 1));
		int y = MainFrame.screenHeight - 6 - 108;
		PathGuide.xPositions.set(i, x);
		PathGuide.yPositions.set(i, y);
		PathGuide.clickedFlags.set(i, false);
		try {
			PathGuide.windowList.set(i,
					new TipIconWindow(this.mouseHookProc.icon, true));// 显示边框
			((TipIconWindow) PathGuide.windowList.get(i)).showAt(x, y);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

}
