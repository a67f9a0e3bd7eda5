/*
 * Fresco MemoryTrimmable whose trim ignores every request; BaseApplication registers its single
 * shared INSTANCE.
 */
package com.obdero.androidesk.core.base;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

public final class NoOpListener implements MemoryTrimmable {

    public static final NoOpListener INSTANCE = new NoOpListener();
    private NoOpListener() {
    }

    @Override
    public void trim(MemoryTrimType trimType) {
    }
}
