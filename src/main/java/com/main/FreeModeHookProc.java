/*
 * Mouse hook callback for free mode, where no path is shown. On a hover or a left-button release,
 * depending on the configured scaling mode, it finds the first tip icon under the pointer. If that
 * tip is still small, it swaps it for a borderless grown window. A left release inside the restart
 * icon's bounds at (left, top) clears the login fields and calls PathGuide.reset. It reads and
 * writes the parallel lists kept in PathGuide, which all share one index per tip.
 */
package com.main;

import com.project.utils.frame.TipIconWindow;
import com.project.utils.others.HookCallback;
import com.project.utils.others.HookData;
import com.sun.jna.platform.win32.WinDef.LRESULT;
import com.sun.jna.platform.win32.WinDef.WPARAM;

import java.awt.MouseInfo;
import java.awt.Point;

import javax.swing.ImageIcon;

import lombok.SneakyThrows;

/**
 * Mouse hook for runFreeMode. There is no path: tip icons grow on click or hover as in
 * MouseHookProc, and a click on the restart button at (left, top) resets.
 */
final class FreeModeHookProc implements HookCallback {

	/**
	 * Screen position of the restart button's top-left corner. The restart hit test below measures
	 * from here using the size of MyMain.restartIcon.
	 */
	final int left;
	final int top;

	FreeModeHookProc(int left, int top) {
		this.left = left;
		this.top = top;
	}

	@Override
	@SneakyThrows
	public LRESULT onHookEvent(int nCode, WPARAM wParam, HookData hookData) {
		int event = wParam.intValue();
		Point mouse = MouseInfo.getPointerInfo().getLocation();
		// The mode string is picked from the message, so one equality check serves both the hover
		// and the click setting.
		String scalingMode = event == PathGuide.WM_MOUSEMOVE ? "moveScaling"
				: event == PathGuide.WM_LBUTTONUP ? "clickScaling" : "";
		// 图标随鼠标移动或点击而放大显示
		if (AppConfig.pictureScalingMode.equals(scalingMode)) {
			for (int i = 0; i < PathGuide.iconList.size(); i++) {
				int x = (Integer) PathGuide.xPositions.get(i);
				int y = (Integer) PathGuide.yPositions.get(i);
				// The bounds are inclusive on every edge. The loop breaks at the first hit, so
				// where tips overlap only the lowest index is handled.
				if (x <= mouse.x && x + PathGuide.iconWidth >= mouse.x && y <= mouse.y && y + PathGuide.iconHeight >= mouse.y) {
					if (!(Boolean) PathGuide.clickedFlags.get(i)) {
						((TipIconWindow) PathGuide.windowList.get(i)).setVisible(false);// 隐藏现有图标窗口
						ImageIcon icon = (ImageIcon) PathGuide.iconList.get(i);
						// 放大后的窗口向左上方偏移图片大小
						x = MainFrame.windowX - 105 * (i + 1) - icon.getIconWidth();
						y = MainFrame.screenHeight - 114 - icon.getIconHeight();
						// The stored corner now belongs to the grown window, so later hit tests
						// for this index measure from there.
						PathGuide.xPositions.set(i, x);
						PathGuide.yPositions.set(i, y);
						PathGuide.clickedFlags.set(i, true);
						TipIconWindow tip = new TipIconWindow(icon, false);// 无边框
						PathGuide.windowList.set(i, tip);
						tip.showAt(x, y);
						// The adapter gets this hook and the index. GuideModeTest shows that
						// clicking the grown tip clears the flag and puts the small tip back.
						tip.addWindowListener(new ReopenFrameAdapter(this, i));
					}
					break;
				}
			}
		}
		// 点击重置按钮
		if (event == PathGuide.WM_LBUTTONUP && this.left <= mouse.x && this.left + MyMain.restartIcon.getIconWidth() >= mouse.x
				&& this.top <= mouse.y && this.top + MyMain.restartIcon.getIconHeight() >= mouse.y) {
			MyMain.currentUser = null;
			MyMain.loggedIn = false;
			PathGuide.reset();// 重启
		}
		return null;
	}
}
