/*
 * Reacts to low-level mouse events while a guided path runs. It enlarges tip icons on hover or
 * click, restarts the guide when the restart button is hit, and advances the path when a click of
 * the expected kind lands inside the current step's bounds. It receives the same list objects
 * PathGuide.runPath built, so removals here shrink that path. pathKeys and pathBounds lose their
 * first entry on each completed step, while pathXs and pathYs stay whole and are read at
 * PathGuide.pathIndex, keeping index 0 of the shrinking lists aligned with pathIndex of the full
 * ones.
 */
package com.main;

import com.project.utils.animationgame.AnimationGame;
import com.project.utils.frame.TipIconWindow;
import com.project.utils.game.ShootGame;
import com.project.utils.others.HookCallback;
import com.project.utils.others.HookData;
import com.mivevan.tree.TreeModel;
import com.mivevan.tree.TreeNode;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;
import com.sun.jna.platform.win32.WinDef.LRESULT;
import com.sun.jna.platform.win32.WinDef.WPARAM;

import java.awt.MouseInfo;
import java.util.List;

import javax.swing.ImageIcon;

import lombok.SneakyThrows;

final class MouseHookProc implements HookCallback {

	/**
	 * Two-slot array that receives the pointer x and y on each handled event; it is the array
	 * runPath created.
	 */
	final int[] mousePosition;
	final ImageIcon icon;
	/**
	 * left and top are the screen position of the restart button frame; with restartIcon's size
	 * they form its hit box.
	 */
	final int left;
	final int top;
	/**
	 * Step names still to do, consumed from the front; pathBounds holds each step's bounds at the
	 * same index.
	 */
	final List pathKeys;
	final List pathBounds;
	/**
	 * Arrow x and y for every step of the full path; they are never shortened here and are read at
	 * PathGuide.pathIndex.
	 */
	final List pathXs;
	final List pathYs;
	MouseHookProc(int[] position, ImageIcon logoWhite, int left, int top, List pathKeys, List pathBounds,
			List pathXs, List pathYs) {

		this.mousePosition = position;
		this.icon = logoWhite;
		this.left = left;
		this.top = top;
		this.pathKeys = pathKeys;
		this.pathBounds = pathBounds;
		this.pathXs = pathXs;
		this.pathYs = pathYs;

	}

	/**
	 * SneakyThrows lets the checked exceptions of Thread.sleep and the TipIconWindow constructor
	 * escape without a throws clause; the method returns null for every message.
	 */
	@Override
	@SneakyThrows
	public LRESULT onHookEvent(int nCode, WPARAM wParam,
			HookData hookData) {
		// wParam carries the mouse message id, compared against the WM_ constants in PathGuide;
		// other messages do nothing.
		switch (wParam.intValue()) {
		case PathGuide.WM_MOUSEMOVE:

			PathGuide.mousePosition = MouseInfo.getPointerInfo().getLocation();

			// 图标随鼠标移动而放大显示
			mousePosition[0] = (int) PathGuide.mousePosition.getX();
			mousePosition[1] = (int) PathGuide.mousePosition.getY();
			// The hover hit test uses each icon's stored top-left and the default logo size
			// iconWidth × iconHeight, inclusive on all edges.
			if (AppConfig.pictureScalingMode.equals("moveScaling")) {
				for (int i = 0; i < PathGuide.iconList.size(); i++) {
					if ((Integer) PathGuide.xPositions.get(i) <= mousePosition[0]
							&& (Integer) PathGuide.xPositions.get(i) + PathGuide.iconWidth >= mousePosition[0]
							&& (Integer) PathGuide.yPositions.get(i) <= mousePosition[1]
							&& (Integer) PathGuide.yPositions.get(i) + PathGuide.iconHeight >= mousePosition[1]) {
						// Hitting an icon that is already enlarged ends the scan, so icons after
						// it are not tested on this move.
						if ((Boolean) PathGuide.clickedFlags.get(i)) {
							break;
						}
						// 创建新的放大后的图标窗口
						((TipIconWindow) PathGuide.windowList.get(i))
								.setVisible(false);// 隐藏现有图标窗口
						ImageIcon icon = (ImageIcon) PathGuide.iconList.get(i);
						int w = icon.getIconWidth();
						int h = icon.getIconHeight();
						// 放大后的窗口向左上方偏移图片大小
						int x = (MainFrame.windowX - 105 * (i + 1))- w ;
						PathGuide.xPositions.set(i, x);
						int y = (MainFrame.screenHeight - 114)
								- h;
						PathGuide.yPositions.set(i, y);
						// 图标窗口为隐藏边框版本
						PathGuide.clickedFlags.set(i, true);
						PathGuide.windowList.set(i, new TipIconWindow(icon, false));
						((TipIconWindow) PathGuide.windowList.get(i)).showAt(x, y);
						((TipIconWindow) PathGuide.windowList.get(i)).addWindowListener(new WindowRestorer(this, i));

					}
				}
			}
			break;
		case PathGuide.WM_LBUTTONUP:
			PathGuide.mousePosition = MouseInfo.getPointerInfo().getLocation();
			mousePosition[0] = (int) PathGuide.mousePosition.getX();
			mousePosition[1] = (int) PathGuide.mousePosition.getY();

			// 图标随鼠标点击而放大显示
			if (AppConfig.pictureScalingMode.equals("clickScaling")) {
				for (int i = 0; i < PathGuide.iconList.size(); i++) {
					if ((Integer) PathGuide.xPositions.get(i) <= mousePosition[0]
							&& (Integer) PathGuide.xPositions.get(i) + PathGuide.iconWidth >= mousePosition[0]
							&& (Integer) PathGuide.yPositions.get(i) <= mousePosition[1]
							&& (Integer) PathGuide.yPositions.get(i) + PathGuide.iconHeight >= mousePosition[1]) {
						if ((Boolean) PathGuide.clickedFlags.get(i)) {
							break;
						}
						// 创建新的放大后的图标窗口
						((TipIconWindow) PathGuide.windowList.get(i))
								.setVisible(false);// 隐藏现有图标窗口
						ImageIcon icon = (ImageIcon) PathGuide.iconList.get(i);
						int w = icon.getIconWidth();
						int h = icon.getIconHeight();
						// 放大后的窗口向左上方偏移图片大小
						int x = (MainFrame.windowX - 105 * (i + 1) )- w ;
						PathGuide.xPositions.set(i, x);
						int y = (MainFrame.screenHeight - 114)
								- h;
						PathGuide.yPositions.set(i, y);
						// 图标窗口为隐藏边框版本
						PathGuide.clickedFlags.set(i, true);
						PathGuide.windowList.set(i, new TipIconWindow(icon, false));
						((TipIconWindow) PathGuide.windowList.get(i)).showAt(x, y);
						((TipIconWindow) PathGuide.windowList.get(i)).addWindowListener(new FrameReopenAdapter(this, i));
						break;
					}
				}
			}
			// 点击重置按钮
			if (this.left <= mousePosition[0]
					&& this.left + MyMain.restartIcon.getIconWidth() >= mousePosition[0]
					&& this.top <= mousePosition[1]
					&& this.top + MyMain.restartIcon.getIconHeight() >= mousePosition[1]) {
				if (MyMain.arrowFrame != null)
					MyMain.arrowFrame.setVisible(false);// 退出框
				if (MyMain.currentUser != null)
					MyMain.currentUser = null;
				if (MyMain.loggedIn)
					MyMain.loggedIn = false;
				PathGuide.reset();// 重启
			}
			// 检查当前步骤是否为左键操作且点在目标区域内
			TreeNode cellNode = TreeModel
					.findNodeByName((String) this.pathKeys.get(0), PathGuide.elementTable);
			String elementStyle = cellNode.getPara2();
			if (elementStyle.equals("左键单击") || elementStyle.equals("常用") || elementStyle.equals("")) {
				if (((int[]) this.pathBounds.get(0))[0] <= mousePosition[0]
						&& ((int[]) this.pathBounds.get(0))[2] >= mousePosition[0]
						&& ((int[]) this.pathBounds.get(0))[1] <= mousePosition[1]
						&& ((int[]) this.pathBounds.get(0))[3] >= mousePosition[1]) {
					// Consumes the completed step from the front of both lists, so index 0 is the
					// next step.
					this.pathBounds.remove(0);
					this.pathKeys.remove(0);
					if (MyMain.arrowFrame != null)
						MyMain.arrowFrame.setVisible(false);
					// pathIndex stops at the last arrow index, so on the final step it is not
					// incremented and the arrow is not reshown.
					if (PathGuide.pathIndex < this.pathXs.size() - 1) {
						PathGuide.pathIndex++;
						if (AppConfig.enableArrow)
							MyMain.arrowFrame
									.showAt((Integer) this.pathXs.get(PathGuide.pathIndex), (Integer) this.pathYs.get(PathGuide.pathIndex));
						// 显示小游戏
						if (AppConfig.funTipsName.contains("大熊猫扫妖怪"))
							AnimationGame.show((Integer) this.pathXs.get(PathGuide.pathIndex), (Integer) this.pathYs.get(PathGuide.pathIndex));
						else if (AppConfig.funTipsName.contains("打蘑菇怪"))
							ShootGame.createWindow((Integer) this.pathXs.get(PathGuide.pathIndex), (Integer) this.pathYs.get(PathGuide.pathIndex));

					}
					// With no steps left, the success message stays for 1.5 seconds before reset;
					// the sleep holds the hook callback for that time.
					if (this.pathKeys.size() == 0) {// 路径走完
						MyMain.showMessage("\r\n" + "\n" + "-----系统提示-----" + "\r\n" + "  已成功找到目标按钮！");
						Thread.sleep(1500);
						PathGuide.reset();// 重启
					} else {
						MyMain.showMessage("\r\n" + "\n" + "目标按钮的剩余操作路径为：" + "\r\n");// 说明路径里还有操作
						// Prints each remaining step with an arrow except the last; after the loop
						// i is size − 1, e.g. for [A, B, C] it prints A -->, B -->, then C.
						int i = 0;
						for (i = 0; i < this.pathKeys.size() - 1; i++) {
							String x = (String) this.pathKeys.get(i);
							MyMain.showMessage("       "
									+ x + "       "
									+ "-->");
						}
						MyMain.showMessage("       "
								+ this.pathKeys.get(i));
					}
				}
			}
			break;
		case PathGuide.WM_RBUTTONUP:
			PathGuide.mousePosition = MouseInfo.getPointerInfo().getLocation();
			mousePosition[0] = (int) PathGuide.mousePosition.getX();
			mousePosition[1] = (int) PathGuide.mousePosition.getY();
			// 遇到右击菜单则检测

			TreeNode rightClickNode = TreeModel
					.findNodeByName((String) this.pathKeys.get(0), PathGuide.elementTable);
			String rightClickStyle = rightClickNode.getPara2();
			// Right-click steps advance like left-click ones but without the mini game; a miss
			// re-checks which window is in front instead.
			if (rightClickStyle.equals("右键单击")) {
				if (((int[]) this.pathBounds.get(0))[0] <= mousePosition[0]
						&& ((int[]) this.pathBounds.get(0))[2] >= mousePosition[0]
						&& ((int[]) this.pathBounds.get(0))[1] <= mousePosition[1]
						&& ((int[]) this.pathBounds.get(0))[3] >= mousePosition[1]) {
					this.pathBounds.remove(0);
					this.pathKeys.remove(0);
					if (MyMain.arrowFrame != null)
						MyMain.arrowFrame.setVisible(false);
					if (PathGuide.pathIndex < this.pathXs.size() - 1) {
						PathGuide.pathIndex++;
						if (AppConfig.enableArrow)
							MyMain.arrowFrame
									.showAt((Integer) this.pathXs.get(PathGuide.pathIndex), (Integer) this.pathYs.get(PathGuide.pathIndex));
					}

					if (this.pathKeys.size() == 0) {// 路径走完
						MyMain.showMessage("\r\n" + "\n" + "-----系统提示-----" + "\r\n" + "  已成功找到目标按钮！");
						Thread.sleep(1500);
						PathGuide.reset();// 重启
					} else {
						MyMain.showMessage("\r\n" + "\n" + "目标按钮的剩余操作路径为：" + "\r\n");// 说明路径里还有操作
						int i = 0;
						for (i = 0; i < this.pathKeys.size() - 1; i++) {
							String x = (String) this.pathKeys.get(i);
							MyMain.showMessage("       "
									+ x + "       "
									+ "-->");
						}
						MyMain.showMessage("       "
								+ this.pathKeys.get(i));
					}
				} else {
					// 前台窗口属于目标软件或无标题时显示箭头，否则隐藏
					HWND window = User32.INSTANCE.GetForegroundWindow();// 获取前台窗口
					// GetWindowText is told the buffer holds capacity + 1 = 51 characters, so at
					// most 50 title characters land in the 100-char array; trim removes the
					// trailing NUL characters.
					StringBuffer buffer = new StringBuffer(50);// 50个缓冲字符
					char[] name = new char[100]; // 存放窗口名称
					User32.INSTANCE.GetWindowText(window, name, buffer.capacity() + 1); // 将窗口名称存入name
					String windowText = String.valueOf(name).trim();
					// Keeps the edition text before its first digit, e.g. Word2016 gives Word,
					// which matches a title such as Document1 - Word.
					boolean contain = windowText.endsWith(AppConfig.softwareEdition.split("[0-9]")[0]);
					boolean blank = windowText.trim().equals("");

					if (contain || blank) {
						if (AppConfig.enableArrow)
							MyMain.arrowFrame
									.showAt((Integer) this.pathXs.get(PathGuide.pathIndex), (Integer) this.pathYs.get(PathGuide.pathIndex));
					} else {
						if (MyMain.arrowFrame != null)
							MyMain.arrowFrame.setVisible(false);
					}
				}
			}

			break;
		}
		return null;
	}

}
