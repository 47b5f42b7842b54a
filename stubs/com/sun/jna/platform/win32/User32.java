// Stand-in for Windows' User32 (not part of the main code). JNA refuses stdcall on Linux, so
// INSTANCE does the calls the project makes over X11, through jna-platform's X11: the top-level
// windows, their titles, raise, focus and maximize, and a low-level mouse hook that GetMessage
// feeds: moves by polling XQueryPointer, button releases from the XInput2 raw events the X server
// queues, so that none is lost while the hook runs. It must come before the jna-platform jar on
// the classpath.
package com.sun.jna.platform.win32;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.platform.unix.X11;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public interface User32 extends WinUser {
    User32 INSTANCE = new X11User32();

    HHOOK SetWindowsHookEx(int idHook, HOOKPROC lpfn, HINSTANCE hMod, int dwThreadId);

    boolean UnhookWindowsHookEx(HHOOK hhk);

    int GetMessage(MSG lpMsg, HWND hWnd, int wMsgFilterMin, int wMsgFilterMax);

    boolean TranslateMessage(MSG lpMsg);

    LRESULT DispatchMessage(MSG lpMsg);

    boolean EnumWindows(WNDENUMPROC lpEnumFunc, Pointer data);

    int GetWindowText(HWND hWnd, char[] lpString, int nMaxCount);

    HWND FindWindow(String lpClassName, String lpWindowName);

    boolean IsWindowVisible(HWND hWnd);

    boolean ShowWindow(HWND hWnd, int nCmdShow);

    boolean SetForegroundWindow(HWND hWnd);

    HWND SetFocus(HWND hWnd);

    HWND GetForegroundWindow();

    /** The Xlib calls that jna-platform's X11 does not declare. */
    interface Xlib extends Library {
        Xlib INSTANCE = Native.load("X11", Xlib.class);

        int XSetInputFocus(X11.Display display, X11.Window window, int revertTo, NativeLong time);

        int XGetInputFocus(X11.Display display, X11.WindowByReference focus, IntByReference revertTo);

        int XMoveResizeWindow(X11.Display display, X11.Window window, int x, int y, int width, int height);

        int XNextEvent(X11.Display display, Pointer event);

        boolean XGetEventData(X11.Display display, Pointer cookie);

        void XFreeEventData(X11.Display display, Pointer cookie);
    }

    /** The XInput2 calls that ask the X server for the raw button releases of every client. */
    interface Xi extends Library {
        Xi INSTANCE = Native.load("Xi", Xi.class);

        int XIQueryVersion(X11.Display display, IntByReference major, IntByReference minor);

        int XISelectEvents(X11.Display display, X11.Window window, Pointer masks, int count);
    }

    final class X11User32 implements User32 {
        private static final int WM_MOUSEMOVE = 0x200, WM_LBUTTONUP = 0x202, WM_RBUTTONUP = 0x205;
        private final X11 x = X11.INSTANCE;
        private final X11.Display display = x.XOpenDisplay(null);
        private final X11.Window root = x.XDefaultRootWindow(display);
        private final X11.Atom netWmName = x.XInternAtom(display, "_NET_WM_NAME", false);
        private final X11.Atom utf8 = x.XInternAtom(display, "UTF8_STRING", false);
        private final Memory event = new Memory(192);
        private volatile HOOKPROC hook;
        private volatile HHOOK hookHandle;

        {
            // XIEventMask {deviceid XIAllMasterDevices, mask_len 3, mask with bit 16 XI_RawButtonRelease}
            Memory mask = new Memory(3), masks = new Memory(16);
            mask.clear();
            mask.setByte(2, (byte) 1);
            masks.setInt(0, 1);
            masks.setInt(4, 3);
            masks.setPointer(8, mask);
            Xi.INSTANCE.XIQueryVersion(display, new IntByReference(2), new IntByReference(2));
            Xi.INSTANCE.XISelectEvents(display, root, masks, 1);
            x.XFlush(display);
        }

        /** Installs the hook; releases from before it are not its to see. */
        public HHOOK SetWindowsHookEx(int idHook, HOOKPROC lpfn, HINSTANCE hMod, int dwThreadId) {
            while (released() != 0) {
            }
            // idHook, hMod and dwThreadId are ignored, so any hook type gets mouse messages,
            // unlike Windows, which installs the kind idHook names.
            hookHandle = new HHOOK();
            hookHandle.setPointer(new Pointer(System.nanoTime()));
            hook = lpfn;
            return hookHandle;
        }

        public boolean UnhookWindowsHookEx(HHOOK hhk) {
            if (hhk == null || !hhk.equals(hookHandle)) {
                return false;
            }
            hook = null;
            return true;
        }

        /** Calls the kept hook as Windows does inside GetMessage, and returns 0 once it is removed. */
        public int GetMessage(MSG lpMsg, HWND hWnd, int wMsgFilterMin, int wMsgFilterMax) {
            // lpMsg is never filled and no message is ever returned; this only feeds the hook
            // until it is removed. Windows GetMessage returns each queued message and gives 0 only
            // on WM_QUIT.
            int[] last = null;
            while (hook != null) {
                HOOKPROC proc = hook;
                int[] now = pointer();
                if (last != null && (now[0] != last[0] || now[1] != last[1])) {
                    call(proc, WM_MOUSEMOVE);
                }
                last = now;
                for (int button; hook == proc && (button = released()) != 0; ) {
                    if (button == 1 || button == 3) {
                        call(proc, button == 1 ? WM_LBUTTONUP : WM_RBUTTONUP);
                    }
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return -1;
                }
            }
            return 0;
        }

        /** Calls the one method of the hook's callback interface with (code, wParam, lParam). */
        private static void call(HOOKPROC proc, int message) {
            for (Class<?> type : proc.getClass().getInterfaces()) {
                for (Method method : type.getMethods()) {
                    if (Callback.class.isAssignableFrom(type) && method.getParameterCount() == 3) {
                        try {
                            // lParam is a fresh default object, so the hook sees no cursor
                            // position, unlike Windows, which passes the event's mouse data.
                            Object lParam = method.getParameterTypes()[2].getDeclaredConstructor().newInstance();
                            method.invoke(proc, 0, new WPARAM(message), lParam);
                        } catch (ReflectiveOperationException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
        }

        public boolean TranslateMessage(MSG lpMsg) {
            return false;
        }

        public LRESULT DispatchMessage(MSG lpMsg) {
            // Nothing is sent to any window procedure, unlike Windows.
            return new LRESULT(0);
        }

        public boolean EnumWindows(WNDENUMPROC lpEnumFunc, Pointer data) {
            for (long window : topLevelWindows()) {
                if (!lpEnumFunc.callback(handle(window), data)) {
                    break;
                }
            }
            // Returns true even when the callback stopped the walk, where Windows returns zero.
            return true;
        }

        public int GetWindowText(HWND hWnd, char[] lpString, int nMaxCount) {
            String title = hWnd == null ? "" : title(id(hWnd));
            int length = Math.min(title.length(), Math.min(nMaxCount, lpString.length) - 1);
            title.getChars(0, length, lpString, 0);
            lpString[length] = 0;
            return length;
        }

        public HWND FindWindow(String lpClassName, String lpWindowName) {
            for (long window : topLevelWindows()) {
                // lpClassName is ignored and only the title is compared, while Windows also
                // matches the class when one is given.
                if (title(window).equals(lpWindowName)) {
                    return handle(window);
                }
            }
            return null;
        }

        public synchronized boolean IsWindowVisible(HWND hWnd) {
            if (hWnd == null) {
                return false;
            }
            X11.XWindowAttributes attributes = new X11.XWindowAttributes();
            return x.XGetWindowAttributes(display, new X11.Window(id(hWnd)), attributes) != 0
                    && attributes.map_state == X11.IsViewable;
        }

        public synchronized boolean ShowWindow(HWND hWnd, int nCmdShow) {
            // Only SW_MAXIMIZE acts, by resizing to the screen; other commands do nothing, and the
            // result is always true, while Windows reports whether the window was visible before.
            if (nCmdShow == SW_MAXIMIZE) {
                Xlib.INSTANCE.XMoveResizeWindow(display, new X11.Window(id(hWnd)), 0, 0,
                        x.XDisplayWidth(display, 0), x.XDisplayHeight(display, 0));
                x.XFlush(display);
            }
            return true;
        }

        /** Raises and focuses the window, then raises this program's always-on-top windows above it. */
        public synchronized boolean SetForegroundWindow(HWND hWnd) {
            x.XMapRaised(display, new X11.Window(id(hWnd)));
            Xlib.INSTANCE.XSetInputFocus(display, new X11.Window(id(hWnd)), 2, new NativeLong(0));
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window.isShowing() && window.isAlwaysOnTop()) {
                    x.XMapRaised(display, new X11.Window(topLevel(Native.getWindowID(window))));
                }
            }
            x.XFlush(display);
            return true;
        }

        public synchronized HWND SetFocus(HWND hWnd) {
            Xlib.INSTANCE.XSetInputFocus(display, new X11.Window(id(hWnd)), 2, new NativeLong(0));
            x.XFlush(display);
            // Returns the window just given, while Windows returns the one that had focus before.
            return hWnd;
        }

        public synchronized HWND GetForegroundWindow() {
            X11.WindowByReference focus = new X11.WindowByReference();
            Xlib.INSTANCE.XGetInputFocus(display, focus, new IntByReference());
            long window = focus.getValue() == null ? 0 : focus.getValue().longValue();
            return window <= 1 ? null : handle(topLevel(window));
        }

        /** The button of the next release the X server has queued, or 0 when there is none. */
        private synchronized int released() {
            while (x.XPending(display) > 0) {
                Xlib.INSTANCE.XNextEvent(display, event);
                if (Xlib.INSTANCE.XGetEventData(display, event)) {
                    int button = event.getPointer(48).getInt(56); // XGenericEventCookie.data, XIRawEvent.detail
                    Xlib.INSTANCE.XFreeEventData(display, event);
                    return button;
                }
            }
            return 0;
        }

        private synchronized int[] pointer() {
            IntByReference rootX = new IntByReference(), rootY = new IntByReference();
            x.XQueryPointer(display, root, new X11.WindowByReference(), new X11.WindowByReference(), rootX, rootY,
                    new IntByReference(), new IntByReference(), new IntByReference());
            return new int[]{rootX.getValue(), rootY.getValue()};
        }

        private synchronized long[] children(long window, X11.WindowByReference parent) {
            PointerByReference list = new PointerByReference();
            IntByReference count = new IntByReference();
            x.XQueryTree(display, new X11.Window(window), new X11.WindowByReference(), parent, list, count);
            long[] ids = count.getValue() == 0 ? new long[0] : list.getValue().getLongArray(0, count.getValue());
            if (list.getValue() != null) {
                x.XFree(list.getValue());
            }
            return ids;
        }

        private long[] topLevelWindows() {
            return children(root.longValue(), new X11.WindowByReference());
        }

        /** The child of the root window that holds the given window. */
        private long topLevel(long window) {
            X11.WindowByReference parent = new X11.WindowByReference();
            children(window, parent);
            while (parent.getValue() != null && parent.getValue().longValue() != root.longValue()
                    && parent.getValue().longValue() != 0) {
                window = parent.getValue().longValue();
                children(window, parent);
            }
            return window;
        }

        private synchronized String title(long window) {
            PointerByReference value = new PointerByReference();
            NativeLongByReference items = new NativeLongByReference();
            int status = x.XGetWindowProperty(display, new X11.Window(window), netWmName, new NativeLong(0),
                    new NativeLong(1024), false, utf8, new X11.AtomByReference(), new IntByReference(), items,
                    new NativeLongByReference(), value);
            if (status != 0 || value.getValue() == null) {
                return "";
            }
            String title = new String(value.getValue().getByteArray(0, items.getValue().intValue()), StandardCharsets.UTF_8);
            x.XFree(value.getValue());
            return title;
        }

        private static HWND handle(long window) {
            return new HWND(new Pointer(window));
        }

        private static long id(HWND hWnd) {
            return Pointer.nativeValue(hWnd.getPointer());
        }
    }
}
