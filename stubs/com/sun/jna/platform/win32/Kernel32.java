// Stand-in for Windows' Kernel32 (not part of the main code). JNA cannot call kernel32 on Linux,
// so this holds only the member the project calls. It must come before the jna-platform jar on
// the classpath.
package com.sun.jna.platform.win32;

import com.sun.jna.Pointer;

public interface Kernel32 {
    /** The only module is the running program, so every name gives the same handle. */
    Kernel32 INSTANCE = name -> {
        WinDef.HMODULE module = new WinDef.HMODULE();
        module.setPointer(new Pointer(1));
        return module;
    };

    WinDef.HMODULE GetModuleHandle(String name);
}
