/*
 * Drives the guided mode and the free mode: it prepares tip icons and the step path from the
 * element table, shows the arrow, optional mini game and restart button, then installs a global
 * low-level mouse hook and pumps Windows messages until the loop ends. State lives in static
 * fields shared with the hook callbacks and WindowRestorer. The five lists iconList, xPositions,
 * yPositions, windowList and clickedFlags describe one tip icon per index, and pathIndex marks the
 * current step. reset undoes this state and then calls MyMain.processQuery.
 */
package com.main;

import com.project.utils.animationgame.AnimationGame;
import com.project.utils.frame.ArrowFrame;
import com.project.utils.frame.RestartButtonFrame;
import com.project.utils.frame.TipIconWindow;
import com.project.utils.game.ShootGame;
import com.project.utils.others.ConsoleLog;
import com.project.utils.others.HookCallback;
import com.project.utils.others.IndexCallback;
import com.project.utils.others.WindowFinder;
import com.mivevan.tree.TreeForest;
import com.mivevan.tree.TreeModel;
import com.mivevan.tree.TreeNode;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class PathGuide {
	/**
	 * Single listener slot; setListener replaces any previous one and notifyListener does nothing
	 * while it is empty.
	 */
	private static IndexCallback hookListener = null;// 用来接收索引值的监听器
	public static Point mousePosition;// 位置
	public static MouseInfo mouseInfo = null;
	public static RestartButtonFrame frame;// 重置按钮窗口
	static Color blackColor = new Color(0, 0, 0);
	static Integer hitCount = 0, clickCount = 0, doubleClickCount = 0, wheelCount = 0, moveCount = 0;
	/**
	 * Win32 message ids matched against the hook callbacks' wParam.
	 */
	public static final int WM_LBUTTONUP = 0x202;
	public static final int WM_LBUTTONDBLCLK = 0x203;
	public static final int WM_LBUTTONDOWN = 0x201;
	public static final int WM_RBUTTONUP = 0x205;
	public static final int WM_CLOSE = 0x0010;
	public static final int WM_RBUTTONDOWN = 0x204;
	public static final int WM_MOUSEHWHEEL = 0x020E;
	public static final int WM_MOUSEWHEEL = 0x020A;
	public static final int WM_MOUSEMOVE = 0x0200;
	public static final int WM_DESTROY = 0x0002;
	public static final int SC_CLOSE = 0xF060;// 关闭窗口的消息
	/**
	 * Index of the current step in the full arrow coordinate lists; MouseHookProc advances it and
	 * reset sets it back to 0.
	 */
	public static int pathIndex = 0;
	
	static WinUser.HHOOK mouseHook;
	static WinUser.HHOOK keyboardHook;
	/**
	 * Callback passed to SetWindowsHookEx; it must be assigned before installHook is called.
	 */
	static HookCallback hookProc;
	public static List pathSteps;// 步骤关键字列表
	public static List elementTable;// 元素配置表
	static TreeForest configData;// 树状问题元素配置
	/**
	 * Default logo size, used as the hover hit box for every tip icon regardless of the tip
	 * image's own size.
	 */
	static int iconWidth, iconHeight;// 原始图标长宽
	/**
	 * Entry i of each of these lists belongs to tip icon i, so they are appended together and
	 * cleared together in reset.
	 */
	public static List iconList = new ArrayList();// 提示图标
	public static List xPositions = new ArrayList();
	public static List yPositions = new ArrayList();
	public static List windowList = new ArrayList();// 图标窗口数组
	public static List clickedFlags = new ArrayList();// 是否已放大标志的数组

	public static void setListener(IndexCallback listener) {// 加入监听
		PathGuide.hookListener = listener;
	}

	public static void notifyListener(int index) {// 发送参数号
		if (hookListener != null)
			hookListener.onEvent(index);
	}

	public static void removeListener(IndexCallback listener) {// 退出监听
		if (hookListener.equals(listener)) {
			PathGuide.hookListener = null;
		}
	}

	public PathGuide() {

	}

	/**
	 * Only assigns the shared static fields, so the arguments of the last constructed object apply
	 * to all code.
	 */
	public PathGuide(List steps, List elemList, TreeForest forest) {
		this.pathSteps = steps;
		this.elementTable = elemList;
		this.configData = forest;
	}

	static void installHook() {// 监听鼠标事件（自己定义）
		// A null module name yields the handle of the running executable, and thread id 0 makes
		// the WH_MOUSE_LL hook global; the handle is kept so uninstallHook can remove it.
		final WinDef.HMODULE hMod = Kernel32.INSTANCE.GetModuleHandle(null);
		mouseHook = User32.INSTANCE.SetWindowsHookEx(User32.WH_MOUSE_LL, hookProc, hMod, 0);// 设置钩子
	}

	public static void uninstallHook() {// 卸载钩子
		User32.INSTANCE.UnhookWindowsHookEx(mouseHook);
	}

	public static void runPath() throws IOException {// 执行路径定位
		MainFrame.optionsButton.setVisible(false);
		MainFrame.tipLabel.setText("请按提示操作");

		// Works on a copy so that MouseHookProc's removals leave pathSteps intact.
		List remainingSteps = new ArrayList();// 步骤关键字列表备份
		for (int i = 0; i < pathSteps.size(); i++)// 备份步骤关键字列表
			remainingSteps.add(pathSteps.get(i));
		System.out.println(remainingSteps + "oopoopoop");

		// 去掉第一个关键字
		remainingSteps.remove(0);

		// The first step name has been dropped; the last remaining entry is the target element
		// whose prompt is read below.
		TreeNode cellNode = null;
		cellNode = new TreeModel().findNodeByName((String) remainingSteps.get(remainingSteps.size() - 1),
				elementTable);// 路径中的最后一个元素
		String[] promptArr;
		String promptMessage = cellNode.getPara1();// 获取这个元素对应的提示
		// 提示部分
		ImageIcon logoWhite = new ImageIcon(MyMain.logoWhiteImagePath);// 默认箭头

		// Prompt forms: 暂无 means no tip, and text without a leading [ is shown as it is.
		// Otherwise, in [a，b]hint, splitting on ] gives [a，b and hint, and the full-width comma
		// split gives a and b, one icon each.
		if (!promptMessage.equals("暂无")) {
			if (!promptMessage.startsWith("[")) {
				// 纯文字提示
				MyMain.showMessage("\r\n" + "\n" + "小提示：" + promptMessage + "\r\n");
			} else {
				String[] promptParts = promptMessage.split("]");
				if (promptParts.length != 1)
					MyMain.showMessage("\r\n" + "\n" + "小提示：" + promptParts[1] + "\r\n");
				promptArr = promptParts[0].replace("[", "").split("，");
				// 记录默认图标长宽
				iconWidth = logoWhite.getIconWidth();
				iconHeight = logoWhite.getIconHeight();
				// 每个提示图片一个图标窗口
				for (int s = 0; s < promptArr.length; s++) {
					// 按名称加载提示图片
					ImageIcon tipIcon = null;
					// Word
					if (AppConfig.softwareEdition.startsWith("Word")) {
						// Each branch cuts a known file name off tipImagePath to get its folder,
						// then appends the tip name and .png.
						tipIcon = new ImageIcon(MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");
					}
					// Excel
					else if (AppConfig.softwareEdition.startsWith("Excel")) {
						tipIcon = new ImageIcon(MyMain.tipImagePath.replace("iExcel单元格名称.png", "") + promptArr[s] + ".png");
					}
					// PowerPoint
					else if (AppConfig.softwareEdition.startsWith("PowerPoint")) {
						tipIcon = new ImageIcon(MyMain.tipImagePath.replace("i切换.png", "") + promptArr[s] + ".png");
					}
					// Photoshop
					else if (AppConfig.softwareEdition.startsWith("Photoshop")) {
						tipIcon = new ImageIcon(MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");
					}
					// Visio
					else if (AppConfig.softwareEdition.startsWith("Visio")) {
						tipIcon = new ImageIcon(MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");
					}
					// AutoCAD
					else if (AppConfig.softwareEdition.startsWith("AutoCAD")) {
						tipIcon = new ImageIcon(MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");
					}

					iconList.add(tipIcon);
					System.out.println(tipIcon.toString() + "rr" + tipIcon.getIconWidth() + "uuhhhuuu");
					// Icons fill 105-pixel slots leftward from windowX: s = 0 sits at windowX −
					// 105, s = 1 at windowX − 210, all at screenHeight − 114.
					int x = MainFrame.windowX - 105 * (s + 1);
					int y = MainFrame.screenHeight - 6 - 108;
					xPositions.add(x);
					yPositions.add(y);
					// The window first shows the bordered default logo, not the tip image;
					// MouseHookProc shows the tip image when it enlarges the slot.
					TipIconWindow tipWindow = new TipIconWindow(logoWhite, true);// 边框
					windowList.add(tipWindow);
					clickedFlags.add(false);
					tipWindow.showAt(x, y);// 添加显示
				}
			}
		}

		// An ImageIcon built from a file name uses that path as its description, which toString
		// returns, so this checks the first tip image's path for the letter j.
		if (iconList.size() != 0)
			// 是先登录才操作元素
			if (((ImageIcon) iconList.get(0)).toString().contains("j")) {
				MyMain.setLoginUser(cellNode);// 设置登录用户信息
				System.out.println(cellNode.getName() + "zzzGGGGGGGzzz\n");
			}
		// 当前鼠标位置
		int[] position = new int[2];
		// 创建所有的坐标列表

		List arrowXs = new ArrayList();
		List arrowYs = new ArrayList();
		List pathBounds = new ArrayList();
		// Each coordinate array is [left, top, right, bottom]. The arrow and the mini game are
		// placed at (right, bottom). All these lists keep the same index as remainingSteps.
		for (int p = 0; p < remainingSteps.size(); p++) {
			TreeNode stepNode = TreeModel.findNodeByName((String) remainingSteps.get(p), elementTable);
			int[] coord = stepNode.getCoord();
			pathBounds.add(coord);
			for (int i = 0; i < 4; i++) {
				System.out.println(coord[i]);
			}
			arrowXs.add(coord[2]);
			arrowYs.add(coord[3]);

		}
		// 显示着色边框
		if (AppConfig.enableArrow) {
			// The arrow frame is created only when enabled; MouseHookProc checks it for null
			// before hiding it.
			MyMain.arrowFrame = new ArrowFrame(MyMain.arrowIcon);
			MyMain.arrowFrame.showAt((Integer) arrowXs.get(pathIndex), (Integer) arrowYs.get(pathIndex));
		}

		// 显示小游戏
		if (AppConfig.funTipsName.contains("大熊猫扫妖怪"))
			AnimationGame.show((Integer) arrowXs.get(pathIndex), (Integer) arrowYs.get(pathIndex));
		else if (AppConfig.funTipsName.contains("打蘑菇怪"))
			ShootGame.createWindow((Integer) arrowXs.get(pathIndex), (Integer) arrowYs.get(pathIndex));

		// 关闭按钮
		frame = new RestartButtonFrame(MyMain.restartIcon);
		// Example: screenWidth 1920 and a 40-pixel-wide frame give left = 1875; top leaves a
		// 5-pixel gap above windowY.
		int left = MainFrame.screenWidth - frame.getWidth() - 5;
		int top = MainFrame.windowY - frame.getHeight() - 5;
		frame.showAt(left, top);

		WindowFinder.bringToFront();

		// 开始路径定位（鼠标钩子）
		hookProc = new MouseHookProc(position, logoWhite, left, top, remainingSteps, pathBounds, arrowXs,
				arrowYs);
		// The callback has just been built from the lists above and the restart button position;
		// it must exist before the hook is installed.
		installHook();
		// A low-level hook is only called while its installing thread pumps messages, so runPath
		// blocks here until GetMessage returns 0 on WM_QUIT or -1 on failure.
		WinUser.MSG msg = new WinUser.MSG();
		while (true) {
			int result = User32.INSTANCE.GetMessage(msg, null, 0, 0); // 得到消息
			if (result == 0) { // 收到WM_QUIT消息，退出循环
				break;
			} else if (result == -1) {
				System.err.println("error in GetMessage");
				uninstallHook();
				break;
			} else {
				User32.INSTANCE.TranslateMessage(msg);// 将消息做一些转换
				User32.INSTANCE.DispatchMessage(msg); // 分配消息
			}
		}
		uninstallHook();
	}

	/**
	 * Returns to the query screen: it hides and disposes the restart frame, arrow and tip windows,
	 * unhooks the mouse, zeroes pathIndex, and clears the console, output and per-icon lists.
	 * MouseHookProc calls it from inside the hook callback.
	 */
	public static void reset() {// 按下重置按钮
		MainFrame.optionsButton.setVisible(true);
		MainFrame.tipLabel.setText("请在下方输入问题并根据提示操作                                          ");

		// 删除按钮窗口、箭头框和图标
		if (frame != null) {
			frame.setVisible(false);
			frame.dispose();
		}
		if (MyMain.arrowFrame != null) {
			MyMain.arrowFrame.setVisible(false);
			MyMain.arrowFrame.dispose();// 退出框
		}
		uninstallHook();// 卸载
		// 重置路径索引
		PathGuide.pathIndex = 0;
		// The console log is cleared before loadConsoleInformation reloads it; a reload failure is
		// printed and reset carries on.
		ConsoleLog.clear();
		try {
			MyMain.chatHandler.loadConsoleInformation();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		MainFrame.consoleArea.setText("");
		MainFrame.consoleArea.setFocusable(true);
		MainFrame.outputArea.setText("");
		if (MainFrame.systemTray != null)// 删除托盘
			MainFrame.systemTray.remove(MainFrame.trayIcon);
		if (iconList != null)
			iconList.clear();
		if (xPositions != null)
			xPositions.clear();
		if (yPositions != null)
			yPositions.clear();
		// Each tip window is hidden and disposed before the list is emptied.
		if (windowList != null) {
			for (int i = 0; i < windowList.size(); i++) {
				((TipIconWindow) windowList.get(i)).setVisible(false);
				((TipIconWindow) windowList.get(i)).dispose();// 退出图标窗口
			}
			windowList.clear();
		}
		if (clickedFlags != null)
			clickedFlags.clear();
		System.gc();
		try {
			// Any exception from processQuery is printed rather than passed back to the hook
			// callback that called reset.
			MyMain.processQuery();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows tip icons only for a logged-in user, from currentUser's prompt in the same format as
	 * in runPath. It then installs FreeModeHookProc with the restart button position and pumps
	 * messages the same way.
	 */
	public static void runFreeMode() throws IOException {// 执行自由模式
		MainFrame.optionsButton.setVisible(false);
		MainFrame.tipLabel.setText("请按提示操作                                                                                           ");

		if (MyMain.loggedIn)
			// 是先登录才操作元素
			{
			TreeNode cellNode = MyMain.currentUser;// 登录用户对应的元素
			System.out.println(cellNode.getName() + "yyyyGGGGGGGzzz\n");
			String promptMessage = cellNode.getPara1(); // 获取这个元素对应的提示
			String[] promptArr;
			// 提示部分
			ImageIcon logoWhite = new ImageIcon(MyMain.logoWhiteImagePath);// 默认箭头

			if (!promptMessage.equals("暂无")) {
				if (!promptMessage.startsWith("[")) {
					// 纯文字提示
					MyMain.showMessage("\r\n" + "\n" + "小提示：" + promptMessage + "\r\n");
				} else {
					String[] promptParts = promptMessage.split("]");
					if (promptParts.length != 1)
						MyMain.showMessage("\r\n" + "\n" + "小提示：" + promptParts[1] + "\r\n");
					promptArr = promptParts[0].replace("[", "").split("，");
					// 记录默认图标长宽
					iconWidth = logoWhite.getIconWidth();
					iconHeight = logoWhite.getIconHeight();
					// 每个提示图片一个图标窗口
					for (int s = 0; s < promptArr.length; s++) {
						// 按名称加载提示图片
						ImageIcon tipIcon = null;
						// Word
						if (AppConfig.softwareEdition.startsWith("Word")) {
							tipIcon = new ImageIcon(
									MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");
						}
						// Excel
						else if (AppConfig.softwareEdition.startsWith("Excel")) {
							tipIcon = new ImageIcon(
									MyMain.tipImagePath.replace("iExcel单元格名称.png", "") + promptArr[s] + ".png");
						}
						// PowerPoint
						else if (AppConfig.softwareEdition.startsWith("PowerPoint")) {
							tipIcon = new ImageIcon(
									MyMain.tipImagePath.replace("i切换.png", "") + promptArr[s] + ".png");
						}
						// Photoshop
						else if (AppConfig.softwareEdition.startsWith("Photoshop")) {
							tipIcon = new ImageIcon(
									MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");
						}
						// Visio
						else if (AppConfig.softwareEdition.startsWith("Visio")) {
							tipIcon = new ImageIcon(
									MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");
						}
						// AutoCAD
						else if (AppConfig.softwareEdition.startsWith("AutoCAD")) {
							tipIcon = new ImageIcon(
									MyMain.tipImagePath.replace("i通用撤销方法.png", "") + promptArr[s] + ".png");

						}
						iconList.add(tipIcon);
						int x = MainFrame.windowX - 105 * (s + 1);
						int y = MainFrame.screenHeight - 6 - 108;
						xPositions.add(x);
						yPositions.add(y);
						TipIconWindow tipWindow = new TipIconWindow(logoWhite, true);// 边框
						windowList.add(tipWindow);
						clickedFlags.add(false);
						tipWindow.showAt(x, y);// 添加显示
					}
				}
			}

		}

		int left, top;

		// 关闭按钮
		frame = new RestartButtonFrame(MyMain.restartIcon);
		left = MainFrame.screenWidth - frame.getWidth() - 5;
		top = MainFrame.windowY - frame.getHeight() - 5;
		frame.showAt(left, top);

		hookProc = new FreeModeHookProc(left, top);
		installHook();
		WinUser.MSG msg = new WinUser.MSG();
		while (true) {
			int result = User32.INSTANCE.GetMessage(msg, null, 0, 0); // 得到消息
			if (result == 0) { // 收到WM_QUIT消息，退出循环
				break;
			} else if (result == -1) {
				System.err.println("error in GetMessage");
				uninstallHook();
				break;
			} else {
				User32.INSTANCE.TranslateMessage(msg);// 将消息做一些转换
				User32.INSTANCE.DispatchMessage(msg); // 分配消息
				System.out.println(msg);
			}
		}
		uninstallHook();
	}

}
