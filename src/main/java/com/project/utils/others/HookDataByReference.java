package com.project.utils.others;

import com.sun.jna.Structure;

/**
 * The ByReference marker makes JNA pass this structure as a pointer.
 */
public class HookDataByReference extends HookData implements Structure.ByReference {
    final HookData data;
    /**
     * Shares the memory of the given data, so native code sees its fields.
     */
    public HookDataByReference(HookData data) {
        this.data = data;
        data.write();
        useMemory(data.getPointer());
        read();
    }
}
