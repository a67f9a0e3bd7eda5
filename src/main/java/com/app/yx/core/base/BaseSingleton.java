/*
 * Holds one shared instance that can be registered for memory trimming; trim ignores every trim
 * type.
 */
package com.app.yx.core.base;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

public final class BaseSingleton implements MemoryTrimmable {
    public static final BaseSingleton INSTANCE = new BaseSingleton();


    private BaseSingleton() {
    }

    @Override
    public void trim(MemoryTrimType trimType) {
    }
}
