/*
 * Single shared memory-trim receiver whose trim does nothing. BaseApplication.initFresco registers
 * it with the trim registry.
 */
package tv.vellalio.gi.core.base;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

public final class EmptyRequestListener implements MemoryTrimmable {

    public static final EmptyRequestListener INSTANCE = new EmptyRequestListener();

    private EmptyRequestListener() {

    }

    @Override
    public void trim(MemoryTrimType trimType) {

    }

}
